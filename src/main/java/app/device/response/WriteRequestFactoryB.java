package app.device.response;

import rx.Observable;

import app.protocol.message.ConfigDataPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteRequestFactoryB extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // Only a ConfigDataPacket passes this cast.
        ConfigDataPacket request = (ConfigDataPacket) requestParams;

        return Observable.create(new WriteHandler(this, request));
    }
}
