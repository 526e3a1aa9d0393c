package app.device.response;

import app.protocol.message.DeviceInfoPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

/**
 * requestParams must be a DeviceInfoPacket, or the cast throws.
 */
public class ReadRequestFactoryB extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        DeviceInfoPacket request = (DeviceInfoPacket) requestParams;

        return d.b_2.a(new DataWriteHandler(this, request));
    }
}
