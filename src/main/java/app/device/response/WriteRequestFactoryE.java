package app.device.response;

import rx.Observable;

import app.protocol.message.LocationRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteRequestFactoryE extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a LocationRequest, or the cast throws.
        LocationRequest request = (LocationRequest) requestParams;

        return Observable.create(new WriteHandlerM(this, request));
    }
}
