/*
 * Produces an Observable that runs StatusTask with this use case and the cast UuidMessage each
 * time it is subscribed.
 */
package app.device.response;

import app.protocol.message.UuidMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteNotificationUseCase extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than UuidMessage throw ClassCastException.
      UuidMessage request = (UuidMessage) params;
      return Observable.create(new StatusTask(this, request));
   }
}
