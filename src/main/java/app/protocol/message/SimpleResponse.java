package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * One int field, 0 until assigned; no toString override here.
 */
public class SimpleResponse extends FrameResponse {
    public int code;

    public SimpleResponse() {}
}
