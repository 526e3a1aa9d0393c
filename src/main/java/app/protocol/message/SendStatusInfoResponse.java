/*
 * A FrameResponse subclass that adds only one public int field, code.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * One int code, 0 until assigned; no toString override here.
 */
public class SendStatusInfoResponse extends FrameResponse {
    public int code;

    public SendStatusInfoResponse() {}
}
