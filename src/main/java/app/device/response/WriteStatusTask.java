/*
 * Sends a SendAreaSettingMessage as a WRITE_DATA request to the write characteristic, once per
 * subscription. Any exception from toBytes or from starting the request goes to the subscriber
 * through ErrorHelper.reportError. The reply reaches the subscriber only through the callback.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.SendAreaSettingMessage;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class WriteStatusTask implements Observable.OnSubscribe {

   public final SendAreaSettingMessage request;

   public WriteStatusTask(WriteStatusFactory factory,
                          SendAreaSettingMessage request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         // The request bytes go out as write 0x38; WriteRecordCallback reads the reply into a
         // SendAreaSettingResponse.
         GattManager.instance.requestReadWrite(
               GattManager.RequestType.WRITE_DATA,
               (byte) 0x38,
               request.toBytes(),
               BleUuids.writeCharacteristicUuid,
               new WriteRecordCallback(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
