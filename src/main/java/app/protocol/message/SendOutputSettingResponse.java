/*
 * A FrameResponse subclass whose only added state is one public int status code.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Single int statusCode, 0 until assigned; no toString override.
 */
public class SendOutputSettingResponse extends FrameResponse {
    public int statusCode;

    public SendOutputSettingResponse() {}
}
