package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.AuthOuMessage;
import rx.Observable;
import rx.Subscriber;
import support.helper.ErrorHelper;

public class WriteRequestHandler implements Observable.OnSubscribe {
    public final AuthOuMessage request;

    public WriteRequestHandler(WriteRequestHandlerFactory handlerFactory, AuthOuMessage request) {
        this.request = request;
    }

    @Override
    public void call(Object sub) {
        Subscriber subscriber = (Subscriber) sub;
        try {
            // Writes command byte 64 and the key bytes. AuthResultCallback turns the reply into an
            // AuthOuResponse, and exceptions go to reportError.
            GattManager.instance.requestReadWrite(GattManager.RequestType.WRITE_DATA, (byte) 64, this.request.toBytes(), BleUuids.writeCharacteristicUuid, new AuthResultCallback(this, subscriber));
        } catch (Throwable th) {
            ErrorHelper.reportError(th, subscriber);
        }
    }
}
