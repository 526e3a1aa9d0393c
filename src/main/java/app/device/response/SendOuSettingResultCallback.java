/*
 * Turns the GATT reply into a SendOuSettingResponse, reading errorCode through ErrorHelper.readInt
 * with a buffer sized to the reply, then emits it once and completes. A false result still arrives
 * as an ordinary item, so subscribers must inspect response.result and errorCode.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.protocol.message.SendOuSettingResponse;
import java.nio.ByteBuffer;
import support.helper.ErrorHelper;

/**
 * Decodes the SendOuSettingOnSubscribe reply into an SendOuSettingResponse.
 */
public class SendOuSettingResultCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public SendOuSettingResultCallback(SendOuSettingOnSubscribe writeHandlerL, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        // result is copied but decoding proceeds either way. received must be non-null.
        SendOuSettingResponse response = new SendOuSettingResponse();
        response.result = result;
        response.received = received;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        response.errorCode = ErrorHelper.readInt(byteBuffer, response.received);

        // b always precedes c.
        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
