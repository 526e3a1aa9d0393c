/*
 * Builds a LastUpdateResponse from a write reply, keeping the result flag and the raw bytes. Its
 * value comes from ErrorHelper.readInt, which is given a new buffer of the reply's length together
 * with the reply itself. The subscriber is then given the response and completed.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.LastUpdateResponse;
import java.nio.ByteBuffer;
import support.helper.ErrorHelper;

/**
 * Decodes the reply to the ReplyWriteHandler write into an LastUpdateResponse.
 */
public class DataReadCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public DataReadCallback(ReplyWriteHandler replyWriteHandler, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        LastUpdateResponse response = new LastUpdateResponse();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.value = ErrorHelper.readInt(byteBuffer, response.received);

        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
