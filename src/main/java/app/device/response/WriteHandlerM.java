package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.LocationRequest;
import support.ErrorHelper;

/**
 * Writes the LocationRequest bytes to the write characteristic. WriteCallbackL decodes the reply.
 */
public class WriteHandlerM implements d.b_2.a_2 {

    public final LocationRequest request;

    public WriteHandlerM(WriteRequestFactoryE writeRequestFactoryE, LocationRequest request) {
        this.request = request;
    }

    @Override
    public void a(Object subscriber) {
        d.f callback = (d.f) subscriber;
        try {
            // toBytes is evaluated before queuing, so a failure there sends nothing.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 68,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new WriteCallbackL(this, callback));
        } catch (Throwable throwable) {
            // Exceptions reach the callback instead of the caller.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
