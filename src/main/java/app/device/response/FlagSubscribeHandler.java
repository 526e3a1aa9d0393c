/*
 * Starts GattManager service initialisation when subscribed to and reports the outcome through a
 * FlagNotifier bound to that subscriber.
 */
package app.device.response;

import app.ble.GattManager;
import rx.Observable;
import rx.Subscriber;
import support.helper.ErrorHelper;

public class FlagSubscribeHandler implements Observable.OnSubscribe {

    public FlagSubscribeHandler(FlagSubscribeHandlerFactory handlerFactory) {

    }

    @Override
    public void call(Object sub) {

        Subscriber subscriber = (Subscriber) sub;

        try {

            GattManager.instance.initService(new FlagNotifier(this, subscriber));

        } catch (Throwable th) {

            // Exceptions raised while starting initialisation go to ErrorHelper.reportError.
            ErrorHelper.reportError(th, subscriber);

        }
    }
}
