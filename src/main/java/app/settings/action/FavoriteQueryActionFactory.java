/*
 * Casts the generic params to FavoriteQueryRequest and wraps a new FavoriteQueryAction in
 * Observable.create, deferring the query until subscription.
 */
package app.settings.action;

import rx.Observable;

import app.settings.request.FavoriteQueryRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class FavoriteQueryActionFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        FavoriteQueryRequest request = (FavoriteQueryRequest) requestParams;
        return Observable.create(new FavoriteQueryAction(this, request));
    }
}
