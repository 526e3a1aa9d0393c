/*
 * Address send response holding one public int code, with an empty constructor.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * One int code, 0 until assigned; no toString override here.
 */
public class SendAddressResponse extends FrameResponse {
    public int code;

    public SendAddressResponse() {
    }
}
