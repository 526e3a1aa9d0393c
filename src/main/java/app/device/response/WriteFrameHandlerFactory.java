/*
 * Use case that casts its request to NamePacket and returns an Observable that runs
 * WriteFrameHandler on subscription.
 */
package app.device.response;

import app.protocol.message.NamePacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteFrameHandlerFactory extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams request) {
        NamePacket req = (NamePacket) request;
        return Observable.create(new WriteFrameHandler(this, req));
    }
}
