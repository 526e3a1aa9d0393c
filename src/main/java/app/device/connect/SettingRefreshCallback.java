package app.device.connect;

import app.network.callback.ApiCallback;
import app.protocol.message.WriteNotificationResult;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

/**
 * Callback that moves on to loading the other setting info on success.
 */
public class SettingRefreshCallback
        extends ApiCallback {

    public final ConnectPresenter presenter;

    public SettingRefreshCallback(ConnectPresenter presenter, BaseView view, int titleResId,
            int messageResId, String dialogTag, boolean progressCancelable, boolean progressOverlay) {
        super(view, titleResId, messageResId, dialogTag, progressCancelable, progressOverlay);
        this.presenter = presenter;
    }

    /**
     * On success this moves on to getOtherSettingInfo. The cast throws ClassCastException if the
     * response is not a WriteNotificationResult.
     */
    @Override
    public void handleSuccess(BaseResult response) {
        WriteNotificationResult result = (WriteNotificationResult) response;
        this.presenter.getOtherSettingInfo();
    }

    @Override
    public void handleFailure(Throwable error) {

    }
}
