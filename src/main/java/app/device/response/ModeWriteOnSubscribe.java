package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.ModePacket;
import support.helper.ErrorHelper;

/**
 * Sends the mode packet as a write to the write characteristic.
 */
public class ModeWriteOnSubscribe implements d.b_2.a_2 {
    public final ModePacket packet;

    public ModeWriteOnSubscribe(ModeWriteUseCase modeWriteUseCase, ModePacket packet) {
        this.packet = packet;
    }

    @Override
    public void a(Object object) {
        d.f subscriber = (d.f) object;
        try {
            // toBytes runs inside the try, so a failure while building the packet also goes to
            // reportError.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) -16, packet.toBytes(), BleUuids.writeCharacteristicUuid, new ModeWriteResultCallback(this, subscriber));
        } catch (Throwable throwable) {
            ErrorHelper.reportError(throwable, subscriber);
        }
    }
}
