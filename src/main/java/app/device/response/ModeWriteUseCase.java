package app.device.response;

import app.protocol.message.ModePacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ModeWriteUseCase extends AsyncUseCase {
    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a ModePacket, or the cast throws ClassCastException.
        return d.b_2.a(new ModeWriteOnSubscribe(this, (ModePacket) requestParams));
    }
}
