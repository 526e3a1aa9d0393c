package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors used to run task callbacks.
 *
 */
public final class Executors {
  /**
   * An executor that runs tasks on the UI thread.
   */
  public static final Executor mainThreadExecutor = new MainThreadExecutor();

  /**
   * Posts each command to the main looper's queue, so it runs later on the UI thread, even when
   * called from it.
   */
  public static final class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable command) {
      handler.post(command);
    }
  }
}
