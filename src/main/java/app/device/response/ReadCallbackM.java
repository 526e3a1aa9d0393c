package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.AuthCodeResponse;

/**
 * Decodes the WriteHandlerN reply by letting AuthCodeResponse parse its own bytes.
 */
public class ReadCallbackM implements GattManager.ResultCallback {

    public final Subscriber callback;

    public ReadCallbackM(WriteHandlerN writeHandlerN, Subscriber callback) {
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
