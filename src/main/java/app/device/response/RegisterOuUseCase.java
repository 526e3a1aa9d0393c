/*
 * Wraps registration in an Observable; each subscription runs the same RegisterOuOnSubscribe and
 * so writes the message once more.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.RegisterOuMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class RegisterOuUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a RegisterOuMessage, or the cast throws.
        RegisterOuMessage request = (RegisterOuMessage) requestParams;

        return Observable.create(new RegisterOuOnSubscribe(this, request));
    }
}
