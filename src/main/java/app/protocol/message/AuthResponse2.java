package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

/**
 * Reply holding a single authentication result code, printed by toString for logging.
 */
public class AuthResponse2 extends FrameResponse {
    public int authResult;

    public AuthResponse2() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(AuthResponse2.class, builder, "{ authResult=");
        return builder.append(this.authResult).append('}').toString();
    }
}
