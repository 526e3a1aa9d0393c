package app.device.response;

import app.protocol.message.HeartbeatRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactory extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a HeartbeatRequest, or the cast throws here.
        HeartbeatRequest request = (HeartbeatRequest) requestParams;

        return d.b_2.a(new DataReadHandler(this, request));
    }
}
