/*
 * Loads the error history as soon as the view is created and reports problems through the view.
 * retry builds a fresh request and callback on each call but reuses one use case. onDestroy
 * cancels that use case's work.
 */
package errorhistory;

import android.app.Activity;
import android.os.Bundle;

import app.core.ActivityTracker;
import app.protocol.message.GetErrorHistoryMessage;
import app.device.response.GetErrorHistoryUseCase;
import app.task.core.Unsubscriber;
import app.ui.base.BasePresenter;

import jp.co.obbenia.shuttersetting.R;

public class ErrorHistoryPresenterImpl
        extends BasePresenter<ErrorHistoryView>
        implements ErrorHistoryPresenter {

    public ErrorHistoryPresenterImpl(ErrorHistoryView view) {
        super(view);
    }

    /**
     * A single use case serves every retry, so onDestroy can cancel all of them through it.
     */
    public GetErrorHistoryUseCase useCase = new GetErrorHistoryUseCase();

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        retry();
    }

    /**
     * Sends the error history request, at start and again after a timeout.
     */
    public void retry() {
        String callerTag = "GET_ERROR_HISTORY_ERROR_DIALOG_TAG";
        GetErrorHistoryMessage request = new GetErrorHistoryMessage();
        // The last two arguments are isCancelable and isRetryable, both true.
        useCase.execute(new ErrorHistoryCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, callerTag, true, true), request);
    }

    @Override
    public void onDestroy() {
        Unsubscriber.cancelAll(useCase);
        super.onDestroy();
    }

    /**
     * Shows the connection error only for the current activity, and skips it when errorShown is
     * already true.
     */
    @Override
    public void onConnected() {
        if (ActivityTracker.isCurrentActivity((Activity) view) == true) {
            if (errorShown == true) {
                return;
            }
            showConnectionError();
        }
    }

    /**
     * Forwards to view.showError. The callback calls it both for a non-zero request result and for
     * a failure.
     */
    public final void showHistoryError() {
        view.showError();
    }

}
