/*
 * Turns the GATT reply into a ChangePasswordResponse holding the success flag, the raw bytes and a
 * flag read through ErrorHelper.readInt, then emits it once and completes. No failure is signalled
 * through onError here, so subscribers must check response.result themselves.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.ChangePasswordResponse;
import java.nio.ByteBuffer;
import support.helper.ErrorHelper;

/**
 * Decodes the ChangePasswordOnSubscribe reply into a ChangePasswordResponse.
 */
public class ChangePasswordResultCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public ChangePasswordResultCallback(ChangePasswordOnSubscribe writeHandlerK, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // Decoding runs even when result is false. A null received array throws here.
        ChangePasswordResponse response = new ChangePasswordResponse();
        response.result = result;
        response.received = received;

        // The scratch buffer is exactly as long as the reply, so an empty reply gives a
        // zero-capacity buffer.
        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.flag = ErrorHelper.readInt(byteBuffer, response.received);

        // b gets the response before c.
        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
