/*
 * Wraps the TextPacket from the params in a SendSiteNameOnSubscribe inside a deferred Observable;
 * params of any other type fail the cast immediately.
 */
package app.device.response;

import app.protocol.message.TextPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class ReadDataTaskFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      TextPacket packet = (TextPacket) params;
      return Observable.create(new SendSiteNameOnSubscribe(this, packet));
   }
}
