/*
 * Performs the connect exchange per subscriber. The stored KeyedPacket is serialised and queued as
 * a WRITE_DATA request with command byte 96 on the write characteristic, and a new
 * ConnectOuResultCallback receives the reply for that subscriber. Subscribing again sends the
 * packet again, and any throw is handed to ErrorHelper.reportError with the subscriber.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.KeyedPacket;
import support.helper.ErrorHelper;

/**
 * Writes the KeyedPacket bytes to the write characteristic. ConnectOuResultCallback decodes the reply.
 */
public class ConnectOuOnSubscribe implements Observable.OnSubscribe {

    /**
     * Kept for the handler's lifetime and serialised again on each subscription.
     */
    public final KeyedPacket request;

    public ConnectOuOnSubscribe(ConnectOuUseCase readRequestFactoryF, KeyedPacket request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            // Serialisation precedes queuing, so a toBytes throw sends no request.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 96,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new ConnectOuResultCallback(this, callback));
        } catch (Throwable throwable) {
            // Failures go to the callback.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
