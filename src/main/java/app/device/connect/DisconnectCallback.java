/*
 * Completion callback for disconnectAndWait. Whatever the outcome, it counts down the latch the
 * caller waits on, so the blocked thread resumes after either success or failure.
 */
package app.device.connect;

import java.util.concurrent.CountDownLatch;

import app.task.params.BaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class DisconnectCallback extends ApiCallback {
    public final ConnectPresenter presenter;
    public final CountDownLatch latch;

    public DisconnectCallback(ConnectPresenter presenter, BaseView view, int titleId, int messageId, String tag, boolean closeOnSuccess, boolean closeOnError, CountDownLatch latch) {
        super(view, titleId, messageId, tag, closeOnSuccess, closeOnError);
        this.presenter = presenter;
        this.latch = latch;
    }

    @Override
    public void handleFailure(Throwable error) {
        presenter.getLogTag();

        // Released on failure too, so the waiting caller is not left blocked.
        latch.countDown();
    }

    @Override
    public void handleSuccess(BaseResult result) {
        presenter.getLogTag();

        latch.countDown();
    }
}
