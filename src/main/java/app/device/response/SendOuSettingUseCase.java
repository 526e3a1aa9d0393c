/*
 * Wraps the settings write in an Observable; every subscription runs the same
 * SendOuSettingOnSubscribe and so sends the cast message again.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.SendOuSettingMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class SendOuSettingUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a SendOuSettingMessage, or the cast throws.
        SendOuSettingMessage request = (SendOuSettingMessage) requestParams;

        return Observable.create(new SendOuSettingOnSubscribe(this, request));
    }
}
