package app.device.response;

import rx.Observable;

import app.protocol.message.PasswordAuthMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class DataRequestFactory extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a PasswordAuthMessage; any other type throws ClassCastException here,
        // before a DeviceInfoWriter is created.
        PasswordAuthMessage versionString = (PasswordAuthMessage) requestParams;
        return Observable.create(new DeviceInfoWriter(this, versionString));
    }
}
