/*
 * Each subscription serializes the held LastUpdateMessage and issues one WRITE_DATA request. The
 * request object is fixed in the constructor, so every subscriber sends the same message.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.LastUpdateMessage;
import support.helper.ErrorHelper;

/**
 * Writes the LastUpdateMessage bytes to the write characteristic. DataReadCallback decodes the
 * reply.
 */
public class ReplyWriteHandler implements Observable.OnSubscribe {

    public final LastUpdateMessage request;

    public ReplyWriteHandler(WriteRequestFactory writeRequestFactory, LastUpdateMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 97,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new DataReadCallback(this, callback));
        } catch (Throwable throwable) {
            // toBytes is inside the try, so serialization errors and requestReadWrite errors both
            // go to the subscriber through ErrorHelper.reportError instead of escaping call.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
