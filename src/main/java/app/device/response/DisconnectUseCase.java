/*
 * Produces an Observable that, on each subscription, asks GattManager to disconnect through
 * DisconnectOnSubscribe, with any error handed to the subscriber.
 */
package app.device.response;

import app.protocol.message.DisconnectMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class DisconnectUseCase extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // The cast only checks the type; DisconnectOnSubscribe never gets the message.
      DisconnectMessage message = (DisconnectMessage) params;
      return Observable.create(new DisconnectOnSubscribe(this));
   }
}
