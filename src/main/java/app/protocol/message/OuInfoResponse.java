/*
 * Response frame that wraps a single OuInfo record. toString prints that record after the class
 * header, or the text "null" when ouInfo has not been assigned.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

public class OuInfoResponse extends FrameResponse {
    public OuInfo ouInfo;

    public OuInfoResponse() {}

    @Override
    public String toString() {
        Class<OuInfoResponse> type = OuInfoResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ ouInfo=");
        return builder.append(ouInfo).append('}').toString();
    }
}
