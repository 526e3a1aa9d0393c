/*
 * Holds a site-information reply: an auth result code plus address and site strings. toString
 * prints all three.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

public class LocationAuthResponse extends FrameResponse {
    /**
     * Stays 0 until a caller assigns it.
     */
    public int authResult;
    public String address;
    public String site;

    public LocationAuthResponse() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(LocationAuthResponse.class, builder, "{ authResult=");
        return builder.append(this.authResult).append(" address=").append(this.address).append(" site=").append(this.site).append('}').toString();
    }
}
