/*
 * Performs the delete exchange per subscriber. call casts the raw subscriber, serialises the
 * stored DeleteOuMessage and queues it as a WRITE_DATA request with command byte 68 on the write
 * characteristic. A fresh DeleteOuResultCallback holds that subscriber for the reply. Each
 * subscription repeats the write, and any throw is handed to ErrorHelper.reportError.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.DeleteOuMessage;
import support.helper.ErrorHelper;

/**
 * Writes the DeleteOuMessage bytes to the write characteristic. DeleteOuResultCallback decodes the reply.
 */
public class DeleteOuOnSubscribe implements Observable.OnSubscribe {

    /**
     * Serialised again on every subscription, not once here.
     */
    public final DeleteOuMessage request;

    public DeleteOuOnSubscribe(DeleteOuUseCase writeRequestFactoryE, DeleteOuMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            // toBytes is evaluated before queuing, so a failure there sends nothing.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 68,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new DeleteOuResultCallback(this, callback));
        } catch (Throwable throwable) {
            // Exceptions reach the callback instead of the caller.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
