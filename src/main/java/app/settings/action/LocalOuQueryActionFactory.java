/*
 * Casts the generic params to LocalOamQueryRequest and wraps a new LocalOuQueryAction in
 * Observable.create, deferring the query until subscription.
 */
package app.settings.action;

import rx.Observable;

import app.settings.request.LocalOamQueryRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class LocalOuQueryActionFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        LocalOamQueryRequest request = (LocalOamQueryRequest) requestParams;
        return Observable.create(new LocalOuQueryAction(this, request));
    }
}
