/*
 * Receives a task's error, its final value, or a plain end-of-task notice.
 */
package app.task.core;

public interface ResultCallback<T> {
    void onError(Throwable th);

    void onSuccess();

    void onSuccess(T result);
}
