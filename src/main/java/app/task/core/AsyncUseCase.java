package app.task.core;

import app.task.params.RequestParams;

import d.g;
import d.j.n;
import d.m.k;
import util.subscription.b_2;

import java.util.concurrent.TimeUnit;

public abstract class AsyncUseCase<T, Params extends RequestParams> {
    public final b_2 subscriptions = new b_2();

    public abstract d.b_2<T> createObservable(Params params);

    /**
     * Wraps resultCallback in a CallbackSubscriber, subscribes, and keeps the subscription so
     * Unsubscriber.cancelAll can cancel it.
     */
    public void execute(ResultCallback<T> resultCallback, Params params) {
        getTaskName();
        CallbackSubscriber callbackSubscriber = new CallbackSubscriber(resultCallback);
        d.b_2<T> observable = createObservable(params);
        d.e scheduler = d.n.a_2.b().c;
        // An installed scheduler hook may replace the default scheduler.
        n<d.e, d.e> schedulerHook = k.f;
        d.b_2 subscribedObservable = observable.b(schedulerHook != null ? schedulerHook.a(scheduler) : scheduler);
        d.h.a.a_2.b().a().a();
        d.b_2 observedObservable = subscribedObservable.a(d.h.b.a_2.a)
                .a((d.j.a_2) callbackSubscriber::cancelRequest)
                .b((d.j.a_2) callbackSubscriber::notifySuccess);
        if (params == null) {
            getTaskName();
        } else {
            int i = params.timeoutMillis;
            getTaskName();
            new StringBuilder("setTimeout timeoutMillis:").append(i);
            // Only a positive timeoutMillis adds a timeout. With null params or a value of 0 or
            // less, the request has none.
            if (i > 0) {
                observedObservable = observedObservable.a((long) i, TimeUnit.MILLISECONDS);
            }
        }
        g subscription = observedObservable.a(callbackSubscriber);
        // Each execute adds one more subscription, and all of them are cancelled together.
        this.subscriptions.a(subscription);
    }

    public String getTaskName() {
        return getClass().getSimpleName();
    }
}
