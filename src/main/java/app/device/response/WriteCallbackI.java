package app.device.response;

import app.ble.GattManager;
import app.protocol.message.AuthResponse2;
import java.nio.ByteBuffer;
import support.ErrorHelper;

/**
 * Decodes the WriteHandlerJ reply into an AuthResponse2.
 */
public class WriteCallbackI implements GattManager.ResultCallback {

    public final d.f callback;

    public WriteCallbackI(WriteHandlerJ writeHandlerJ, d.f callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // result does not gate decoding. received must be non-null, because its length sizes the
        // buffer.
        AuthResponse2 response = new AuthResponse2();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.authResult = ErrorHelper.readValue(byteBuffer, response.received);

        // The response reaches b before c.
        this.callback.b(response);
        this.callback.c();
    }
}
