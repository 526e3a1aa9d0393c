/*
 * Use case that casts its request to AuthOuMessage and returns an Observable that runs
 * WriteRequestHandler on subscription.
 */
package app.device.response;

import app.protocol.message.AuthOuMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteRequestHandlerFactory extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams request) {
        AuthOuMessage req = (AuthOuMessage) request;
        return Observable.create(new WriteRequestHandler(this, req));
    }
}
