/*
 * Output setting reply holding a single public errorCode and an empty constructor.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Single int errorCode, 0 until assigned; no toString override.
 */
public class SendOuSettingResponse extends FrameResponse {
    public int errorCode;

    public SendOuSettingResponse() {}
}
