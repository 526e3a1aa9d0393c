/*
 * Area setting reply whose single status is public and also returned by getStatus.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Holds one status code, exposed through getStatus.
 */
public class SendAreaSettingResponse extends FrameResponse {
    public int status;

    public SendAreaSettingResponse() {
    }

    public int getStatus() {
        return this.status;
    }
}
