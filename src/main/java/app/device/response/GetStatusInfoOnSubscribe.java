/*
 * Reads status for one subscriber per call. The raw subscriber is cast, the stored message is
 * built, and a READ_DATA request on the service UUID is queued with ResultResponseParser holding
 * the subscriber. Each subscription repeats the read, and any failure goes to
 * ErrorHelper.reportError instead of the caller.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.GetStatusInfoMessage;
import rx.Observable;
import rx.Subscriber;
import support.helper.ErrorHelper;

public class GetStatusInfoOnSubscribe implements Observable.OnSubscribe {
    /**
     * Held for the handler's lifetime and rebuilt on each call.
     */
    public final GetStatusInfoMessage request;

    public GetStatusInfoOnSubscribe(GetStatusInfoUseCase handlerFactory, GetStatusInfoMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object sub) {
        Subscriber subscriber = (Subscriber) sub;
        try {
            // The return value is unused and the read below sends null. An exception thrown by
            // toBytes still reaches reportError.
            this.request.toBytes();
            // Reads with command byte 48 on the service UUID. ResultResponseParser delivers the
            // reply.
            GattManager.instance.requestReadWrite(GattManager.RequestType.READ_DATA, (byte) 48, null, BleUuids.serviceUuid, new ResultResponseParser(this, subscriber));
        } catch (Throwable th) {
            ErrorHelper.reportError(th, subscriber);
        }
    }
}
