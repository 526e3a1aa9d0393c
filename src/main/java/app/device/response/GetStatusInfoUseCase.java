/*
 * Produces an Observable that reads status through GetStatusInfoOnSubscribe each time it is
 * subscribed; creating it alone sends nothing.
 */
package app.device.response;

import app.protocol.message.GetStatusInfoMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class GetStatusInfoUseCase extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams request) {
        // Any other request type throws ClassCastException.
        GetStatusInfoMessage req = (GetStatusInfoMessage) request;
        return Observable.create(new GetStatusInfoOnSubscribe(this, req));
    }
}
