package app.device.response;

import app.protocol.message.PairPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactoryD extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // Only a PairPacket passes this cast.
        PairPacket request = (PairPacket) requestParams;

        return d.b_2.a(new WriteHandlerK(this, request));
    }
}
