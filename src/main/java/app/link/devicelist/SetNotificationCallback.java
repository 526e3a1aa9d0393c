/*
 * Callback for the notification request sent by OuPresenter.setNotification; it only forwards the
 * error dialog title, message, tag and progress flags to ApiCallback and takes no further action
 * on success or failure.
 */
package app.link.devicelist;

import app.network.callback.ApiCallback;
import app.protocol.message.WriteNotificationResult;
import app.ui.base.BaseView;

public class SetNotificationCallback extends ApiCallback<WriteNotificationResult> {
    public SetNotificationCallback(OuPresenter presenter, BaseView view, int title, int message, String errorTag, boolean showProgress, boolean showError) {
        super(view, title, message, errorTag, showProgress, showError);
    }

    @Override
    public void handleSuccess(WriteNotificationResult result) {
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
