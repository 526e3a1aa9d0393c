package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Single int errorCount, 0 until assigned; no toString override.
 */
public class ErrorCountResponse extends FrameResponse {
    public int errorCount;

    public ErrorCountResponse() {
    }
}
