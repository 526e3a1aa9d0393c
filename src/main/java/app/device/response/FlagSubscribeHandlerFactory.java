/*
 * Use case that casts its request to InitServiceMessage, then returns an Observable that runs
 * FlagSubscribeHandler on subscription. A request of another type throws ClassCastException.
 */
package app.device.response;

import app.protocol.message.InitServiceMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class FlagSubscribeHandlerFactory extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams request) {
        InitServiceMessage req = (InitServiceMessage) request;
        return Observable.create(new FlagSubscribeHandler(this));
    }
}
