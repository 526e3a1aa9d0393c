/*
 * Status info request with no fields; only its type distinguishes it.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class GetStatusInfoMessage extends FrameRequest {
    /**
     * Sends no payload: toBytes returns null, not an empty array.
     */
    public byte[] toBytes() {
        return null;
    }
}
