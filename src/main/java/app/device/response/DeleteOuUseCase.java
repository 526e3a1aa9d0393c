/*
 * Wraps the delete exchange in an Observable; every subscription runs the same DeleteOuOnSubscribe
 * and so writes the message once more.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.DeleteOuMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class DeleteOuUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a DeleteOuMessage, or the cast throws.
        DeleteOuMessage request = (DeleteOuMessage) requestParams;

        return Observable.create(new DeleteOuOnSubscribe(this, request));
    }
}
