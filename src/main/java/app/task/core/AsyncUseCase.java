/*
 * Runs a subclass's Observable on the io scheduler and delivers its events on the Android main
 * thread through a CallbackSubscriber. Each subscription goes into a shared CompositeSubscription,
 * so Unsubscriber can cancel them all. execute builds the chain, adds a timeout when the params
 * ask for one, and then subscribes.
 */
package app.task.core;

import app.task.params.RequestParams;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public abstract class AsyncUseCase<T, Params extends RequestParams> {
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract Observable<T> createObservable(Params params);

    public void execute(ResultCallback<T> resultCallback, Params params) {
        getTaskName();
        CallbackSubscriber callbackSubscriber = new CallbackSubscriber(resultCallback);
        Observable<T> observable = createObservable(params);
        // doOnSubscribe sits after subscribeOn, so showProgress runs on the thread that calls
        // execute. doOnTerminate fires before the final event reaches callbackSubscriber.
        Observable<T> observedObservable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(callbackSubscriber::showProgress)
                .doOnTerminate(callbackSubscriber::notifyTerminated);
        if (params == null) {
            getTaskName();
        } else {
            int timeoutMillis = params.timeoutMillis;
            getTaskName();
            new StringBuilder("setTimeout timeoutMillis:").append(timeoutMillis);
            // Null params or a timeoutMillis of zero or less means no timeout. Otherwise a timeout
            // reaches onError as an error.
            if (timeoutMillis > 0) {
                observedObservable = observedObservable.timeout(timeoutMillis, TimeUnit.MILLISECONDS);
            }
        }
        Subscription subscription = observedObservable.subscribe(callbackSubscriber);
        this.subscriptions.add(subscription);
    }

    public String getTaskName() {
        return getClass().getSimpleName();
    }
}
