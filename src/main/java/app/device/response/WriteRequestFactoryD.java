package app.device.response;

import rx.Observable;

import app.protocol.message.SettingsPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteRequestFactoryD extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a SettingsPacket, or the cast throws.
        SettingsPacket request = (SettingsPacket) requestParams;

        return Observable.create(new WriteHandlerL(this, request));
    }
}
