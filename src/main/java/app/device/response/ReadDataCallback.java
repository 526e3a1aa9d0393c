/*
 * Fills a ResetOuResponse from the reply to WriteDataTask's request and takes authResult from
 * ErrorHelper.readInt over the raw bytes. It then completes the subscriber right after the single
 * onNext, whether result is true or false.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.ResetOuResponse;
import support.helper.ErrorHelper;
import rx.Subscriber;
import java.nio.ByteBuffer;

/**
 * Turns a write reply into one ResetOuResponse.
 */
public class ReadDataCallback implements GattManager.ResultCallback {

   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      ResetOuResponse response = new ResetOuResponse();
      response.result = result;
      response.received = data;
      // A null data array throws here, at .length.
      ByteBuffer buffer = ByteBuffer.allocate(response.received.length);
      response.authResult = ErrorHelper.readInt(buffer, response.received);
      responder.onNext(response);
      responder.onCompleted();
   }

   public ReadDataCallback(WriteDataTask task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
