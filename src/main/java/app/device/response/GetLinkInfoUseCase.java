/*
 * Produces an Observable whose every subscription runs GetLinkInfoOnSubscribe with the cast
 * GetLinkInfoMessage, so reads happen only on subscription.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.GetLinkInfoMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class GetLinkInfoUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a GetLinkInfoMessage, or the cast throws.
        GetLinkInfoMessage request = (GetLinkInfoMessage) requestParams;

        return Observable.create(new GetLinkInfoOnSubscribe(this, request));
    }
}
