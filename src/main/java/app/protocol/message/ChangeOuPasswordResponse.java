/*
 * Response frame carrying a single public int, value, with an empty constructor.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * One int value, 0 until assigned; no toString override here.
 */
public class ChangeOuPasswordResponse extends FrameResponse {
    public int value;

    public ChangeOuPasswordResponse() {
    }
}
