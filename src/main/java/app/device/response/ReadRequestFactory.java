package app.device.response;

import rx.Observable;

import app.protocol.message.GetDebugDataMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a GetDebugDataMessage, or the cast throws here.
        GetDebugDataMessage request = (GetDebugDataMessage) requestParams;

        return Observable.create(new DataReadHandler(this, request));
    }
}
