/*
 * Decodes the reply to ReadConfigTask's read into an OutputConfigResponse. After requestResult it
 * fills the launch, safety and assist groups field by field from one buffer, then emits once and
 * completes.
 */
package app.device.response;

import app.ble.GattManager;
import app.core.util.ByteUtils;
import app.protocol.message.OutputConfigResponse;
import rx.Subscriber;
import java.nio.ByteBuffer;

public class ReadStatusCallbackFull implements GattManager.ResultCallback {
   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      OutputConfigResponse response = new OutputConfigResponse();
      response.result = result;
      response.received = data;
      ByteBuffer buffer = ByteBuffer.allocate(response.received.length);
      // Without flip the position would sit at the end after put, and no bytes would remain for
      // the reads.
      buffer.put(response.received).flip();
      // All fifteen reads use width 1 and run in this order, so inserting or moving a line shifts
      // every later field.
      response.requestResult = ByteUtils.readInt(buffer, 1);
      response.launchOutputMw = ByteUtils.readInt(buffer, 1);
      response.launchOutputAir = ByteUtils.readInt(buffer, 1);
      response.launchOutputLogic = ByteUtils.readInt(buffer, 1);
      response.launchOffDelay = ByteUtils.readInt(buffer, 1);
      response.launchOnDelay = ByteUtils.readInt(buffer, 1);
      response.safetyOutputMw = ByteUtils.readInt(buffer, 1);
      response.safetyOutputAir = ByteUtils.readInt(buffer, 1);
      response.safetyOutputLogic = ByteUtils.readInt(buffer, 1);
      response.safetyOffDelay = ByteUtils.readInt(buffer, 1);
      response.assistOutputMw = ByteUtils.readInt(buffer, 1);
      response.assistOutputAir = ByteUtils.readInt(buffer, 1);
      // The assist group reads this value between Air and Logic, an order the launch and safety
      // groups do not share.
      response.assistMwSensePreNotification = ByteUtils.readInt(buffer, 1);
      response.assistOutputLogic = ByteUtils.readInt(buffer, 1);
      response.assistOffDelay = ByteUtils.readInt(buffer, 1);
      responder.onNext(response);
      responder.onCompleted();
   }

   public ReadStatusCallbackFull(ReadConfigTask task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
