package app.device.response;

import app.ble.GattManager;
import app.protocol.message.ResultResponse;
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
        ResultResponse ack = new ResultResponse();
        ack.result = result;
        ack.received = response;

        // Sized from the reply. A null response throws before the subscriber is notified.
        ByteBuffer buf = ByteBuffer.allocate(ack.received.length);
        ack.result2 = ErrorHelper.readInt(buf, ack.received);

        // One ResultResponse and then completion. A false result is delivered as a value rather
        // than an error.
        this.callback.onNext(ack);
        this.callback.onCompleted();
    }
}
