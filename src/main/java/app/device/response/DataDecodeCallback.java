/*
 * Turns the bytes of a read reply into an ErrorHistoryResponse and hands it to the Rx subscriber.
 * The reply is copied into a ByteBuffer and read as a result byte, one skipped byte and fifty
 * one-byte block values. Those values are then folded in groups of five into a primary list and a
 * secondary list, so each list ends with ten entries. The subscriber gets one onNext followed by
 * onCompleted.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.ErrorHistoryResponse;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class DataDecodeCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public DataDecodeCallback(ReadHandler readHandler, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] received) {
        ErrorHistoryResponse response = new ErrorHistoryResponse();
        response.result = result;
        response.received = received;

        // received.length is read without a null check, so a null reply throws here and the
        // subscriber is never notified.
        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        byteBuffer.put(response.received);

        // After the put the position sits at the end; flip sets the limit there and moves the
        // position back to zero, so the reads below start at the first received byte.
        byteBuffer.flip();

        response.requestResult = ByteUtils.readInt(byteBuffer, 1);
        // one byte is skipped
        ByteUtils.readInt(byteBuffer, 1);
        response.blockValues = new int[50];

        for (int i = 0; i < 50; i++) {
            response.blockValues[i] = ByteUtils.readInt(byteBuffer, 1);
        }

        response.primaryList = new LinkedList<>();
        response.secondaryList = new LinkedList<>();
        // groups of five: one primary value, then four base-16 digits combined into one number
        for (int i = 0; i < response.blockValues.length; i+=5) {
            response.primaryList.add(response.blockValues[i]);

            int etx = 0;
            for (int j = 1; j <= 4; j++) {
                int rate = 1;
                for (int k = 0; k < 4 - j; k++) {
                    rate *= 16;
                }
                // Weights run from 16^3 down to 16^0, so digits 1, 2, 3, 4 give 4096 + 512 + 48 +
                // 4 = 4660; no digit is range-checked, so a value above 15 is still multiplied by
                // its weight.
                etx += response.blockValues[i + j] * rate;
            }
            response.secondaryList.add(etx);
        }

        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
