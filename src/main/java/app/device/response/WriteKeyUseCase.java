package app.device.response;

import rx.Observable;

import app.protocol.message.KeyPacketB;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteKeyUseCase extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a KeyPacketB, or the cast throws ClassCastException.
        return Observable.create(new WriteConfigTaskAlt(this, (KeyPacketB) requestParams));
    }
}
