/*
 * Performs the register exchange per subscriber. call casts the raw subscriber, serialises the
 * stored RegisterOuMessage and queues it as a WRITE_DATA request with command byte 67 on the write
 * characteristic. A fresh RegisterOuResultCallback holds that subscriber for the reply. Every
 * subscription sends the message again.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.RegisterOuMessage;
import support.helper.ErrorHelper;

/**
 * Writes the RegisterOuMessage bytes to the write characteristic. RegisterOuResultCallback decodes the reply.
 */
public class RegisterOuOnSubscribe implements Observable.OnSubscribe {

    /**
     * Kept for the handler's lifetime and serialised anew on each subscription.
     */
    public final RegisterOuMessage request;

    public RegisterOuOnSubscribe(RegisterOuUseCase writeRequestFactoryC, RegisterOuMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            // Serialisation happens before queuing, so a toBytes failure sends nothing.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 67,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new RegisterOuResultCallback(this, callback));
        } catch (Throwable throwable) {
            // Any throwable is reported through the callback.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
