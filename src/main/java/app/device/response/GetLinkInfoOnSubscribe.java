/*
 * Requests the link list per subscriber. call casts the raw subscriber, builds the stored message,
 * and queues a READ_DATA with command byte 53 on the service UUID. A fresh ListDecodeCallback gets
 * the subscriber for the reply. Each subscription repeats the read, and failures go to
 * ErrorHelper.reportError rather than being thrown.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.GetLinkInfoMessage;
import support.helper.ErrorHelper;

/**
 * Sends a READ_DATA request to the service UUID. ListDecodeCallback parses the list reply.
 */
public class GetLinkInfoOnSubscribe implements Observable.OnSubscribe {

    public final GetLinkInfoMessage request;

    public GetLinkInfoOnSubscribe(GetLinkInfoUseCase readRequestFactoryE, GetLinkInfoMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            // the packet is built, but the read is sent without a payload
            this.request.toBytes();
            GattManager.instance.requestReadWrite(GattManager.RequestType.READ_DATA, (byte) 53,
                    null,
                    BleUuids.serviceUuid,
                    new ListDecodeCallback(this, callback));
        } catch (Throwable throwable) {
            // Any throwable, including one from toBytes, goes to the callback.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
