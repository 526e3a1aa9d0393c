/*
 * Asks GattManager to disconnect once for each subscriber and routes the outcome through
 * EventCallback. A throw from disconnect or from building the callback is handed to
 * ErrorHelper.reportError with the subscriber instead of propagating.
 */
package app.device.response;

import app.ble.GattManager;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class DisconnectOnSubscribe implements Observable.OnSubscribe {

   public DisconnectOnSubscribe(DisconnectUseCase factory) {
      super();
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         // Each subscription calls disconnect; EventCallback emits the resulting flag and
         // completes.
         GattManager.instance.disconnect(new EventCallback(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
