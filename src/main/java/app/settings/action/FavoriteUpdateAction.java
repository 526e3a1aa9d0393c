/*
 * Updates favorite rows through the content provider and emits an UpdateResult with the
 * changed-row count. At subscription, call passes the request's new values, selection and
 * arguments to ContentResolver update. It then emits one result and completes. Any thrown error
 * goes to RxJava's throwOrReport instead.
 */
package app.settings.action;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

import app.settings.db.FavoriteEntityContract;
import app.settings.request.FavoriteUpdateRequest;
import app.settings.request.UpdateResult;

public class FavoriteUpdateAction implements Observable.OnSubscribe {
    public final FavoriteUpdateActionFactory factory;
    public final FavoriteUpdateRequest request;

    public FavoriteUpdateAction(FavoriteUpdateActionFactory factory, FavoriteUpdateRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void call(Object _subscriber) {
        Subscriber subscriber = (Subscriber) _subscriber;
        try {
            factory.getTaskName();

            UpdateResult result = new UpdateResult();

            int updateResult = request.context.getContentResolver().update(FavoriteEntityContract.CONTENT_URI, request.values, request.selection, request.selectionArgs);
            // Success means only that update did not throw. A selection matching no rows still
            // succeeds, with updatedRows equal to 0.
            result.success = true;
            result.updatedRows = updateResult;

            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable t) {
            Exceptions.throwOrReport(t, subscriber);
        }
    }

}
