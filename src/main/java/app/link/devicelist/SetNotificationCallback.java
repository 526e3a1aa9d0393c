package app.link.devicelist;

import app.network.callback.ApiCallback;
import app.protocol.message.BaseMessageD;
import app.ui.base.BaseView;

/**
 * Success and failure are both ignored here. Any dialog comes from the flags passed to the base
 * callback.
 */
public class SetNotificationCallback extends ApiCallback<BaseMessageD> {
    public SetNotificationCallback(OuPresenter presenter, BaseView view, int title, int message, String errorTag, boolean showProgress, boolean showError) {
        super(view, title, message, errorTag, showProgress, showError);
    }

    @Override
    public void handleSuccess(BaseMessageD result) {
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
