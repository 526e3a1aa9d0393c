/*
 * Turns GattManager's disconnect outcome into a DisconnectResult whose result mirrors the success
 * flag; each invocation emits that one item to the stored subscriber and then completes it.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.DisconnectResult;
import rx.Subscriber;
import sensor.frame.base.BoolResult;

public class EventCallback implements GattManager.DisconnectCallback {

   public final Subscriber responder;

   public EventCallback(DisconnectOnSubscribe task, Subscriber responder) {
      super();
      this.responder = responder;
   }

   @Override
   public void onDisconnectResult(boolean success) {
      BoolResult result = new DisconnectResult();
      result.result = success;
      responder.onNext(result);
      responder.onCompleted();
   }
}
