package app.tasks;

import java.util.concurrent.Executor;

/**
 * An executor that runs tasks on the thread that executed execute().
 *
 */
public final class DirectExecutor implements Executor {
  /**
   * Runs the command synchronously, so it finishes before execute() returns.
   */
  @Override
  public final void execute(Runnable command) {
    command.run();
  }
}
