/*
 * Builds the Observable for a password change. Each subscription runs a DataWriteHandler made from
 * this use case and the cast message, so nothing is written until something subscribes.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.ChangeOuPasswordMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

/**
 * requestParams must be a ChangeOuPasswordMessage, or the cast throws.
 */
public class ChangeOuPasswordUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        ChangeOuPasswordMessage request = (ChangeOuPasswordMessage) requestParams;

        return Observable.create(new DataWriteHandler(this, request));
    }
}
