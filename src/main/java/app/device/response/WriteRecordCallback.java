/*
 * Used by WriteStatusTask: builds a SendAreaSettingResponse from the reply. It keeps the flag and
 * raw bytes, sets status from ErrorHelper.readInt over a buffer sized to the reply, then passes
 * the response to the subscriber.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.SendAreaSettingResponse;
import support.helper.ErrorHelper;
import rx.Subscriber;
import java.nio.ByteBuffer;

public class WriteRecordCallback implements GattManager.ResultCallback {
   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      SendAreaSettingResponse response = new SendAreaSettingResponse();
      response.result = result;
      response.received = data;
      // Reading .length means a null data array throws here.
      ByteBuffer buffer = ByteBuffer.allocate(response.received.length);
      response.status = ErrorHelper.readInt(buffer, response.received);
      // One SendAreaSettingResponse, then completion, even when result is false.
      responder.onNext(response);
      responder.onCompleted();
   }

   public WriteRecordCallback(WriteStatusTask task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
