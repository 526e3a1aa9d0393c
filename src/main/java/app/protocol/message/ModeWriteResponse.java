/*
 * Mode write response holding a single public count field.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Holds one int count, which reads 0 until assigned.
 */
public class ModeWriteResponse extends FrameResponse {
    public int count;

    public ModeWriteResponse() {
    }
}
