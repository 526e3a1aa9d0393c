/*
 * Base for task results. Each subclass decides what counts as success.
 */
package app.task.params;

public abstract class BaseResult {
    public abstract boolean isSuccess();
}
