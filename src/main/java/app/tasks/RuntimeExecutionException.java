package app.tasks;

/** Exception that can be thrown when a task failed and the result is retrieved. */
public class RuntimeExecutionException extends RuntimeException {
  /**
   * Wraps the exception stored by trySetException; Task.getResult() throws it.
   */
  public RuntimeExecutionException(Throwable cause) {
    super(cause);
  }
}
