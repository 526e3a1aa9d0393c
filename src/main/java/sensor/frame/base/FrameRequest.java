/*
 * Abstract common parent for request parameter types. It adds no fields or behaviour.
 */
package sensor.frame.base;

import app.task.params.RequestParams;

public abstract class FrameRequest extends RequestParams {

    public FrameRequest() {
    }

}
