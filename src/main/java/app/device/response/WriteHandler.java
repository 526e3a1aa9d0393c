/*
 * Each subscription serializes the stored SendOutputSettingMessage and queues a single WRITE_DATA
 * request. A ReplyWriteCallback is bound to that subscriber, so the decoded reply goes back to it.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.SendOutputSettingMessage;
import support.helper.ErrorHelper;

/**
 * Writes the SendOutputSettingMessage bytes to the write characteristic. ReplyWriteCallback decodes the
 * reply.
 */
public class WriteHandler implements Observable.OnSubscribe {

    public final SendOutputSettingMessage request;

    public WriteHandler(SendOutputSettingUseCase writeRequestFactoryB, SendOutputSettingMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 57,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new ReplyWriteCallback(this, callback));
        } catch (Throwable throwable) {
            // Errors from toBytes or from queuing the request are handed to
            // ErrorHelper.reportError with this subscriber rather than propagating out of call.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
