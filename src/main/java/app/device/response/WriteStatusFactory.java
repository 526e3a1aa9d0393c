/*
 * Builds an Observable that, on each subscribe, runs a WriteStatusTask for the
 * SendAreaSettingMessage in the params; no request is made until something subscribes.
 */
package app.device.response;

import app.protocol.message.SendAreaSettingMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteStatusFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than SendAreaSettingMessage throw ClassCastException before any Observable exists.
      SendAreaSettingMessage request = (SendAreaSettingMessage) params;
      return Observable.create(new WriteStatusTask(this, request));
   }
}
