package app.device.response;

import app.protocol.message.LoginInfoPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ReplyRequestFactory extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a LoginInfoPacket, or the cast throws before a handler exists.
        LoginInfoPacket request = (LoginInfoPacket) requestParams;

        return d.b_2.a(new SettingsWriteHandler(this, request));
    }
}
