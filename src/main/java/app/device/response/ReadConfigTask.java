/*
 * On each subscription, issues a READ_DATA request with the byte 0x32 against the service UUID.
 * ReadStatusCallbackFull then decodes the reply into an OutputConfigResponse for the subscriber.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.GetOutputInfoMessage;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class ReadConfigTask implements Observable.OnSubscribe {

   public final GetOutputInfoMessage request;

   public ReadConfigTask(GetOutputInfoUseCase factory,
                         GetOutputInfoMessage request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         // the packet is built, but a read request is sent without payload
         request.toBytes();
         // Only exceptions raised before this call returns reach the catch below and go to
         // ErrorHelper.reportError; the reply itself is handled by the callback.
         GattManager
               .instance
               .requestReadWrite(GattManager.RequestType.READ_DATA,
                                 (byte) 0x32,
                                 null,
                                 BleUuids.serviceUuid,
                                 new ReadStatusCallbackFull(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
