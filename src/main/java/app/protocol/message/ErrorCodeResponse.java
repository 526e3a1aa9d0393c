package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Single int errorCode, 0 until assigned; no toString override.
 */
public class ErrorCodeResponse extends FrameResponse {
    public int errorCode;

    public ErrorCodeResponse() {}
}
