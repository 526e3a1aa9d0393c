package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

/**
 * Reply with one authentication result code, readable through the field or getAuthResult.
 */
public class AuthCodeResponse2 extends FrameResponse {
    public int authResult;

    public AuthCodeResponse2() {
    }

    public int getAuthResult() {
        return authResult;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(AuthCodeResponse2.class, builder, "{ authResult=");
        return builder.append(this.authResult).append('}').toString();
    }
}
