/*
 * Reply holding one authResult code, readable through the field or getAuthResult. toString renders
 * it as an ErrorHelper.appendClassHeader header, then the value and a closing brace.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

public class AuthOuResponse extends FrameResponse {
    public int authResult;

    public AuthOuResponse() {}

    public int getAuthResult(){
        return authResult;
    }

    @Override
    public String toString() {
        // Unlike AuthCodeResponse, the type passed to the header is fixed, not getClass().
        Class<AuthOuResponse> type = AuthOuResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ authResult=");
        return builder.append(authResult).append('}').toString();
    }
}
