/*
 * Site info request with no fields, so its type is its only content.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class GetSiteInfoRequest extends FrameRequest {
    /**
     * This request has no payload. It returns null, and EmptyReadHandler passes that straight to
     * the read.
     */
    public byte[] toBytes() {
        return null;
    }
}
