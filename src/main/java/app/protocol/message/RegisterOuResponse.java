/*
 * Registration reply with a public authResult. toString gives the ErrorHelper header for
 * RegisterOuResponse, then the code and a closing brace.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

/**
 * Reply holding a single authentication result code, printed by toString for logging.
 */
public class RegisterOuResponse extends FrameResponse {
    public int authResult;

    public RegisterOuResponse() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(RegisterOuResponse.class, builder, "{ authResult=");
        return builder.append(this.authResult).append('}').toString();
    }
}
