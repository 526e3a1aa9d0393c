/*
 * Use case that casts its request to GetAreaInfoMessage and wraps a GetAreaInfoOnSubscribe in an
 * Observable, so device work starts only on subscription.
 */
package app.device.response;

import app.protocol.message.GetAreaInfoMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class BlockHandlerFactory extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams request) {
        GetAreaInfoMessage req = (GetAreaInfoMessage) request;
        return Observable.create(new GetAreaInfoOnSubscribe(this, req));
    }
}
