/*
 * Decodes a reply for a GetLinkInformationOnSubscribe request into an OutputStatusResponse. It
 * reads requestResult, ouOutputTarget, ouOutputLogic, ouOutputHoldTime and ouErrorStatusFlag in
 * that order from one buffer, then emits once and completes.
 */
package app.device.response;

import app.core.util.ByteUtils;
import app.ble.GattManager;
import app.protocol.message.OutputStatusResponse;
import rx.Subscriber;
import java.nio.ByteBuffer;

public class WriteConfigCallback implements GattManager.ResultCallback {

   public final Subscriber responder;

   @Override
   public void onResult(boolean result, byte[] data) {
      OutputStatusResponse response = new OutputStatusResponse();
      response.result = result;
      response.received = data;
      ByteBuffer buffer = ByteBuffer.allocate(response.received.length);
      // flip makes the received bytes readable from index zero; the width arguments 1, 1, 1, 2 and
      // 2 total 7.
      buffer.put(response.received).flip();
      response.requestResult = ByteUtils.readInt(buffer, 1);
      response.ouOutputTarget = ByteUtils.readInt(buffer, 1);
      response.ouOutputLogic = ByteUtils.readInt(buffer, 1);
      response.ouOutputHoldTime = ByteUtils.readInt(buffer, 2);
      response.ouErrorStatusFlag = ByteUtils.readInt(buffer, 2);
      responder.onNext(response);
      responder.onCompleted();
   }

   public WriteConfigCallback(GetLinkInformationOnSubscribe task, Subscriber responder) {
      super();
      this.responder = responder;
   }
}
