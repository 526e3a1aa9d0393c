/*
 * Answers the descriptor write that StatusTask starts with one WriteNotificationResult carrying
 * only the success flag; the data bytes are never touched, so a null or empty array changes
 * nothing here.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.WriteNotificationResult;
import rx.Subscriber;
import sensor.frame.base.BoolResult;

public class FlagCallbackNoData implements GattManager.ResultCallback {
   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      BoolResult response = new WriteNotificationResult();
      response.result = result;
      responder.onNext(response);
      responder.onCompleted();
   }

   public FlagCallbackNoData(StatusTask task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
