package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

public class AuthResponse extends FrameResponse {
    public int authResult;

    public AuthResponse() {}

    public int getAuthResult(){
        return authResult;
    }

    @Override
    public String toString() {
        // Unlike AuthCodeResponse, the type passed to the header is fixed, not getClass().
        Class<AuthResponse> type = AuthResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ authResult=");
        return builder.append(authResult).append('}').toString();
    }
}
