package app.device.response;

import app.protocol.message.ParamsRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteRequestFactoryC extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a ParamsRequest, or the cast throws.
        ParamsRequest request = (ParamsRequest) requestParams;

        return d.b_2.a(new WriteHandlerJ(this, request));
    }
}
