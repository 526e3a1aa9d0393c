package app.device.response;

import app.ble.GattManager;
import app.protocol.message.ErrorCodeResponse;
import java.nio.ByteBuffer;
import support.ErrorHelper;

/**
 * Decodes the WriteHandlerL reply into an ErrorCodeResponse.
 */
public class WriteCallbackJ implements GattManager.ResultCallback {

    public final d.f callback;

    public WriteCallbackJ(WriteHandlerL writeHandlerL, d.f callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // result is copied but decoding proceeds either way. received must be non-null.
        ErrorCodeResponse response = new ErrorCodeResponse();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.errorCode = ErrorHelper.readValue(byteBuffer, response.received);

        // b always precedes c.
        this.callback.b(response);
        this.callback.c();
    }
}
