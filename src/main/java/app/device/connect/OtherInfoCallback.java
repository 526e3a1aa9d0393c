/*
 * Receives the other-settings read and passes the response to
 * ConnectPresenter.onOtherInfoComplete, which checks it and sends the login record.
 */
package app.device.connect;

import app.protocol.message.SiteInfoResponse;
import app.task.params.BaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class OtherInfoCallback extends ApiCallback {
    public final ConnectPresenter presenter;

    public OtherInfoCallback(ConnectPresenter presenter, BaseView view, int titleId, int messageId, String tag, boolean closeOnSuccess, boolean closeOnError) {
        super(view, titleId, messageId, tag, closeOnSuccess, closeOnError);
        this.presenter = presenter;
    }

    @Override
    public void handleFailure(Throwable error) {

    }

    @Override
    public void handleSuccess(BaseResult result) {
        // The result must be a SiteInfoResponse; any other type throws ClassCastException here.
        SiteInfoResponse response = (SiteInfoResponse) result;
        ConnectPresenter.onOtherInfoComplete(presenter, response);
    }
}
