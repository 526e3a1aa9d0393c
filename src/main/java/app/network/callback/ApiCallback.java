/*
 * Turns a ResultCallback into one standard flow for requests tied to a BaseView. A result whose
 * isSuccess() is true goes to handleSuccess. An unsuccessful result or a thrown error first shows
 * an error dialog on the view, if enabled, and then goes to handleFailure. The public fields hold
 * the dialog's title and message resources, its tag and the flags copied from the constructors.
 * Only succeeded changes later, and it decides whether the no-argument onSuccess hides the view's
 * progress.
 */
package app.network.callback;

import android.os.Bundle;

import app.task.core.ResultCallback;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

import java.util.concurrent.TimeoutException;

public abstract class ApiCallback<T extends BaseResult> implements ResultCallback<T> {

    public BaseView view;
    public boolean succeeded;  // このコールバックで結果を取得できたかどうか
    public int titleRes;
    public int messageRes;
    public String tag;
    public boolean cancelable;
    public boolean showErrorDialog;
    public Bundle extras;

    public ApiCallback(BaseView view, int titleRes, int messageRes, String tag, boolean cancelable, boolean showErrorDialog)
    {
        this.view = view;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.tag = tag;
        this.cancelable = cancelable;
        this.showErrorDialog = showErrorDialog;
    }

    /**
     * Sets both cancelable and showErrorDialog to true by default. extras stays null here and in
     * the first constructor, so a timeout uses the plain error dialog.
     */
    public ApiCallback(BaseView view, int titleRes, int messageRes, String tag) {
        this.view = view;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.tag = tag;
        this.cancelable = true;
        this.showErrorDialog = true;

    }

    public ApiCallback(BaseView view, int titleRes, int messageRes, String tag, Bundle extras, boolean cancelable, boolean showErrorDialog) {
        this.view = view;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.tag = tag;
        this.extras = extras;
        this.cancelable = cancelable;
        this.showErrorDialog = showErrorDialog;
    }

    @Override
    public void onSuccess() {
        if (view!=null){
            // Progress stays shown in only one case: a non-cancelable callback that has already
            // received a successful result. Every other combination hides it.
            if (cancelable || !succeeded){
                view.showProgress(false);
            }
        }
    }

    @Override
    public void onSuccess(T result) {
        String logMessage = "onSuccess result:" + result;
        if (result.isSuccess()) {
            succeeded = true;
            handleSuccess(result);
        } else {
            if (showErrorDialog && view != null) {
                view.showErrorDialog(titleRes, messageRes, tag);
            }
            // A failed result carries no exception, so an empty ResultFailure is passed to keep a
            // single failure path through handleFailure.
            handleFailure(new ResultFailure());
        }
    }

    @Override
    public void onError(Throwable e) {
        String logMessage = "onFailure e:" + e;
        if (showErrorDialog && view != null) {
            // Every timeout uses this one fixed tag instead of the callback's own tag. So while a
            // timeout dialog is current, BaseActivity drops a second one rather than stacking it.
            if (e instanceof TimeoutException) {
                if (extras == null) {
                    view.showErrorDialog(titleRes, messageRes, "COMMON_TIMEOUT_ERROR_DIALOG_TAG");
                } else {
                    view.showDialogWithExtras(view.getContext().getString(titleRes),
                            view.getContext().getString(messageRes),
                            "COMMON_TIMEOUT_ERROR_DIALOG_TAG",
                            extras);
                }
            } else {
                view.showErrorDialog(titleRes, messageRes, tag);
            }
        }
        handleFailure(e);
    }

    public abstract void handleSuccess(T result);

    public abstract void handleFailure(Throwable e);

    public static class ResultFailure extends Throwable {
    }
}
