package app.settings.action;

import app.settings.request.FavoriteQueryRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import d.b_2;

public class FavoriteQueryActionFactory extends AsyncUseCase {

    /**
     * Casts without checking, so a wrong request type throws here before any action exists. Each
     * call wraps a fresh action.
     */
    @Override
    public b_2 buildObservable(RequestParams requestParams) {
        FavoriteQueryRequest request = (FavoriteQueryRequest) requestParams;
        return b_2.a(new FavoriteQueryAction(this, request));
    }
}
