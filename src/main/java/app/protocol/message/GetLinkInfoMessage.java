/*
 * Link info request with no fields, unlike GetLinkInformationMessage, which sends a key.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class GetLinkInfoMessage extends FrameRequest {
    /**
     * No payload: toBytes returns null rather than an empty array.
     */
    public byte[] toBytes() {
        return null;
    }
}
