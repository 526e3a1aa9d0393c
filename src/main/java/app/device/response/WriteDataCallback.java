/*
 * Used by WriteRecordTask. Copies the reply's flag and raw bytes into the response and derives
 * code with ErrorHelper.readInt from a buffer sized to the reply. Emits once, then completes
 * whether result is true or false.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.SendStatusInfoResponse;
import support.helper.ErrorHelper;
import rx.Subscriber;
import java.nio.ByteBuffer;

/**
 * Turns a write reply into one SendStatusInfoResponse with a code value.
 */
public class WriteDataCallback implements GattManager.ResultCallback {
   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      SendStatusInfoResponse response = new SendStatusInfoResponse();
      response.result = result;
      response.received = data;
      // A null data array throws at .length.
      ByteBuffer buffer = ByteBuffer.allocate(response.received.length);
      response.code = ErrorHelper.readInt(buffer, response.received);
      responder.onNext(response);
      responder.onCompleted();
   }

   public WriteDataCallback(WriteRecordTask task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
