/*
 * Fills a SendOutputSettingResponse with the result flag, the raw reply, and a status code from
 * ErrorHelper.readInt, which receives an empty buffer sized to the reply along with the reply. The
 * subscriber then gets the response and onCompleted.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.SendOutputSettingResponse;
import java.nio.ByteBuffer;
import support.helper.ErrorHelper;

/**
 * Decodes the reply to the WriteHandler write into a SendOutputSettingResponse.
 */
public class ReplyWriteCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public ReplyWriteCallback(WriteHandler writeHandler, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        SendOutputSettingResponse response = new SendOutputSettingResponse();
        response.result = result;
        response.received = received;

        // received.length makes a null reply throw here, so the subscriber gets neither a response
        // nor completion.
        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.statusCode = ErrorHelper.readInt(byteBuffer, response.received);

        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
