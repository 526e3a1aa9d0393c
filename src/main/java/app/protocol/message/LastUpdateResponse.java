/*
 * Response frame exposing its single int through both the public field and getValue.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

public class LastUpdateResponse extends FrameResponse {
    public int value;

    public LastUpdateResponse() {

    }

    /**
     * Returns value, which is 0 until assigned.
     */
    public int getValue(){
        return value;
    }
}
