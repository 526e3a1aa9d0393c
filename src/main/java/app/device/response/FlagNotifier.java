package app.device.response;

import app.ble.GattManager;
import app.protocol.message.ServiceInitResult;
import rx.Subscriber;
import sensor.frame.base.BoolResult;

public class FlagNotifier implements GattManager.InitCallback {
    public final Subscriber callback;

    public FlagNotifier(FlagSubscribeHandler handler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    /**
     * Emits one ServiceInitResult carrying the result, then completes. A false result is delivered as
     * a value, not an error.
     */
    public void onInitResult(boolean success) {
        BoolResult response = new ServiceInitResult();
        response.result = success;
        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
