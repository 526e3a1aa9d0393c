/*
 * Reply decoded into authResult. toString passes the fixed DeleteOuResponse class to
 * ErrorHelper.appendClassHeader, so any subclass prints this name, then appends the code and a
 * closing brace.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

/**
 * Reply with one authentication result code, readable through the field or getAuthResult.
 */
public class DeleteOuResponse extends FrameResponse {
    public int authResult;

    public DeleteOuResponse() {
    }

    public int getAuthResult() {
        return authResult;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(DeleteOuResponse.class, builder, "{ authResult=");
        return builder.append(this.authResult).append('}').toString();
    }
}
