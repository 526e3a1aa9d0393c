/*
 * Sends a LoginInfoPacket to the device as a GATT write each time an Rx subscriber arrives, so
 * every subscription produces a separate write. The packet is serialised by toBytes at
 * subscription time, not at construction. The reply reaches the subscriber as a
 * SendLoginInfoResponse.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.LoginInfoPacket;
import rx.Observable;
import rx.Subscriber;
import support.helper.ErrorHelper;

public class SettingsWriteHandler implements Observable.OnSubscribe {
    /**
     * Read on every subscription. Changes made to this packet before subscribing are included in
     * the bytes sent.
     */
    public final LoginInfoPacket request;

    public SettingsWriteHandler(ReplyRequestFactory handlerFactory, LoginInfoPacket request) {
        this.request = request;
    }

    @Override
    public void call(Object sub) {
        Subscriber subscriber = (Subscriber) sub;
        try {
            // Writes command byte 54 with the packet bytes. ResultAckCallback emits a
            // SendLoginInfoResponse, and exceptions go to reportError.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 54, request.toBytes(), BleUuids.writeCharacteristicUuid, new ResultAckCallback(this, subscriber));
        } catch (Throwable th) {
            ErrorHelper.reportError(th, subscriber);
        }
    }
}
