package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import support.ErrorHelper;

/**
 * Sends a READ_DATA request with no payload to the service UUID. DataDecodeCallback parses the
 * 52-byte reply.
 */
public class ReadHandler implements d.b_2.a_2 {

    public ReadHandler(ReadRequestFactoryC readRequestFactoryC) {

    }

    @Override
    public void a(Object subscriber) {
        d.f callback = (d.f) subscriber;
        try {
            GattManager.instance.requestReadWrite(GattManager.RequestType.READ_DATA, (byte) 55,
                    null,
                    BleUuids.serviceUuid,
                    new DataDecodeCallback(this, callback));
        } catch (Throwable throwable) {
            // Exceptions from queuing the request are passed to the callback.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
