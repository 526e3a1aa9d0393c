/*
 * Response frame for product version data: a request result, two Version objects for the main and
 * module software, and an int for the supported interface version.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;
import sensor.frame.base.Version;

public class ProductVersionResponse extends FrameResponse {
    public int requestResult;
    public Version softwareVersion;
    public Version moduleSoftVersion;
    public int ouSupportedIfVersion;

    public ProductVersionResponse() {}

    @Override
    public String toString() {
        Class<ProductVersionResponse> type = ProductVersionResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ requestResult=");
        // A Version field prints through its own toString, or as "null" if unset. The last value
        // is labelled ouSupportedIFVersion, with a different case from the field name.
        return builder.append(requestResult).append(" softwareVersion=").append(softwareVersion).append(" moduleSoftVersion=").append(moduleSoftVersion)
                .append(" ouSupportedIFVersion=").append(ouSupportedIfVersion).append('}').toString();
    }
}
