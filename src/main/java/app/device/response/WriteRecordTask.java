/*
 * Each subscription sends the TwoByteFlagsPacket's serialized bytes to the write characteristic
 * through GattManager, so subscribing twice sends the packet twice. Exceptions thrown while
 * serializing or starting the write are caught and reported to the subscriber with
 * ErrorHelper.reportError.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.TwoByteFlagsPacket;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class WriteRecordTask implements Observable.OnSubscribe {

   public final TwoByteFlagsPacket request;

   public WriteRecordTask(WriteRecordFactory factory, TwoByteFlagsPacket request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      // Observable.create hands each OnSubscribe a Subscriber, so this cast holds for every
      // subscription.
      Subscriber subscriber = (Subscriber) param;
      try {
         // The serialized request is the payload of write 0x23; WriteDataCallback turns the reply
         // into a SendStatusInfoResponse.
         GattManager
               .instance
               .requestReadWrite(GattManager.RequestType.WRITE_DATA,
                                 (byte) 0x23,
                                 request.toBytes(),
                                 BleUuids.writeCharacteristicUuid,
                                 new WriteDataCallback(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
