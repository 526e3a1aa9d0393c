/*
 * Turns the reply to a GATT write into an AuthOuResponse and passes it to the Rx subscriber stored
 * at construction. GattManager calls onResult when the request ends. The success flag and raw
 * bytes are copied into the response before its result code is read.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.AuthOuResponse;
import rx.Subscriber;
import support.helper.ErrorHelper;

import java.nio.ByteBuffer;

public class AuthResultCallback implements GattManager.ResultCallback {
    public final Subscriber callback;

    public AuthResultCallback(WriteRequestHandler handler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    @Override
    public void onResult(boolean result, byte[] response) {
        AuthOuResponse res = new AuthOuResponse();
        res.result = result;
        res.received = response;

        ByteBuffer buf = ByteBuffer.allocate(res.received.length);
        // The buffer is sized to the reply, so a null response throws at the line above before
        // anything is emitted.
        res.authResult = ErrorHelper.readInt(buf, res.received);

        // Always one onNext followed by onCompleted. A failed result travels inside AuthOuResponse,
        // not as an error.
        this.callback.onNext(res);
        this.callback.onCompleted();
    }
}
