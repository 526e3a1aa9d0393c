package app.device.response;

import app.protocol.message.ConfigDataPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteRequestFactoryB extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // Only a ConfigDataPacket passes this cast.
        ConfigDataPacket request = (ConfigDataPacket) requestParams;

        return d.b_2.a(new WriteHandler(this, request));
    }
}
