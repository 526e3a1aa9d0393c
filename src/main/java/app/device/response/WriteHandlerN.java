package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.KeyedPacket;
import support.helper.ErrorHelper;

/**
 * Writes the KeyedPacket bytes to the write characteristic. ReadCallbackM decodes the reply.
 */
public class WriteHandlerN implements Observable.OnSubscribe {

    public final KeyedPacket request;

    public WriteHandlerN(ReadRequestFactoryF readRequestFactoryF, KeyedPacket request) {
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
                    new ReadCallbackM(this, callback));
        } catch (Throwable throwable) {
            // Failures go to the callback.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
