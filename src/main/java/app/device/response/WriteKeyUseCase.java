package app.device.response;

import app.protocol.message.KeyPacketB;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteKeyUseCase extends AsyncUseCase {
    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a KeyPacketB, or the cast throws ClassCastException.
        return d.b_2.a(new WriteKeyOnSubscribe(this, (KeyPacketB) requestParams));
    }
}
