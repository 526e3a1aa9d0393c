/*
 * Area info request with no fields; its type alone identifies it.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class GetAreaInfoMessage extends FrameRequest {
    /**
     * Empty request: toBytes returns null rather than an empty array.
     */
    public byte[] toBytes() {
        return null;
    }
}
