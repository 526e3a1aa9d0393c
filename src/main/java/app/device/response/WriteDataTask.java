/*
 * Each subscription to the Observable from WriteDataFactory sends one ResetOuMessage as a
 * WRITE_DATA request to the write characteristic. Failures thrown before the request is handed
 * off, including from toBytes, go to the subscriber through ErrorHelper.reportError.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.ResetOuMessage;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class WriteDataTask implements Observable.OnSubscribe {

   public final ResetOuMessage request;

   /**
    * The request is kept for the task's lifetime and serialized again on every subscription.
    */
   public WriteDataTask(WriteDataFactory factory, ResetOuMessage request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         // The serialized request is the payload of write 0x48; ReadDataCallback parses the reply
         // into an ResetOuResponse.
         GattManager
               .instance
               .requestReadWrite(GattManager.RequestType.WRITE_DATA,
                                 (byte) 0x48,
                                 request.toBytes(),
                                 BleUuids.writeCharacteristicUuid,
                                 new ReadDataCallback(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
