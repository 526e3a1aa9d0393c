package app.device.response;

import app.protocol.message.NullPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactoryE extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a NullPacket, or the cast throws.
        NullPacket request = (NullPacket) requestParams;

        return d.b_2.a(new ReadHandlerB(this, request));
    }
}
