/*
 * Decodes a fixed-layout site information reply into a SiteInfoResponse and delivers it with one
 * onNext and then onCompleted. Fields are read in order from a flipped copy of the reply. The
 * layout is a one-byte result, fixed-width address and site name strings, and two versions of
 * three two-wide parts each. After those come a two-byte login count, then date, person and
 * company strings for the previous login and for the last update.
 */
package app.device.response;

import rx.Subscriber;

import app.core.util.ByteUtils;
import app.ble.GattManager;
import app.protocol.message.SiteInfoResponse;
import sensor.frame.base.Version;
import java.nio.ByteBuffer;

public class HeaderDecodeCallback implements GattManager.ResultCallback {

    public final Subscriber callback;

    public HeaderDecodeCallback(ReadDataTask readDataTask, Subscriber callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, byte[] data) {
        SiteInfoResponse response = new SiteInfoResponse();
        response.result = result;
        response.received = data;

        ByteBuffer byteBuffer = ByteBuffer.allocate(response.received.length);
        byteBuffer.put(response.received);

        byteBuffer.flip();

        // The width arguments add up to 1 + 120 + 60 + 6 + 6 + 2 + 8 + 30 + 45 + 8 + 30 + 45 =
        // 361, so reordering or resizing one read shifts every field after it.
        response.requestResult = ByteUtils.readInt(byteBuffer, 1);
        response.locationAddress = ByteUtils.readString(byteBuffer, 120);
        response.siteName = ByteUtils.readString(byteBuffer, 60);
        // Java evaluates constructor arguments left to right, so the three parts of each Version
        // are taken in buffer order.
        response.softwareVersion = new Version(ByteUtils.readString(byteBuffer, 2),
                ByteUtils.readString(byteBuffer, 2),
                ByteUtils.readString(byteBuffer, 2));
        response.moduleSoftVersion = new Version(ByteUtils.readString(byteBuffer, 2),
                ByteUtils.readString(byteBuffer, 2),
                ByteUtils.readString(byteBuffer, 2));
        response.totalLoginNum = ByteUtils.readInt(byteBuffer, 2);
        response.prevLoginDate = ByteUtils.readString(byteBuffer, 8);
        response.prevLoginPerson = ByteUtils.readString(byteBuffer, 30);
        response.prevLoginCompany = ByteUtils.readString(byteBuffer, 45);
        response.lastUpdateDate = ByteUtils.readString(byteBuffer, 8);
        response.lastUpdatePerson = ByteUtils.readString(byteBuffer, 30);
        response.lastUpdatePersonCompanyName = ByteUtils.readString(byteBuffer, 45);

        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
