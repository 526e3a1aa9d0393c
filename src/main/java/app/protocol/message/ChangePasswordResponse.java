/*
 * Response frame with one public int, flag, and an empty constructor.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Single int flag, 0 until assigned; no toString override here.
 */
public class ChangePasswordResponse extends FrameResponse {
    public int flag;

    public ChangePasswordResponse() {
    }
}
