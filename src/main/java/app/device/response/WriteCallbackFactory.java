/*
 * Creates a deferred Observable around a WriteCallbackTask for a LabelPacket; params of another
 * type fail the cast before any Observable is made.
 */
package app.device.response;

import app.protocol.message.LabelPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteCallbackFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      LabelPacket request = (LabelPacket) params;
      return Observable.create(new WriteCallbackTask(this, request));
   }
}
