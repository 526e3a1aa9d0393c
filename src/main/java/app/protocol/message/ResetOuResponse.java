/*
 * Reset reply whose authResult toString prints after an ErrorHelper header naming ResetOuResponse,
 * closed by a brace.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

/**
 * Reply with a single authentication result code, printed by toString.
 */
public class ResetOuResponse extends FrameResponse {
    public int authResult;

    public ResetOuResponse() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(ResetOuResponse.class, builder, "{ authResult=");
        return builder.append(this.authResult).append('}').toString();
    }
}
