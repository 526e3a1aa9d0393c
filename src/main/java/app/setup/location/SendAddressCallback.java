/*
 * Handles the device's reply to the site-address write: code 0 moves on to the site-name step, and
 * any other code shows the send-result error dialog.
 */
package app.setup.location;

import app.network.callback.ApiCallback;
import app.protocol.message.SendAddressResponse;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

public class SendAddressCallback extends ApiCallback {
    public final SiteSettingPresenter presenter;

    public SendAddressCallback(SiteSettingPresenter presenter, BaseView view, int shortMessageRes, int longMessageRes, String tag, boolean cancelable, boolean backOnError) {
        // Dialog titles, messages, tag, cancelability and back-on-error behaviour go to
        // ApiCallback unchanged.
        super(view, shortMessageRes, longMessageRes, tag, cancelable, backOnError);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult result) {
        SendAddressResponse codeResponse = (SendAddressResponse) result;
        SiteSettingPresenter presenter = this.presenter;
        presenter.getLogTag();
        String message = "onSendLocationAddressComplete result:" + codeResponse;
        if (codeResponse.code != 0) {
            presenter.showSendResultError();
            return;
        }
        // Continues the chain in the presenter, which closes the screen at once if the name is
        // unchanged, or sends the name first.
        presenter.sendSiteNameIfChanged();
    }

    @Override
    public void handleFailure(Throwable error) {
    }
}
