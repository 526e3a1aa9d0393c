package app.tasks;

/**
 * Bridge {@link Runnable} that connects executing with Task API callbacks.
 *
 */
public final class CompletionRunnable implements Runnable {
  public final ExecutorListener owner;
  public final Task task;

  public CompletionRunnable(ExecutorListener owner, Task task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    // Holding owner.lock means the null check and the call see the same listener.
    synchronized (owner.lock) {
      if (owner.listener != null) {
        owner.listener.onSuccess(task.getResult());
      }
    }
  }
}
