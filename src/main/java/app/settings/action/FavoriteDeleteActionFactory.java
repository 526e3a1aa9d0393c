package app.settings.action;

import app.settings.request.FavoriteDeleteRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import d.b_2;

public class FavoriteDeleteActionFactory extends AsyncUseCase {

    /**
     * Casts without checking, so a wrong request type throws here before any action exists. Each
     * call wraps a fresh action.
     */
    @Override
    public b_2 buildObservable(RequestParams requestParams) {
        FavoriteDeleteRequest request = (FavoriteDeleteRequest) requestParams;
        return b_2.a(new FavoriteDeleteAction(this, request));
    }
}
