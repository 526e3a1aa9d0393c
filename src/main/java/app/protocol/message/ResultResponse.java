package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Single int result2, 0 until assigned; no toString override here.
 */
public class ResultResponse extends FrameResponse {
    public int result2;

    public ResultResponse() {
    }
}
