/*
 * Casts the request parameters to a LoginInfoPacket and wraps a SettingsWriteHandler for it in an
 * Observable, so nothing runs until someone subscribes.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.LoginInfoPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReplyRequestFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        LoginInfoPacket request = (LoginInfoPacket) requestParams;

        return Observable.create(new SettingsWriteHandler(this, request));
    }
}
