/*
 * Holds the authentication result code from a reply frame. decodeAuthResult reads it out of the
 * inherited received bytes, and getAuthResult or toString then expose it.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

import java.nio.ByteBuffer;

public class AuthCodeResponse extends FrameResponse {
    public int authResult;

    public AuthCodeResponse() {}

    public int getAuthResult(){
        return authResult;
    }

    /**
     * received must be set before this call, because its length sizes the buffer and a null array
     * throws NullPointerException.
     */
    public void decodeAuthResult() {
        ByteBuffer bb = ByteBuffer.allocate(this.received.length);
        authResult = ErrorHelper.readInt(bb, this.received);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()+"{ authResult="+authResult+"}";
    }
}
