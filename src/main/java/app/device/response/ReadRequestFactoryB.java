package app.device.response;

import rx.Observable;

import app.protocol.message.DeviceInfoPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

/**
 * requestParams must be a DeviceInfoPacket, or the cast throws.
 */
public class ReadRequestFactoryB extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        DeviceInfoPacket request = (DeviceInfoPacket) requestParams;

        return Observable.create(new DataWriteHandler(this, request));
    }
}
