package app.device.response;

import app.protocol.message.VersionString;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class DataRequestFactory extends AsyncUseCase {

    @Override
    public d.b_2 createObservable(RequestParams requestParams) {
        // requestParams must be a VersionString; any other type throws ClassCastException here,
        // before a DeviceInfoWriter is created.
        VersionString versionString = (VersionString) requestParams;
        return d.b_2.a(new DeviceInfoWriter(this, versionString));
    }
}
