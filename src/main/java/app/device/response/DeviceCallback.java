/*
 * Wraps the reply GattManager hands back into a ModeWriteResponse. It holds the result flag, the
 * raw bytes and a count that ErrorHelper.readInt derives from them.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.ModeWriteResponse;
import support.helper.ErrorHelper;
import rx.Subscriber;
import java.nio.ByteBuffer;

public class DeviceCallback implements GattManager.ResultCallback {

   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      ModeWriteResponse response = new ModeWriteResponse();
      response.result = result;
      response.received = data;
      // The capacity equals the reply length, so a null data array throws at .length before the
      // subscriber sees anything.
      ByteBuffer buffer = ByteBuffer.allocate(response.received.length);
      response.count = ErrorHelper.readInt(buffer, response.received);
      // One ModeWriteResponse, then completion, even when result is false.
      responder.onNext(response);
      responder.onCompleted();
   }

   public DeviceCallback(ModeWriteOnSubscribe task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
