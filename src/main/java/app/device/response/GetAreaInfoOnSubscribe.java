/*
 * Requests one reading per subscriber. Each call casts the raw subscriber, builds the stored
 * packet, and queues a READ_DATA request with command byte 49. SenseSettingCallback delivers the
 * reply to that same subscriber. No work happens before subscription, and nothing thrown inside
 * call reaches the caller.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.GetAreaInfoMessage;
import support.helper.ErrorHelper;

/**
 * Issues a read on the service UUID and hands the subscriber to SenseSettingCallback, which parses
 * the reply.
 */
public class GetAreaInfoOnSubscribe implements Observable.OnSubscribe {
    /**
     * Kept for the handler's lifetime; toBytes runs on it again for every subscription.
     */
    public final GetAreaInfoMessage packet;

    public GetAreaInfoOnSubscribe(BlockHandlerFactory blockHandlerFactory, GetAreaInfoMessage nullPacketE) {
        this.packet = nullPacketE;
    }

    @Override
    public void call(Object object) {
        Subscriber subscriber = (Subscriber) object;
        try {
            GattManager gattManager = GattManager.instance;
            GattManager.RequestType requestType = GattManager.RequestType.READ_DATA;
            // The packet is built but the read request carries no payload.
            packet.toBytes();
            // Any exception, including one from toBytes, goes to reportError with the subscriber.
            gattManager.requestReadWrite(requestType, (byte) 49, (byte[]) null, BleUuids.serviceUuid, new SenseSettingCallback(this, subscriber));
        } catch (Throwable throwable) {
            ErrorHelper.reportError(throwable, subscriber);
        }
    }
}
