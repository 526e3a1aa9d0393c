/*
 * Writes a NamePacket to the device when subscribed to and relays the reply through
 * ExtendedResultCallback.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.NamePacket;
import rx.Observable;
import rx.Subscriber;
import support.helper.ErrorHelper;

public class WriteFrameHandler implements Observable.OnSubscribe {
    public final NamePacket request;

    public WriteFrameHandler(WriteFrameHandlerFactory handlerFactory, NamePacket request) {
        this.request = request;
    }

    @Override
    public void call(Object sub) {
        Subscriber subscriber = (Subscriber) sub;
        try {
            // Command byte 81 carries the packet bytes on the write characteristic. The callback
            // later emits one SendAddressResponse.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 81, this.request.toBytes(), BleUuids.writeCharacteristicUuid, new ExtendedResultCallback(this, subscriber));
        } catch (Throwable th) {
            // Exceptions while issuing the write reach the subscriber through reportError.
            ErrorHelper.reportError(th, subscriber);
        }
    }
}
