/*
 * When the Observable is subscribed, sends a mode packet's bytes to the write characteristic
 * through the shared GattManager. A DeviceCallback bound to the subscriber handles the reply.
 */
package app.device.response;

import rx.Observable;
import rx.Subscriber;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.ModePacket;
import support.helper.ErrorHelper;

public class ModeWriteOnSubscribe implements Observable.OnSubscribe {
    public final ModePacket packet;

    public ModeWriteOnSubscribe(ModeWriteUseCase modeWriteUseCase, ModePacket packet) {
        this.packet = packet;
    }

    @Override
    public void call(Object object) {
        Subscriber subscriber = (Subscriber) object;
        try {
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) -16, packet.toBytes(), BleUuids.writeCharacteristicUuid, new DeviceCallback(this, subscriber));
        } catch (Throwable throwable) {
            // Errors from building the bytes or starting the request go to ErrorHelper with the
            // subscriber instead of escaping call.
            ErrorHelper.reportError(throwable, subscriber);
        }
    }
}
