/*
 * Parses the reply to the login-info write into a SendLoginInfoResponse holding the success flag,
 * raw bytes and a result code.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.SendLoginInfoResponse;
import rx.Subscriber;
import support.helper.ErrorHelper;

import java.nio.ByteBuffer;

public class ResultAckCallback implements GattManager.ResultCallback {
    public final Subscriber callback;

    public ResultAckCallback(SettingsWriteHandler handler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    @Override
    public void onResult(boolean result, byte[] response) {
        SendLoginInfoResponse ack = new SendLoginInfoResponse();
        ack.result = result;
        ack.received = response;

        ByteBuffer buf = ByteBuffer.allocate(ack.received.length);
        // A null reply throws at the line above when its length is taken, so nothing reaches the
        // subscriber in that case.
        ack.resultCode = ErrorHelper.readInt(buf, ack.received);

        // One SendLoginInfoResponse and then completion. A false result is delivered as a value rather
        // than an error.
        this.callback.onNext(ack);
        this.callback.onCompleted();
    }
}
