/*
 * Request for other information with no fields; only its type distinguishes it.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class GetOtherInfoMessage extends FrameRequest {
    /**
     * Carries no body: toBytes returns null, not an empty array.
     */
    public byte[] toBytes() {
        return null;
    }
}
