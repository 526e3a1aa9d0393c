package app.device.response;

import app.protocol.message.KeyedPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactoryF extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // Only a KeyedPacket passes this cast.
        KeyedPacket request = (KeyedPacket) requestParams;

        return d.b_2.a(new WriteHandlerN(this, request));
    }
}
