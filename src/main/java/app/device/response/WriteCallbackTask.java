/*
 * Writes a LabelPacket's bytes to the write characteristic with the byte 0x56 each time it is
 * subscribed. ReadStatusCallback turns the reply into a ProductVersionResponse for the subscriber.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.LabelPacket;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class WriteCallbackTask implements Observable.OnSubscribe {

   public final LabelPacket request;

   public WriteCallbackTask(WriteCallbackFactory factory,
                            LabelPacket request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         // toBytes runs inside the try, so a serialization failure reaches the subscriber via
         // ErrorHelper.reportError instead of escaping call.
         GattManager
               .instance
               .requestReadWrite(GattManager.RequestType.WRITE_DATA,
                                 (byte) 0x56,
                                 request.toBytes(),
                                 BleUuids.writeCharacteristicUuid,
                                 new ReadStatusCallback(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
