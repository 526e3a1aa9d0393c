package app.tasks;

/**
 * Interface for handling results from tasks.
 *
 */
public interface OnSuccessListener<ResultT> {
  /**
   * Receives the completed task's result on the executor chosen by ExecutorListener.
   */
  void onSuccess(ResultT result);
}
