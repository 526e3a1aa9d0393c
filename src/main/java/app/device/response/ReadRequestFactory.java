package app.device.response;

import rx.Observable;

import app.protocol.message.HeartbeatRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a HeartbeatRequest, or the cast throws here.
        HeartbeatRequest request = (HeartbeatRequest) requestParams;

        return Observable.create(new DataReadHandler(this, request));
    }
}
