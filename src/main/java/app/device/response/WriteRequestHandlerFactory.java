package app.device.response;

import app.protocol.message.KeyPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteRequestHandlerFactory extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams request) {
        // Any other request type throws ClassCastException here.
        KeyPacket req = (KeyPacket) request;
        return Observable.create(new WriteRequestHandler(this, req));
    }
}
