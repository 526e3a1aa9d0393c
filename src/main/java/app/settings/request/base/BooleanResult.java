/*
 * Base result whose public success flag backs isSuccess. It starts false, and each action sets it
 * true after its resolver call returns. toString prints the runtime subclass name.
 */
package app.settings.request.base;

import app.task.params.BaseResult;

public class BooleanResult extends BaseResult {
    public boolean success;

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{result=" + success + "}";
    }
}
