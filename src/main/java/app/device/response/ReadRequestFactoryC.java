package app.device.response;

import app.protocol.message.PingRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactoryC extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a PingRequest, or the cast throws.
        PingRequest request = (PingRequest) requestParams;

        return d.b_2.a(new ReadHandler(this));
    }
}
