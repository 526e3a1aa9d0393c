/*
 * Parses the site-information reply into a LocationAuthResponse and emits it, then completes, to
 * the subscriber given at construction. The success flag and raw bytes are stored first, and the
 * parsed fields follow.
 */
package app.device.response;

import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.LocationAuthResponse;
import rx.Subscriber;
import support.helper.ErrorHelper;

import java.nio.ByteBuffer;

public class LocationAuthCallback implements GattManager.ResultCallback {
    public final Subscriber callback;

    public LocationAuthCallback(EmptyReadHandler handler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    @Override
    public void onResult(boolean result, byte[] response) {
        LocationAuthResponse res = new LocationAuthResponse();
        res.result = result;
        res.received = response;

        ByteBuffer buf = ByteBuffer.allocate(res.received.length);

        res.authResult = ErrorHelper.readInt(buf, res.received);

        // Address and site follow the auth result in this order, read from the same buffer with
        // lengths 120 and 60.
        res.address = ByteUtils.readString(buf, 120);
        res.site = ByteUtils.readString(buf, 60);

        this.callback.onNext(res);
        this.callback.onCompleted();
    }
}
