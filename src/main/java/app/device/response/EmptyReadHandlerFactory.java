package app.device.response;

import app.protocol.message.EmptyRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class EmptyReadHandlerFactory extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams request) {
        // Any other request type throws ClassCastException here.
        EmptyRequest req = (EmptyRequest) request;
        return Observable.create(new EmptyReadHandler(this, req));
    }
}
