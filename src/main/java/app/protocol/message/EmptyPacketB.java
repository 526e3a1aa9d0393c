package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class EmptyPacketB extends FrameRequest {
    /**
     * Carries no body: toBytes returns null, not an empty array.
     */
    public byte[] toBytes() {
        return null;
    }
}
