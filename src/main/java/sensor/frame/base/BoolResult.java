/*
 * Result whose success is exactly the stored boolean. result defaults to false, so isSuccess is
 * false until it is set.
 */
package sensor.frame.base;

import app.task.params.BaseResult;

public class BoolResult extends BaseResult {
    public boolean result;

    public BoolResult() {

    }

    @Override
    public boolean isSuccess() {
        return this.result;
    }

    @Override
    public String toString() {

        return this.getClass().getSimpleName() + "{result=" + this.result + "}";

    }
}
