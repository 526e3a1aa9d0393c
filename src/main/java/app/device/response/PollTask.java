/*
 * Starts a GattManager connect for the context and name in a ContextRequest each time it is
 * subscribed. AckCallback later reports the outcome to that subscriber, and anything thrown while
 * starting the connect goes to ErrorHelper.reportError instead.
 */
package app.device.response;

import app.ble.GattManager;
import app.protocol.message.ContextRequest;
import support.helper.ErrorHelper;
import rx.Observable;
import rx.Subscriber;

public class PollTask implements Observable.OnSubscribe {

   public final ContextRequest request;

   public PollTask(PollTaskFactory factory, ContextRequest request) {
      super();
      this.request = request;
   }

   @Override
   public void call(Object param) {
      Subscriber subscriber = (Subscriber) param;
      try {
         GattManager manager = GattManager.instance;
         manager.connect(request.context,
                         request.name,
                         new AckCallback(this, subscriber));
      } catch (Throwable throwable) {
         ErrorHelper.reportError(throwable, subscriber);
      }

   }
}
