/*
 * Sends a READ_DATA request with the byte 0x33 to the service UUID once per subscription and
 * routes the reply through HeaderDecodeCallback. Exceptions thrown while preparing or starting the
 * request reach the subscriber through ErrorHelper.reportError.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.GetOtherInfoMessage;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class ReadDataTask implements Observable.OnSubscribe {

   public final GetOtherInfoMessage request;

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         // the packet is built, but a read request is sent without payload
         request.toBytes();
         GattManager
               .instance
               .requestReadWrite(GattManager.RequestType.READ_DATA,
                                 (byte) 0x33,
                                 null,
                                 BleUuids.serviceUuid,
                                 new HeaderDecodeCallback(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }

   /**
    * ReadDataFactory makes one task per Observable, so repeated subscriptions reuse this request
    * and send a fresh read each time.
    */
   public ReadDataTask(ReadDataFactory factory, GetOtherInfoMessage request) {
      super();
      this.request = request;
   }
}
