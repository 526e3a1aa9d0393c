package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.DeviceInfoPacket;
import support.ErrorHelper;

/**
 * Writes the DeviceInfoPacket bytes to the write characteristic. ReplyReadCallback decodes the
 * reply.
 */
public class DataWriteHandler implements d.b_2.a_2 {

    public final DeviceInfoPacket request;

    public DataWriteHandler(ReadRequestFactoryB readRequestFactoryB, DeviceInfoPacket request) {
        this.request = request;
    }

    @Override
    public void a(Object subscriber) {
        d.f callback = (d.f) subscriber;
        try {
            // The packet is serialised before the request is queued. A throw from toBytes means
            // nothing is sent.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 65,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new ReplyReadCallback(this, callback));
        } catch (Throwable throwable) {
            // Any throwable is reported through the callback instead of propagating.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
