package app.device.response;

import app.protocol.message.SettingsPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteRequestFactoryD extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a SettingsPacket, or the cast throws.
        SettingsPacket request = (SettingsPacket) requestParams;

        return d.b_2.a(new WriteHandlerL(this, request));
    }
}
