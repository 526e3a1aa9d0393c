package app.device.response;

import rx.Observable;

import app.protocol.message.NullPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactoryE extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a NullPacket, or the cast throws.
        NullPacket request = (NullPacket) requestParams;

        return Observable.create(new ReadHandlerB(this, request));
    }
}
