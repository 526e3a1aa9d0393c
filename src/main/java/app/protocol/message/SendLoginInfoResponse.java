/*
 * Login info reply with one public resultCode field and an empty constructor.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Single int resultCode, 0 until assigned; no toString override here.
 */
public class SendLoginInfoResponse extends FrameResponse {
    public int resultCode;

    public SendLoginInfoResponse() {
    }
}
