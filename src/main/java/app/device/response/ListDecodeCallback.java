/*
 * Decodes a list reply into an OuListResponse. After a one-byte result comes a one-byte count,
 * then that many 13-wide name fields. Each non-empty name becomes an OuInfo with fixed remaining
 * arguments, and the subscriber is then given the response and completed.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.OuInfo;
import app.protocol.message.OuListResponse;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ListDecodeCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public ListDecodeCallback(GetLinkInfoOnSubscribe readHandlerB, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] data) {
        OuListResponse response = new OuListResponse();
        response.result = result;
        response.received = data;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        byteBuffer.put(response.received);

        byteBuffer.flip();

        response.requestResult = ByteUtils.readInt(byteBuffer, 1);
        response.ouNum = ByteUtils.readInt(byteBuffer, 1);
        response.ouList = new ArrayList<>();
        for (int i = 0; i < response.ouNum; i++) {
            String ouName = ByteUtils.readString(byteBuffer, 13);
            // Empty names are dropped, so with ouNum 3 and names "A", "" and "B" the list holds
            // two entries while ouNum stays 3.
            if (!ouName.isEmpty()) {
                response.ouList.add(new OuInfo(ouName, 1, Integer.valueOf(0), 0));
            }
        }

        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
