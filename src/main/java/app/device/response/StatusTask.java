/*
 * On each subscription, passes the request's uuid and enabled value to
 * GattManager.requestWriteDescriptor. FlagCallbackNoData then reports only success or failure, and
 * any exception while starting the write goes to ErrorHelper.reportError.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.UuidMessage;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class StatusTask implements Observable.OnSubscribe {

   public final UuidMessage request;

   public StatusTask(WriteNotificationUseCase factory, UuidMessage request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         GattManager.instance.requestWriteDescriptor(
               request.uuid,
               request.enabled,
               new FlagCallbackNoData(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }
   }
}
