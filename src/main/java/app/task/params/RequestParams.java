/*
 * Base for task inputs. AsyncUseCase applies timeoutMillis, which defaults to 5000 ms.
 */
package app.task.params;

public abstract class RequestParams {
    public int timeoutMillis = 5000;
}
