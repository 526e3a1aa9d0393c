/*
 * Turns the reply to WriteConfigTask's write into a BackFactoryResponse. The flag and raw bytes
 * are copied in, code comes from ErrorHelper.readInt over the reply, and the response goes to the
 * subscriber.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.BackFactoryResponse;
import support.helper.ErrorHelper;
import rx.Subscriber;
import java.nio.ByteBuffer;

public class ReadConfigCallback implements GattManager.ResultCallback {
   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      BackFactoryResponse response = new BackFactoryResponse();
      response.result = result;
      response.received = data;
      // The capacity equals the reply length; a null data array fails at .length before anything
      // is emitted.
      ByteBuffer buffer = ByteBuffer.allocate(response.received.length);
      response.code = ErrorHelper.readInt(buffer, response.received);
      // One BackFactoryResponse, then completion, even when result is false.
      responder.onNext(response);
      responder.onCompleted();
   }

   public ReadConfigCallback(WriteConfigTask task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
