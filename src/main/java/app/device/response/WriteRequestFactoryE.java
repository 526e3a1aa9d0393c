package app.device.response;

import app.protocol.message.LocationRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteRequestFactoryE extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a LocationRequest, or the cast throws.
        LocationRequest request = (LocationRequest) requestParams;

        return d.b_2.a(new WriteHandlerM(this, request));
    }
}
