/*
 * Produces an Observable that runs WriteHandler with this use case and the cast
 * SendOutputSettingMessage on each subscription, so the write starts only when subscribed.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.SendOutputSettingMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class SendOutputSettingUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // Only a SendOutputSettingMessage passes this cast.
        SendOutputSettingMessage request = (SendOutputSettingMessage) requestParams;

        return Observable.create(new WriteHandler(this, request));
    }
}
