package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Holds one status code, exposed through getStatus.
 */
public class StatusResponse extends FrameResponse {
    public int status;

    public StatusResponse() {
    }

    public int getStatus() {
        return this.status;
    }
}
