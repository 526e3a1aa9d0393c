/*
 * Handles the reply to OuPresenter.requestConnect: a 0 auth result shows the password dialog for
 * the same device, and any other code shows the connect request error.
 */
package app.link.devicelist;

import app.network.callback.ApiCallback;
import app.protocol.message.AuthCodeResponse;
import app.settings.item.DeviceItem;
import app.ui.base.BaseView;

public class ConnectRequestCallback extends ApiCallback<AuthCodeResponse> {

    /**
     * The device the connect request was sent for, handed on to the password dialog.
     */
    public final DeviceItem ouInfo;
    public final OuPresenter presenter;

    public ConnectRequestCallback(OuPresenter presenter, BaseView view, int title, int message, String errorTag, boolean showProgress, boolean showError, DeviceItem ouInfo) {
        super(view, title, message, errorTag, showProgress, showError);
        this.presenter = presenter;
        this.ouInfo = ouInfo;
    }

    @Override
    public void handleSuccess(AuthCodeResponse result) {
        presenter.getLogTag();
        String message = "onConnectRequestOuComplete result:" + result;
        if (result.getAuthResult() != 0) {
            presenter.showConnectRequestError();
        } else {
            ((LinkDeviceFragment) presenter.view).showPasswordDialog(ouInfo);
        }
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
