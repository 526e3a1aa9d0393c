package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.SettingsPacket;
import support.ErrorHelper;

/**
 * Writes the SettingsPacket bytes to the write characteristic. WriteCallbackJ decodes the reply.
 */
public class WriteHandlerL implements d.b_2.a_2 {

    public final SettingsPacket request;

    public WriteHandlerL(WriteRequestFactoryD writeRequestFactoryD, SettingsPacket request) {
        this.request = request;
    }

    @Override
    public void a(Object subscriber) {
        d.f callback = (d.f) subscriber;
        try {
            // The packet is serialised before queuing, so a throw sends nothing.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 71,
                    this.request.toBytes(),
                    BleUuids.writeCharacteristicUuid,
                    new WriteCallbackJ(this, callback));
        } catch (Throwable throwable) {
            // Errors are reported through the callback.
            ErrorHelper.reportError(throwable, callback);
        }
    }
}
