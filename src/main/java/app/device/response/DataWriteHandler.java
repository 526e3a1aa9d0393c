/*
 * The request is set once in the constructor and serialized again on every subscription, so each
 * subscriber sends the same message bytes as a WRITE_DATA request.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.ChangeOuPasswordMessage;
import support.helper.ErrorHelper;

/**
 * Writes the ChangeOuPasswordMessage bytes to the write characteristic. ReplyReadCallback decodes the
 * reply.
 */
public class DataWriteHandler implements Observable.OnSubscribe {

    public final ChangeOuPasswordMessage request;

    public DataWriteHandler(ChangeOuPasswordUseCase readRequestFactoryB, ChangeOuPasswordMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 65,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new ReplyReadCallback(this, callback));
        } catch (Throwable throwable) {
            // toBytes runs inside the try, so a serialization failure reaches the subscriber
            // through ErrorHelper.reportError just like a failure to queue the request.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
