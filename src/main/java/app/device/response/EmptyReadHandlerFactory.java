/*
 * Use case that casts its request to GetSiteInfoRequest and returns an Observable that runs
 * EmptyReadHandler on subscription.
 */
package app.device.response;

import app.protocol.message.GetSiteInfoRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class EmptyReadHandlerFactory extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams request) {
        GetSiteInfoRequest req = (GetSiteInfoRequest) request;
        return Observable.create(new EmptyReadHandler(this, req));
    }
}
