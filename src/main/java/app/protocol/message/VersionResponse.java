/*
 * Response frame that holds an authentication result and three version strings (major, minor and
 * revision), with a getter for the major part only.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

public class VersionResponse extends FrameResponse {
    public int authResult;
    public String majorVersion;
    public String minorVersion;
    public String revisionVersion;

    public VersionResponse() {}

    public String getMajorVersion() {
        return majorVersion;
    }

    @Override
    public String toString() {
        Class<VersionResponse> type = VersionResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ authResult=");
        // Null version strings print as "null", and the header prefix ends in "authResult=", so
        // authResult must be appended first.
        return builder.append(authResult).append(" majorVersion=").append(majorVersion).append(" minorVersion=").append(minorVersion)
                .append(" revisionVersion=").append(revisionVersion).append('}').toString();
    }
}
