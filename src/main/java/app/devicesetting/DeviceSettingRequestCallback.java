package app.devicesetting;

import app.network.callback.ApiCallback;
import app.protocol.message.SendOuSettingResponse;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

/**
 * Callback for link setting writes. A successful result is cast to SendOuSettingResponse and passed to
 * the presenter's onLinkInfoSent, so the request must return that type.
 */
public class DeviceSettingRequestCallback extends ApiCallback {

    public final DeviceSettingPresenter presenter;

    public DeviceSettingRequestCallback(DeviceSettingPresenter presenter,
                                        BaseView view,
                                        int errorTitle,
                                        int errorMessage,
                                        String viewTag,
                                        boolean isCancelable,
                                        boolean isBlocking) {
        super(view, errorTitle, errorMessage, viewTag, isCancelable, isBlocking);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult result) {
        SendOuSettingResponse response = (SendOuSettingResponse)result;
        presenter.onLinkInfoSent(response);
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
