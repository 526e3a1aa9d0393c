package app.device.response;

import app.ble.GattManager;
import app.protocol.message.FlagResponse;
import java.nio.ByteBuffer;
import support.ErrorHelper;

/**
 * Decodes the WriteHandlerK reply into a FlagResponse.
 */
public class ReadCallbackJ implements GattManager.ResultCallback {

    public final d.f callback;

    public ReadCallbackJ(WriteHandlerK writeHandlerK, d.f callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // Decoding runs even when result is false. A null received array throws here.
        FlagResponse response = new FlagResponse();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.flag = ErrorHelper.readValue(byteBuffer, response.received);

        // b gets the response before c.
        this.callback.b(response);
        this.callback.c();
    }
}
