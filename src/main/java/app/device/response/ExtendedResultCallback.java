/*
 * Builds a SendAddressResponse from the reply to a frame write and passes it to the subscriber
 * kept from construction. onResult stores the success flag and raw bytes, then fills code through
 * ErrorHelper.readInt.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.SendAddressResponse;
import rx.Subscriber;
import support.helper.ErrorHelper;

import java.nio.ByteBuffer;

public class ExtendedResultCallback implements GattManager.ResultCallback {
    public final Subscriber callback;

    public ExtendedResultCallback(WriteFrameHandler handler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    @Override
    public void onResult(boolean result, byte[] response) {
        SendAddressResponse codeResponse = new SendAddressResponse();
        codeResponse.result = result;
        // received must be non-null, because its length sizes the buffer on the next line. A null
        // reply throws before onNext is reached.
        codeResponse.received = response;
        ByteBuffer buf = ByteBuffer.allocate(codeResponse.received.length);
        codeResponse.code = ErrorHelper.readInt(buf, codeResponse.received);
        // Emits exactly one SendAddressResponse and then completes. A false result flag is still
        // delivered through onNext, not onError.
        this.callback.onNext(codeResponse);
        this.callback.onCompleted();
    }
}
