/*
 * Sends the stored link-information request per subscriber. call casts the raw subscriber,
 * serialises the message, and queues it as a WRITE_DATA request on the write characteristic. A new
 * WriteConfigCallback holds that subscriber for the reply. It is built by WriteKeyUseCase, and
 * each subscription writes again.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.GetLinkInformationMessage;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class GetLinkInformationOnSubscribe implements Observable.OnSubscribe {

   /**
    * Serialised again on every subscription rather than once here.
    */
   public final GetLinkInformationMessage request;

   public GetLinkInformationOnSubscribe(WriteKeyUseCase factory,
                             GetLinkInformationMessage request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         // The request bytes go out as write 0x46; WriteConfigCallback expects the 7-byte layout
         // in reply.
         GattManager.instance
               .requestReadWrite(GattManager.RequestType.WRITE_DATA,
                                 (byte) 0x46,
                                 request.toBytes(),
                                 BleUuids.writeCharacteristicUuid,
                                 new WriteConfigCallback(this, subscriber));
      } catch (Throwable throwable) {
         // A serialization or request failure reaches the subscriber here.
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
