/*
 * Runs once per subscription to the Observable that WriteConfigFactory builds, sending the stored
 * BackFactoryMessage through GattManager. Anything thrown while serializing or starting the
 * request goes to the subscriber through ErrorHelper.reportError, and the reply is handled by the
 * callback.
 */
package app.device.response;

import app.ble.BleUuids;
import app.ble.GattManager;
import app.protocol.message.BackFactoryMessage;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class WriteConfigTask implements Observable.OnSubscribe {

   public final BackFactoryMessage request;

   public WriteConfigTask(WriteConfigFactory factory,
                          BackFactoryMessage request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         // The request bytes go out as write 0xb5; ReadConfigCallback reads the reply into a
         // BackFactoryResponse code.
         GattManager.instance.requestReadWrite(
               GattManager.RequestType.WRITE_DATA,
               (byte) 0xb5,
               request.toBytes(),
               BleUuids.writeCharacteristicUuid,
               new ReadConfigCallback(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
