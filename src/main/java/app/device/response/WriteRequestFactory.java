package app.device.response;

import app.protocol.message.NameLoginPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

/**
 * The cast fails for anything other than a NameLoginPacket.
 */
public class WriteRequestFactory extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        NameLoginPacket request = (NameLoginPacket) requestParams;

        return d.b_2.a(new ReplyWriteHandler(this, request));
    }
}
