/*
 * Parses the device's sensing settings reply into a SenseSettingResponse, emits it once and then
 * completes. Microwave, air, timing and area column fields are read one after another from a
 * single buffer holding a copy of the received bytes. Their order and widths here must match the
 * reply layout exactly.
 */
package app.device.response;

import rx.Subscriber;

import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.SenseSettingResponse;
import support.helper.ErrorHelper;

import java.nio.ByteBuffer;

public class SenseSettingCallback implements GattManager.ResultCallback {
    public final Subscriber subscriber;

    public SenseSettingCallback(GetAreaInfoOnSubscribe nullPacketOnSubscribe, Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(boolean success, byte[] data) {
        SenseSettingResponse senseSettingResponse = new SenseSettingResponse();
        senseSettingResponse.result = success;
        senseSettingResponse.received = data;
        ByteBuffer buffer = ByteBuffer.allocate(senseSettingResponse.received.length);
        buffer.put(senseSettingResponse.received);
        // Without flip the position would stay at the end, and no field could be read.
        buffer.flip();
        // The first seven fields take one byte each. stopTime then takes two, bringing the running
        // total to nine bytes.
        senseSettingResponse.requestResult = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.mwSenseNormal = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.mwSensePreNotification = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.mwImmunity = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.mwJudgeDirection = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.mwDetectCrossing = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.airSense = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.stopTime = ByteUtils.readInt(buffer, 2);
        senseSettingResponse.interferencePrevention = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.areaColumnNum = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.columnWidth1 = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.columnWidth2 = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.columnWidth3 = ByteUtils.readInt(buffer, 1);
        senseSettingResponse.airImmunity = ByteUtils.readInt(buffer, 1);
        // sheetCancel takes two bytes and ends at byte 17. multiAreaUnlimited adds one more, for
        // 18 bytes in all.
        senseSettingResponse.sheetCancel = ByteUtils.readInt(buffer, 2);
        ErrorHelper.newBuilder("parseResult sheetCancel:").append(senseSettingResponse.sheetCancel).toString();
        // A reported value of 2 is treated as 0.
        if (senseSettingResponse.sheetCancel == 2) {
            senseSettingResponse.sheetCancel = 0;
        }
        // Rewriting sheetCancel changes only the stored field, not the buffer position, so this
        // read still starts right after the two sheetCancel bytes.
        senseSettingResponse.multiAreaUnlimited = ByteUtils.readInt(buffer, 1);
        this.subscriber.onNext((Object) senseSettingResponse);
        this.subscriber.onCompleted();
    }
}
