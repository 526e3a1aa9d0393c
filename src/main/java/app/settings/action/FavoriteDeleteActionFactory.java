/*
 * Casts the generic params to FavoriteDeleteRequest and wraps a new FavoriteDeleteAction in
 * Observable.create, so nothing touches the provider until someone subscribes.
 */
package app.settings.action;

import rx.Observable;

import app.settings.request.FavoriteDeleteRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class FavoriteDeleteActionFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        FavoriteDeleteRequest request = (FavoriteDeleteRequest) requestParams;
        return Observable.create(new FavoriteDeleteAction(this, request));
    }
}
