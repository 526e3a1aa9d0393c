package app.settings.action;

import app.settings.request.LocalOamQueryRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import d.b_2;

public class LocalOuQueryActionFactory extends AsyncUseCase {

    /**
     * Casts without checking, so a wrong request type throws here before any action exists. Each
     * call wraps a fresh action.
     */
    @Override
    public b_2 buildObservable(RequestParams requestParams) {
        LocalOamQueryRequest request = (LocalOamQueryRequest) requestParams;
        return b_2.a(new LocalOuQueryAction(this, request));
    }
}
