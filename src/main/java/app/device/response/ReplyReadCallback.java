/*
 * Keeps the result flag and the raw reply on a ChangeOuPasswordResponse. Its value is set from
 * ErrorHelper.readInt, called with an empty buffer of the reply's length and the reply bytes, and
 * then one onNext and onCompleted go to the subscriber.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.ChangeOuPasswordResponse;
import java.nio.ByteBuffer;
import support.helper.ErrorHelper;

/**
 * Decodes the reply to the DataWriteHandler write into a ChangeOuPasswordResponse.
 */
public class ReplyReadCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public ReplyReadCallback(DataWriteHandler dataWriteHandler, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        ChangeOuPasswordResponse response = new ChangeOuPasswordResponse();
        response.result = result;
        response.received = received;

        // A null reply throws at received.length, before the subscriber is told anything.
        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.value = ErrorHelper.readInt(byteBuffer, response.received);

        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
