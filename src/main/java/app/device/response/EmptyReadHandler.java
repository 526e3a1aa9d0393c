/*
 * Issues a site-information read each time an Rx subscriber arrives, using the payload of its
 * GetSiteInfoRequest. The reply is routed to LocationAuthCallback, which emits a
 * LocationAuthResponse and completes. Because call runs per subscription, each subscriber triggers
 * its own read.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.GetSiteInfoRequest;
import rx.Observable;
import rx.Subscriber;
import support.helper.ErrorHelper;

public class EmptyReadHandler implements Observable.OnSubscribe {
    public final GetSiteInfoRequest request;

    public EmptyReadHandler(EmptyReadHandlerFactory handlerFactory, GetSiteInfoRequest request) {
        this.request = request;
    }

    @Override
    public void call(Object sub) {
        Subscriber subscriber = (Subscriber) sub;

        try {
            // Reads with command byte 80 on the service UUID and a null payload from GetSiteInfoRequest.
            // LocationAuthCallback parses the reply.
            GattManager.instance.requestReadWrite(GattManager.RequestType.READ_DATA, (byte) 80, this.request.toBytes(), BleUuids.serviceUuid, new LocationAuthCallback(this, subscriber));
        } catch (Throwable th) {
            // Exceptions thrown while issuing the read go to the subscriber through
            // ErrorHelper.reportError.
            ErrorHelper.reportError(th, subscriber);
        }

    }
}
