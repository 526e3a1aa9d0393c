package app.tasks;

import java.util.concurrent.Executor;

/**
 * Listener that runs its callback on a {@link Executor}. This object forwards Task API callbacks
 * to normal Java interface callbacks by adapting the method signatures.
 *
 */
public final class ExecutorListener<ResultT> implements OnCompleteListener<ResultT> {
  public final Object lock = new Object();
  public final Executor executor;

  public OnSuccessListener<? super ResultT> listener;

  public ExecutorListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  /**
   * Failed tasks are ignored; only a successful completion reaches the listener.
   */
  public final void onComplete(Task<ResultT> task) {
    if (task.isSuccessful()) {
      // Listener is checked here and again in CompletionRunnable, because the field can change
      // before the executor runs the callback.
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }

      executor.execute(new CompletionRunnable(this, task));
    }
  }
}
