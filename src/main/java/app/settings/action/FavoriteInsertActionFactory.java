/*
 * Casts the generic params to FavoriteInsertRequest and wraps a new FavoriteInsertAction in
 * Observable.create, deferring the insert until subscription.
 */
package app.settings.action;

import rx.Observable;

import app.settings.request.FavoriteInsertRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class FavoriteInsertActionFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        FavoriteInsertRequest request = (FavoriteInsertRequest) requestParams;
        return Observable.create(new FavoriteInsertAction(this, request));
    }
}
