package app.tasks;

/**
 * Interface for representing a callback for a {@link Task}.
 *
 */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
