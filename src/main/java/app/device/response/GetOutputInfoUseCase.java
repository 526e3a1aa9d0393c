/*
 * Produces an Observable that runs ReadConfigTask with this use case and the cast message on each
 * subscription, so the output-information read starts only when subscribed.
 */
package app.device.response;

import app.protocol.message.GetOutputInfoMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class GetOutputInfoUseCase extends AsyncUseCase {

   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than GetOutputInfoMessage throw ClassCastException before any Observable exists.
      GetOutputInfoMessage request = (GetOutputInfoMessage) params;
      return Observable.create(new ReadConfigTask(this, request));
   }
}
