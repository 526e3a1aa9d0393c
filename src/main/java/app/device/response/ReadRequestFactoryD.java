package app.device.response;

import rx.Observable;

import app.protocol.message.PairPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReadRequestFactoryD extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // Only a PairPacket passes this cast.
        PairPacket request = (PairPacket) requestParams;

        return Observable.create(new WriteHandlerK(this, request));
    }
}
