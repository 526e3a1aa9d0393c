/*
 * Starts an error-history read for each subscription by sending a READ_DATA request on the service
 * UUID with no payload. DataDecodeCallback decodes the reply and pushes it to the subscriber, and
 * failures while queuing are sent to ErrorHelper.reportError.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import support.helper.ErrorHelper;

public class ReadHandler implements Observable.OnSubscribe {

    public ReadHandler(GetErrorHistoryUseCase readRequestFactoryC) {

    }

    @Override
    public void call(Object subscriber) {
        Subscriber callback = (Subscriber) subscriber;
        try {
            GattManager.instance.requestReadWrite(GattManager.RequestType.READ_DATA, (byte) 55,
                    null,
                    BleUuids.serviceUuid,
                    new DataDecodeCallback(this, callback));
        } catch (Throwable throwable) {
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
