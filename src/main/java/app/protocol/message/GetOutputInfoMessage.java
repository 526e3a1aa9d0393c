/*
 * Output info request with no fields; only its type distinguishes it.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class GetOutputInfoMessage extends FrameRequest {
    /**
     * No request body: toBytes returns null instead of an empty array.
     */
    public byte[] toBytes() {
        return null;
    }
}
