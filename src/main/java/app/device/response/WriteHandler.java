package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.ConfigDataPacket;
import support.ErrorHelper;

/**
 * Writes the ConfigDataPacket bytes to the write characteristic. ReplyWriteCallback decodes the
 * reply.
 */
public class WriteHandler implements d.b_2.a_2 {

    public final ConfigDataPacket request;

    public WriteHandler(WriteRequestFactoryB writeRequestFactoryB, ConfigDataPacket request) {
        this.request = request;
    }

    @Override
    public void a(Object subscriber) {
        d.f callback = (d.f) subscriber;
        try {
            // toBytes is evaluated first, so a throw there queues no request.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 57,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new ReplyWriteCallback(this, callback));
        } catch (Throwable throwable) {
            // Errors reach the callback rather than the caller.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
