/*
 * Performs the disconnect-message exchange for each subscriber. call casts the raw subscriber,
 * serialises the stored message, queues it on the write characteristic and lets FlagCallback
 * answer that subscriber. Subscribing twice sends the message twice.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.DisconnectOuMessage;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class DisconnectOuOnSubscribe implements Observable.OnSubscribe {

   /**
    * Serialised on every call, not at construction.
    */
   public final DisconnectOuMessage request;

   public DisconnectOuOnSubscribe(DisconnectOuUseCase factory, DisconnectOuMessage request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      // The raw OnSubscribe hands the subscriber over as Object, so this cast is needed before it
      // can be passed on.
      Subscriber subscriber = (Subscriber) param;
      try {
         // The request bytes go out as write 0x27; FlagCallback leaves decoding to
         // DisconnectOuResponse.parse.
         GattManager.instance.requestReadWrite(
               GattManager.RequestType.WRITE_DATA,
               (byte) 0x27,
               request.toBytes(),
               BleUuids.writeCharacteristicUuid,
               new FlagCallback(this, subscriber));
      } catch (Throwable throwable) {
         // toBytes runs inside the try, so its failure reaches the subscriber.
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
