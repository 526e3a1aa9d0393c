/*
 * Sends the site name per subscriber. call casts the raw subscriber, serialises the stored
 * TextPacket and queues it as a WRITE_DATA request with command byte 82 on the write
 * characteristic. A fresh SendSiteNameResultCallback holds that subscriber for the reply. It is
 * built by ReadDataTaskFactory, and each subscription writes again.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.TextPacket;
import support.helper.ErrorHelper;

/**
 * Writes the TextPacket bytes to the write characteristic. SendSiteNameResultCallback decodes the reply.
 */
public class SendSiteNameOnSubscribe implements Observable.OnSubscribe {

    /**
     * Serialised anew on every subscription rather than once here.
     */
    public final TextPacket request;

    public SendSiteNameOnSubscribe(ReadDataTaskFactory readDataTaskFactory, TextPacket request) {
        this.request = request;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            // toBytes runs before queuing. If it throws, no request is sent.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 82,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new SendSiteNameResultCallback(this, callback));
        } catch (Throwable throwable) {
            // Any throwable is reported through the callback.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
