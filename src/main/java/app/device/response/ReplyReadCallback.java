package app.device.response;

import app.ble.GattManager;
import app.protocol.message.ValueResponse;
import java.nio.ByteBuffer;
import support.ErrorHelper;

/**
 * Decodes the reply to the DataWriteHandler write into a ValueResponse.
 */
public class ReplyReadCallback implements GattManager.ResultCallback {

    public final d.f callback;

    public ReplyReadCallback(DataWriteHandler dataWriteHandler, d.f callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // result is stored but does not gate decoding. A null received array fails on its length.
        ValueResponse response = new ValueResponse();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.value = ErrorHelper.readValue(byteBuffer, response.received);

        // The response goes to b first and c follows, once per reply.
        this.callback.b(response);
        this.callback.c();
    }
}
