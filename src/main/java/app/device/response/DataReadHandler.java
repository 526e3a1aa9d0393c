package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.HeartbeatRequest;
import support.ErrorHelper;

/**
 * Sends a READ_DATA request to the service UUID with no payload, and leaves the reply to
 * DebugDataCallback.
 */
public class DataReadHandler implements d.b_2.a_2 {

    public final HeartbeatRequest request;

    public DataReadHandler(ReadRequestFactory requestFactory, HeartbeatRequest request) {
        this.request = request;
    }
    @Override
    public void a(Object subscriber) {
        d.f callback = (d.f) subscriber;
        try {
            // the packet is built, but the read is sent without a payload
            request.toBytes();
            GattManager.instance.requestReadWrite(GattManager.RequestType.READ_DATA, (byte) (-15),
                    null,
                    BleUuids.serviceUuid,
                    new DebugDataCallback(this, callback));
        } catch (Throwable throwable) {
            // Any throwable, including one from toBytes, goes to the callback instead of
            // propagating. A toBytes failure means no request is queued.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
