package app.protocol.message;

import sensor.frame.base.FrameResponse;

public class IntResponse extends FrameResponse {
    public int value;

    public IntResponse() {

    }

    /**
     * Returns value, which is 0 until assigned.
     */
    public int getValue(){
        return value;
    }
}
