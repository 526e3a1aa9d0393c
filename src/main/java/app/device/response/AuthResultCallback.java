package app.device.response;

import app.ble.GattManager;
import app.protocol.message.AuthResponse;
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
        AuthResponse res = new AuthResponse();
        res.result = result;
        res.received = response;

        // Sized from received, so a null response throws before any emission.
        ByteBuffer buf = ByteBuffer.allocate(res.received.length);
        res.authResult = ErrorHelper.readInt(buf, res.received);

        // Always one onNext followed by onCompleted. A failed result travels inside AuthResponse,
        // not as an error.
        this.callback.onNext(res);
        this.callback.onCompleted();
    }
}
