/*
 * Produces an Observable that sends the cast DisconnectOuMessage through DisconnectOuOnSubscribe
 * each time it is subscribed, never at creation.
 */
package app.device.response;

import app.protocol.message.DisconnectOuMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class DisconnectOuUseCase extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than DisconnectOuMessage throw ClassCastException.
      DisconnectOuMessage request = (DisconnectOuMessage) params;
      return Observable.create(new DisconnectOuOnSubscribe(this, request));
   }
}
