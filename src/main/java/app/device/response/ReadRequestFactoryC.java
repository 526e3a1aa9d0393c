package app.device.response;

import rx.Observable;

import app.protocol.message.PingRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactoryC extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a PingRequest, or the cast throws.
        PingRequest request = (PingRequest) requestParams;

        return Observable.create(new ReadHandler(this));
    }
}
