/*
 * Runs a queue of use cases one after another and emits one shared UseCaseResult. Each task's
 * observable is chained to the previous one with concatMap. Each emitted value is stored in
 * resultMap under its entry's tag, and an error marks the result false before propagating. For
 * example, with tags "a" then "b", A's value lands under "a", then B is created and its value
 * lands under "b", then the result is emitted.
 */
package app.settings.batch;

import rx.Observable;

import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import app.task.request.CommandRequest;
import app.task.request.UseCaseResult;

public class BatchTask extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // The commands queue must hold at least one entry; with none, observable would still be
        // null when the final concatMap is applied.
        final CommandRequest request = (CommandRequest) requestParams;
        final UseCaseResult result = new UseCaseResult();
        result.setSuccess(true);
        Observable observable = null;

        for(CommandRequest.QueueEntry entry : request.commands) {
            // Copied into final locals so each lambda captures this entry's task, params and tag
            // rather than a later iteration's values.
            final AsyncUseCase task = entry.task;
            final RequestParams arg = entry.usecaseRequest;
            final String tag = entry.tag;
            if (observable == null) {
                observable = storeResult(task.createObservable(arg), result, tag);
            } else {
                // chain the next task after the previous one
                observable = observable.concatMap(previous -> {
                    return task.createObservable(arg)
                            .doOnNext(v -> {
                                result.resultMap.put(tag, v);
                            })
                            .doOnError(v -> {
                                result.result = false;  // 失敗時にsuccessにfalseを入れる
                            });
                });
            }
        }

        // This concatMap is reached only if every task succeeds, since an error skips it and goes
        // to the subscriber's onError. It emits the same result object that every step wrote into.
        return observable.concatMap(r -> { // finalize to build result
            return Observable.create(subscriber -> {
                subscriber.onNext(result);
                subscriber.onCompleted();
            });
        });
    }

    /**
     * Attaches the same side effects the chained steps use: store each value under key, and mark
     * the result false on error. The observable is otherwise unchanged.
     */
    public final Observable storeResult(Observable observable, UseCaseResult result, String key) {
        return observable.doOnNext(v -> {
            result.resultMap.put(key, v);
        })
        .doOnError(v -> {
            result.result = false;  // 失敗時にsuccessにfalseを入れる
        });
    }

}
