/*
 * Handles the reply to a write-notification request and retries it while attempts remain. An error
 * or common failure with retryCount above zero only sets retryPending. onSuccess then calls
 * ConnectPresenter.startWriteNotification with retryCount - 1 instead of finishing normally.
 */
package app.device.connect;

import app.network.callback.ApiCallback;
import app.protocol.message.WriteNotificationResult;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

/**
 * Retry state for link-device write notification failures.
 */
public class RetryCallback extends ApiCallback {
    public final ConnectPresenter presenter;
    /**
     * Remaining attempts; with 0, errors go to the base class handling.
     */
    public final int retryCount;
    public boolean retryPending;

    public RetryCallback(ConnectPresenter presenter, BaseView view, int titleResId,
            int messageResId, String dialogTag, boolean progressCancelable, boolean progressOverlay, int retryCount) {
        super(view, titleResId, messageResId, dialogTag, progressCancelable, progressOverlay);
        this.presenter = presenter;
        this.retryCount = retryCount;
    }

    @Override
    public void handleSuccess(BaseResult result) {
        WriteNotificationResult response = (WriteNotificationResult) result;
    }

    @Override
    public void onError(Throwable error) {
        presenter.getLogTag();
        String logMessage = "onFailure e:" + error;
        // Example: with retryCount 2 an error only flags a retry, while with 0 super.onError
        // reports it.
        if (this.retryCount > 0) {
            this.retryPending = true;
        } else {
            super.onError(error);
        }
    }

    @Override
    public void handleFailure(Throwable e) {
        presenter.getLogTag();
        String logMessage = "setWriteNotification onCommonFailure e: " + e;
        if (this.retryCount > 0) {
            this.retryPending = true;
        }
    }

    @Override
    public void onSuccess() {
        // A pending retry replaces the normal completion, so super.onSuccess runs only when no
        // failure was flagged.
        if (this.retryPending) {
            // try the write notification again with one attempt fewer
            ConnectPresenter.startWriteNotification(this.presenter, this.retryCount - 1);
        } else {
            super.onSuccess();
        }
    }

}
