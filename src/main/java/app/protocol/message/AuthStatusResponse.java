package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

/**
 * Reply with a single authentication result code, printed by toString.
 */
public class AuthStatusResponse extends FrameResponse {
    public int authResult;

    public AuthStatusResponse() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(AuthStatusResponse.class, builder, "{ authResult=");
        return builder.append(this.authResult).append('}').toString();
    }
}
