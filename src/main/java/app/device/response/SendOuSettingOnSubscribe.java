/*
 * Performs the settings write per subscriber. call casts the raw subscriber, serialises the stored
 * SendOuSettingMessage and queues it as a WRITE_DATA request with command byte 71 on the write
 * characteristic. A new SendOuSettingResultCallback receives the reply for that subscriber.
 * Resubscribing sends the settings again.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.SendOuSettingMessage;
import support.helper.ErrorHelper;

/**
 * Writes the SendOuSettingMessage bytes to the write characteristic. SendOuSettingResultCallback decodes the reply.
 */
public class SendOuSettingOnSubscribe implements Observable.OnSubscribe {

    /**
     * Held for the handler's lifetime; toBytes runs on it again at every subscription.
     */
    public final SendOuSettingMessage request;

    public SendOuSettingOnSubscribe(SendOuSettingUseCase writeRequestFactoryD, SendOuSettingMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            // The packet is serialised before queuing, so a throw sends nothing.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 71,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new SendOuSettingResultCallback(this, callback));
        } catch (Throwable throwable) {
            // Errors are reported through the callback.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
