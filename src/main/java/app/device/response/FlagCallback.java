/*
 * Converts a GattManager reply into a DisconnectOuResponse and emits it once before completing the
 * subscriber.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.DisconnectOuResponse;
import rx.Subscriber;

public class FlagCallback implements GattManager.ResultCallback {
   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      DisconnectOuResponse response = new DisconnectOuResponse();
      response.result = result;
      response.received = data;
      // Runs only after result and received are assigned, so anything it reads from those fields
      // is already set.
      response.decodeAuthResult();
      responder.onNext(response);
      responder.onCompleted();
   }

   public FlagCallback(DisconnectOuOnSubscribe task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
