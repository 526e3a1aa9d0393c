/*
 * Parses the device's detection status reply into a DetectionStatusResponse and passes it to the
 * subscriber as one value, then completes. The success flag and raw bytes are stored as received.
 * The fields are then read in a fixed order from one buffer, so where each field sits depends on
 * the widths of every field before it.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.DetectionStatusResponse;
import support.helper.ErrorHelper;

import java.nio.ByteBuffer;

public class ResultResponseParser implements GattManager.ResultCallback {
    public final Subscriber callback;

    public ResultResponseParser(GetStatusInfoOnSubscribe readAuthHandler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    @Override
    public void onResult(boolean success, byte[] data) {
        DetectionStatusResponse detectionStatusResponse = new DetectionStatusResponse();
        detectionStatusResponse.result = success;
        detectionStatusResponse.received = data;
        ErrorHelper.newBuilder("received:").append(detectionStatusResponse.received).toString();
        ByteBuffer buffer = ByteBuffer.allocate(detectionStatusResponse.received.length);
        buffer.put(detectionStatusResponse.received);
        // After put, flip moves the position back to zero so that reading starts at the first
        // byte.
        buffer.flip();
        // The widths 1,1,1,1,2,4,4,4,4,2 add up to 24 bytes, so changing one width moves every
        // later field.
        detectionStatusResponse.requestResult = ByteUtils.readInt(buffer, 1);
        detectionStatusResponse.detectionStatusMicroWaveArea = ByteUtils.readInt(buffer, 1);
        detectionStatusResponse.detectionStatusAirArea = ByteUtils.readInt(buffer, 1);
        detectionStatusResponse.detectionStatusMicroWavePreArea = ByteUtils.readInt(buffer, 1);
        detectionStatusResponse.operationStatusErrorStatus = ByteUtils.readInt(buffer, 2);
        detectionStatusResponse.operationStatusOperatingHours = ByteUtils.readInt(buffer, 4);
        detectionStatusResponse.operationStatusOperatingTimeActivation = ByteUtils.readInt(buffer, 4);
        detectionStatusResponse.operationStatusOperatingTimeSuppl = ByteUtils.readInt(buffer, 4);
        detectionStatusResponse.operationStatusOperatingTimeAux = ByteUtils.readInt(buffer, 4);
        detectionStatusResponse.operationStatusTotalNumberOfErrors = ByteUtils.readInt(buffer, 2);
        this.callback.onNext((Object) detectionStatusResponse);
        this.callback.onCompleted();
    }
}
