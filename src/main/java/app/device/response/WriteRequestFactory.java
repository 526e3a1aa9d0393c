/*
 * Maps request parameters to an Observable that runs a ReplyWriteHandler for the LastUpdateMessage
 * when it is subscribed to, so the write waits for subscription.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.LastUpdateMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

/**
 * The cast fails for anything other than a LastUpdateMessage.
 */
public class WriteRequestFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        LastUpdateMessage request = (LastUpdateMessage) requestParams;

        return Observable.create(new ReplyWriteHandler(this, request));
    }
}
