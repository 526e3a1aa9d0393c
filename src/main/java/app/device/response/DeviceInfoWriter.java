/*
 * Issues a password write to the device each time an Rx subscriber arrives. The reply reaches that
 * subscriber through DeviceInfoCallback as a VersionResponse. Throwables raised while issuing the
 * request are passed to ErrorHelper.reportError with the same subscriber instead of propagating.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.PasswordAuthMessage;
import rx.Observable;
import rx.Subscriber;
import support.helper.ErrorHelper;

public class DeviceInfoWriter implements Observable.OnSubscribe {
    public final PasswordAuthMessage deviceInfo;

    public DeviceInfoWriter(DataRequestFactory handlerFactory, PasswordAuthMessage deviceInfoMsg) {
        this.deviceInfo = deviceInfoMsg;
    }

    @Override
    public void call(Object sub) {
        Subscriber subscriber = (Subscriber) sub;

        try {
            // Writes command byte 16 with the password encoded into 4 bytes.
            // DeviceInfoCallback parses the reply into a VersionResponse.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 16, ByteUtils.stringToBytes(this.deviceInfo.password, 4), BleUuids.writeCharacteristicUuid, new DeviceInfoCallback(this, subscriber));
        } catch (Throwable th) {
            // Only failures while issuing the request land here. A reply whose result flag is
            // false is still emitted by the callback as a value.
            ErrorHelper.reportError(th, subscriber);
        }

    }
}
