/*
 * A one-shot result holder. trySetResult or trySetException completes it once, later attempts
 * return false, and completion dispatches the queued listeners. addOnSuccessListener wraps a
 * listener to run on the main thread and dispatches at once if the task is already complete, so
 * success listeners added before or after completion both run. getResult throws
 * IllegalStateException before completion and wraps a stored exception in
 * RuntimeExecutionException.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * A container for a computation that will complete in the future.
 *
 */
public final class Task<ResultT> {
  public final Object lock = new Object();
  public final CallbackQueue<ResultT> listeners = new CallbackQueue<>();
  public boolean complete;
  public ResultT result;
  public Exception exception;

  public Task() {
  }

  public final Task<ResultT> addOnSuccessListener(OnSuccessListener<ResultT> listener) {
    Executor executor = Executors.mainThreadExecutor;
    listeners.enqueue(new ExecutorListener<>(executor, listener));
    dispatchIfComplete();
    return this;
  }
  public final ResultT getResult() {
    synchronized (lock) {
      if (!complete) {
        throw new IllegalStateException("Task is not yet complete");
      }
      if (exception != null) {
        throw new RuntimeExecutionException(exception);
      }
      return result;
    }
  }

  public boolean trySetResult(ResultT result) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.result = result;
    }
    // Dispatch runs after the lock is released, so listeners that call getResult on this task do
    // not block. complete is already true by then.
    listeners.dispatch(this);
    return true;
  }

  public boolean trySetException(Exception exception) {
    if (exception == null) {
      throw new NullPointerException("Exception must not be null");
    }
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.exception = exception;
    }
    listeners.dispatch(this);
    return true;
  }

  public final boolean isSuccessful() {
    synchronized (lock) {
      return complete && exception == null;
    }
  }

  public final void dispatchIfComplete() {
    synchronized (lock) {
      if (!complete) {
        return;
      }
    }
    listeners.dispatch(this);
  }
}
