package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.VersionString;
import rx.Observable;
import rx.Subscriber;
import support.helper.ErrorHelper;

public class DeviceInfoWriter implements Observable.OnSubscribe {
    public final VersionString deviceInfo;

    public DeviceInfoWriter(DataRequestFactory handlerFactory, VersionString deviceInfoMsg) {
        this.deviceInfo = deviceInfoMsg;
    }

    @Override
    public void call(Object sub) {
        Subscriber subscriber = (Subscriber) sub;

        try {
            // Writes command byte 16 with the version string encoded into 4 bytes.
            // DeviceInfoCallback parses the reply into a VersionResponse.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 16, ByteUtils.stringToBytes(this.deviceInfo.version, 4), BleUuids.writeCharacteristicUuid, new DeviceInfoCallback(this, subscriber));
        } catch (Throwable th) {
            ErrorHelper.reportError(th, subscriber);
        }

    }
}
