/*
 * Delivers the connect reply as an AuthCodeResponse. The success flag and raw bytes are copied in,
 * the response decodes itself, and the subscriber gets exactly one item, then completion, even
 * when result is false.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.AuthCodeResponse;

/**
 * Decodes the ConnectOuOnSubscribe reply by letting AuthCodeResponse parse its own bytes.
 */
public class ConnectOuResultCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public ConnectOuResultCallback(ConnectOuOnSubscribe writeHandlerN, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        AuthCodeResponse response = new AuthCodeResponse();
        response.result = result;
        response.received = received;
        // received must be set before this call, and decoding must finish before the response
        // reaches b.
        response.decodeAuthResult();

        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
