package app.setup.location;

import app.device.response.WriteFrameHandlerFactory;
import app.network.callback.ApiCallback;
import app.protocol.message.IntResponse;
import app.protocol.message.NamePacket;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

import jp.co.obbenia.shuttersetting.R;

/**
 * Handles the last-update reply. Code 0 moves on to the name write, or skips it when the name is
 * unchanged; any other value shows an error.
 */
public class LastUpdateCallback extends ApiCallback {
    public final SiteSettingPresenter presenter;

    public LastUpdateCallback(SiteSettingPresenter presenter, BaseView view, int shortMessageRes, int longMessageRes, String tag, boolean cancelable, boolean backOnError) {
        super(view, shortMessageRes, longMessageRes, tag, cancelable, backOnError);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult result) {
        IntResponse intResponse = (IntResponse)result;
        SiteSettingPresenter presenter = this.presenter;
        presenter.getLogTag();
        String message = "onLastUpdateRequestComplete result:" + intResponse;
        if (intResponse.getValue() != 0) {
            presenter.showSendResultError();
            return;
        }
        // Site name unchanged: skip sending the location address
        if (presenter.isSiteNameUnchanged()) {
            presenter.sendSiteNameIfChanged();
            return;
        }
        // Kept on the presenter so that onDestroy can cancel it.
        presenter.locationRequest = new WriteFrameHandlerFactory();

        NamePacket params = new NamePacket();
        params.name = presenter.view.getSiteName();
        presenter.locationRequest.execute(
                new SendAddressCallback(presenter, presenter.view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SEND_LOCATION_ADDRESS_ERROR_DIALOG_TAG", false, true),
                params
        );
    }

    @Override
    public void handleFailure(Throwable error) {
    }
}
