/*
 * Adapts Observer events to a ResultCallback. onNext only records the value, onCompleted hands the
 * last recorded value to onSuccess(result), and onError forwards the throwable. With a null
 * callback, showProgress and the forwarding methods do nothing.
 */
package app.task.core;

import rx.Observer;

import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class CallbackSubscriber<T> implements Observer<T> {
    public ResultCallback<T> callback;
    public T result;

    @Override
    public void onError(Throwable throwable) {
        ResultCallback<T> resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onError(throwable);
        }
    }

    @Override
    public void onNext(T object) {
        this.result = object;
    }

    @Override
    public void onCompleted() {
        ResultCallback<T> resultCallback = this.callback;
        // result is the value onNext stored last, or null if nothing arrived.
        if (resultCallback != null) {
            resultCallback.onSuccess(this.result);
        }
    }

    public void showProgress() {
        ResultCallback<T> resultCallback = this.callback;
        if (resultCallback != null) {
            // The callback must be an ApiCallback here, or this cast throws ClassCastException.
            BaseView baseView = ((ApiCallback) resultCallback).view;
            if (baseView != null) {
                baseView.showProgress(true);
            }
        }
    }

    public CallbackSubscriber(ResultCallback<T> resultCallback) {
        this.callback = resultCallback;
    }

    public void notifyTerminated() {
        ResultCallback<T> resultCallback = this.callback;
        if (resultCallback != null) {
            // Runs from doOnTerminate after either completion or an error, so this no-argument
            // onSuccess also runs when the task fails.
            resultCallback.onSuccess();
        }
    }
}
