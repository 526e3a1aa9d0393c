/*
 * Parses a debug-data reply into a DebugDataResponse, emits it and completes. The reply is copied
 * into a ByteBuffer and flipped, so reads start at its first byte. requestResult is fixed at 0
 * rather than read from the bytes.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.DebugDataResponse;
import com.annimon.stream.Stream;
import rx.Subscriber;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DebugDataCallback implements GattManager.ResultCallback {
    public final Subscriber callback;

    public DebugDataCallback(DataReadHandler handler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    @Override
    public void onResult(boolean result, byte[] response) {
        DebugDataResponse debugDataRes = new DebugDataResponse();
        debugDataRes.result = result;
        debugDataRes.received = response;

        ByteBuffer buf = ByteBuffer.allocate(debugDataRes.received.length);
        ((Buffer) buf.put(debugDataRes.received)).flip();

        debugDataRes.requestResult = 0;

        // Sixteen values are read in order from the same buffer. Each call to addDebugData appends
        // one value, so list position equals call order 0 to 15.
        Stream.range(0, 16).forEach(debug -> debugDataRes.addDebugData(buf, debug));
        this.callback.onNext(debugDataRes);
        this.callback.onCompleted();
    }
}
