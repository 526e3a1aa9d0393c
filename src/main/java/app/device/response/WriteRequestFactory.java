package app.device.response;

import rx.Observable;

import app.protocol.message.NameLoginPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

/**
 * The cast fails for anything other than a NameLoginPacket.
 */
public class WriteRequestFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        NameLoginPacket request = (NameLoginPacket) requestParams;

        return Observable.create(new ReplyWriteHandler(this, request));
    }
}
