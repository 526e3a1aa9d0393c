/*
 * Parses the reply to the password write into a VersionResponse and emits it, then completes, to
 * the subscriber given at construction. A null reply throws when the buffer is sized, before any
 * emission.
 */
package app.device.response;

import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.VersionResponse;
import rx.Subscriber;
import support.helper.ErrorHelper;

import java.nio.ByteBuffer;

public class DeviceInfoCallback implements GattManager.ResultCallback {
    public final Subscriber callback;

    public DeviceInfoCallback(DeviceInfoWriter handler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    @Override
    public void onResult(boolean result, byte[] response) {
        VersionResponse ver = new VersionResponse();
        ver.result = result;
        ver.received = response;

        ByteBuffer buf = ByteBuffer.allocate(ver.received.length);


        ver.authResult = ErrorHelper.readInt(buf, ver.received);
        // Major, minor and revision are read in this order from one buffer, each with length 2.
        // Reordering these lines changes which bytes land in which field.
        ver.majorVersion = ByteUtils.readString(buf, 2);
        ver.minorVersion = ByteUtils.readString(buf, 2);
        ver.revisionVersion = ByteUtils.readString(buf, 2);

        this.callback.onNext(ver);
        this.callback.onCompleted();
    }
}
