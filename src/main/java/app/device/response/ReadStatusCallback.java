/*
 * Decodes the reply to WriteCallbackTask's write into a ProductVersionResponse. It reads a request
 * result, two three-part Version values and ouSupportedIfVersion in that order from one buffer,
 * then emits the response once before completing.
 */
package app.device.response;

import app.core.util.ByteUtils;
import app.ble.GattManager;
import app.protocol.message.ProductVersionResponse;
import rx.Subscriber;
import java.nio.ByteBuffer;
import sensor.frame.base.Version;

public class ReadStatusCallback implements GattManager.ResultCallback {
   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      ProductVersionResponse response = new ProductVersionResponse();
      response.result = result;
      response.received = data;
      ByteBuffer buffer = ByteBuffer.allocate(response.received.length);
      // flip sets the position to zero and the limit to the reply length, so the reads start at
      // the first received byte.
      buffer.put(response.received).flip();
      response.requestResult = ByteUtils.readInt(buffer, 1);
      // The six width arguments of 2 plus the two of 1 total 14.
      response.softwareVersion = new Version(
            ByteUtils.readString(buffer, 2),
            ByteUtils.readString(buffer, 2),
            ByteUtils.readString(buffer, 2)
      );
      response.moduleSoftVersion = new Version(
            ByteUtils.readString(buffer, 2),
            ByteUtils.readString(buffer, 2),
            ByteUtils.readString(buffer, 2)
      );
      response.ouSupportedIfVersion = ByteUtils.readInt(buffer, 1);
      responder.onNext(response);
      responder.onCompleted();
   }

   public ReadStatusCallback(WriteCallbackTask task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
