/*
 * Builds a SendSiteNameResponse from the GATT reply. errorCount is read through
 * ErrorHelper.readInt with a buffer exactly as long as the reply, then the response is emitted
 * once before completion. Failure never goes to onError here, so subscribers must check
 * response.result.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.SendSiteNameResponse;
import java.nio.ByteBuffer;
import support.helper.ErrorHelper;

/**
 * Decodes the SendSiteNameOnSubscribe reply into an SendSiteNameResponse.
 */
public class SendSiteNameResultCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public SendSiteNameResultCallback(SendSiteNameOnSubscribe writeHandlerO, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // result is stored but does not gate decoding. received must be non-null.
        SendSiteNameResponse response = new SendSiteNameResponse();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.errorCount = ErrorHelper.readInt(byteBuffer, response.received);

        // b gets the response before c.
        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
