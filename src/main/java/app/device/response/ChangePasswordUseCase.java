/*
 * Returns an Observable whose every subscription runs the same ChangePasswordOnSubscribe, so each
 * subscriber triggers its own write of this one message.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.ChangePasswordMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ChangePasswordUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // Only a ChangePasswordMessage passes this cast.
        ChangePasswordMessage request = (ChangePasswordMessage) requestParams;

        return Observable.create(new ChangePasswordOnSubscribe(this, request));
    }
}
