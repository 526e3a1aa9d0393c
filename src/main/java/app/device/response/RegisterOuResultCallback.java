/*
 * Builds a RegisterOuResponse from the GATT reply. authResult is read through ErrorHelper.readInt
 * using a scratch buffer exactly as long as the reply, and the response is then emitted once
 * before completion. A false result is not routed to onError, so subscribers must check
 * response.result.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.RegisterOuResponse;
import java.nio.ByteBuffer;
import support.helper.ErrorHelper;

/**
 * Decodes the RegisterOuOnSubscribe reply into an RegisterOuResponse.
 */
public class RegisterOuResultCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public RegisterOuResultCallback(RegisterOuOnSubscribe writeHandlerJ, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // result does not gate decoding. received must be non-null, because its length sizes the
        // buffer.
        RegisterOuResponse response = new RegisterOuResponse();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.authResult = ErrorHelper.readInt(byteBuffer, response.received);

        // The response reaches b before c.
        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
