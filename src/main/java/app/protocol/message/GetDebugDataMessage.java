/*
 * Debug data request with no fields; its type alone identifies it.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class GetDebugDataMessage extends FrameRequest {
    /**
     * No payload. This returns null rather than an empty array.
     */
    public byte[] toBytes() {
        return null;
    }
}
