package app.device.response;

import rx.Observable;

import app.protocol.message.ParamsRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteRequestFactoryC extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a ParamsRequest, or the cast throws.
        ParamsRequest request = (ParamsRequest) requestParams;

        return Observable.create(new WriteHandlerJ(this, request));
    }
}
