/*
 * Turns GattManager's connect outcome into one ConnectResult that carries the success flag, sends
 * it to the stored subscriber and completes it; PollTask creates a new one for each connect it
 * starts.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.ConnectResult;
import rx.Subscriber;
import sensor.frame.base.BoolResult;

public class AckCallback implements GattManager.ConnectCallback {

   public final Subscriber responder;

   public AckCallback(PollTask task, Subscriber responder) {
      super();
      this.responder = responder;
   }

   @Override
   public void onConnectResult(boolean success) {
      BoolResult result = new ConnectResult();
      result.result = success;
      responder.onNext(result);
      responder.onCompleted();
   }
}
