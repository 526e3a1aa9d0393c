/*
 * Builds a DeleteOuResponse from the GATT reply, with authResult read by ErrorHelper.readInt
 * through a buffer the size of the reply, then emits it and completes. A false result still
 * arrives as a normal item, so subscribers must read response.result.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.DeleteOuResponse;
import java.nio.ByteBuffer;
import support.helper.ErrorHelper;

/**
 * Decodes the DeleteOuOnSubscribe reply into an DeleteOuResponse.
 */
public class DeleteOuResultCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public DeleteOuResultCallback(DeleteOuOnSubscribe writeHandlerM, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // Decoding ignores result. A null received array fails when the buffer is sized.
        DeleteOuResponse response = new DeleteOuResponse();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.authResult = ErrorHelper.readInt(byteBuffer, response.received);

        // The response is passed to b, then c is called.
        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
