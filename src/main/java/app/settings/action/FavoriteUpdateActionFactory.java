/*
 * Casts the generic params to FavoriteUpdateRequest and wraps a new FavoriteUpdateAction in
 * Observable.create, deferring the update until subscription.
 */
package app.settings.action;

import rx.Observable;

import app.settings.request.FavoriteUpdateRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class FavoriteUpdateActionFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        FavoriteUpdateRequest request = (FavoriteUpdateRequest) requestParams;
        return Observable.create(new FavoriteUpdateAction(this, request));
    }
}
