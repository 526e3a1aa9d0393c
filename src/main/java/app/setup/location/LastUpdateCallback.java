package app.setup.location;

import app.network.callback.ApiCallback;
import app.protocol.message.LastUpdateResponse;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

/**
 * Handles the last-update reply. Code 0 moves on to the address write, or skips it when the
 * address is unchanged; any other value shows an error.
 */
public class LastUpdateCallback extends ApiCallback {
    public final SiteSettingPresenter presenter;

    public LastUpdateCallback(SiteSettingPresenter presenter, BaseView view, int shortMessageRes, int longMessageRes, String tag, boolean cancelable, boolean backOnError) {
        super(view, shortMessageRes, longMessageRes, tag, cancelable, backOnError);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult result) {
        LastUpdateResponse intResponse = (LastUpdateResponse)result;
        SiteSettingPresenter presenter = this.presenter;
        presenter.getLogTag();
        String message = "onLastUpdateRequestComplete result:" + intResponse;
        if (intResponse.getValue() != 0) {
            presenter.showSendResultError();
            return;
        }
        presenter.register();
    }

    @Override
    public void handleFailure(Throwable error) {
    }
}
