/*
 * Queues completion listeners and drains them for a task. Each listener is removed as it runs, so
 * it runs once, and it is called outside the lock. The flushing flag lets only one thread drain at
 * a time: a dispatch that arrives mid-drain returns at once, and the running loop picks up
 * anything enqueued in the meantime.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queue of {@link OnCompleteListener}s that are run when a task is dispatched.
 *
 */
public final class CallbackQueue<ResultT> {
  public final Object lock = new Object();
  public Queue<OnCompleteListener<ResultT>> pending;
  public boolean flushing;

  public final void enqueue(OnCompleteListener<ResultT> listener) {
    synchronized (lock) {
      if (pending == null) {
        pending = new ArrayDeque<>();
      }

      pending.add(listener);
    }
  }

  public final void dispatch(Task<ResultT> task) {
    synchronized (lock) {
      if (pending == null || flushing) {
        return;
      }

      flushing = true;
    }

    while (true) {
      OnCompleteListener<ResultT> listener;
      synchronized (lock) {
        listener = pending.poll();
        if (listener == null) {
          flushing = false;
          return;
        }
      }

      listener.onComplete(task);
    }
  }
}
