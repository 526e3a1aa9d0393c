package app.device.response;

import app.ble.GattManager;
import app.protocol.message.BaseMessageB;
import rx.Subscriber;
import sensor.frame.base.BoolResult;

public class FlagNotifier implements GattManager.InitCallback {
    public final Subscriber callback;

    public FlagNotifier(FlagSubscribeHandler handler, Subscriber subscriber) {
        this.callback = subscriber;
    }

    /**
     * Emits one BaseMessageB carrying the flag, then completes. A false flag is delivered as
     * a value, not an error.
     */
    public void onFlagChanged(boolean flag) {
        BoolResult response = new BaseMessageB();
        response.result = flag;
        this.callback.onNext(response);
        this.callback.onCompleted();
    }
}
