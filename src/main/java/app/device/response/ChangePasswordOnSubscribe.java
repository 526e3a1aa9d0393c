/*
 * Runs the change-password exchange once per subscriber. call casts the raw subscriber and queues
 * a WRITE_DATA request with command byte 18 carrying the serialised message. It gives the
 * subscriber to a new ChangePasswordResultCallback, which emits one response and completes. Every
 * subscription writes the same stored message again, and errors go to ErrorHelper.reportError
 * instead of leaving call.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.ChangePasswordMessage;
import support.helper.ErrorHelper;

/**
 * Writes the ChangePasswordMessage bytes to the write characteristic. ChangePasswordResultCallback decodes the reply.
 */
public class ChangePasswordOnSubscribe implements Observable.OnSubscribe {

    /**
     * Serialised again on each call rather than once at construction.
     */
    public final ChangePasswordMessage request;

    public ChangePasswordOnSubscribe(ChangePasswordUseCase readRequestFactoryD, ChangePasswordMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            // toBytes runs first. If it throws, no request is queued.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 18,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new ChangePasswordResultCallback(this, callback));
        } catch (Throwable throwable) {
            // Failures go to the callback instead of propagating.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
