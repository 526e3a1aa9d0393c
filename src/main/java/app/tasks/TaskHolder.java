package app.tasks;

/** Holder of a {@link Task}. */
public final class TaskHolder<ResultT> {
  public final Task<ResultT> task;

  /**
   * Each holder owns one new, incomplete task.
   */
  public TaskHolder() {
    task = new Task<>();
  }
}
