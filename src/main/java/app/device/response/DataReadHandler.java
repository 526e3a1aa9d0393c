/*
 * Starts a data read when an Rx subscriber subscribes. It issues a READ_DATA request on the
 * service UUID with no payload and a DebugDataCallback that holds the subscriber.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.GetDebugDataMessage;
import support.helper.ErrorHelper;

public class DataReadHandler implements Observable.OnSubscribe {

    public final GetDebugDataMessage request;

    public DataReadHandler(ReadRequestFactory requestFactory, GetDebugDataMessage request) {
        this.request = request;
    }
    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            // the packet is built, but the read is sent without a payload
            request.toBytes();
            GattManager.instance.requestReadWrite(GattManager.RequestType.READ_DATA, (byte) (-15),
                    null,
                    BleUuids.serviceUuid,
                    new DebugDataCallback(this, callback));
        } catch (Throwable throwable) {
            // Any Throwable from building the packet or queuing the request goes to the same
            // subscriber through ErrorHelper instead of leaving call.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
