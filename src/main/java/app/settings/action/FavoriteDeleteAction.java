/*
 * Deletes favorite rows through the app's content provider and emits one DeleteResult carrying the
 * deleted-row count. The factory builds one action per request. On subscription, call runs the
 * ContentResolver delete on the subscribing thread, emits the result, then completes. Any thrown
 * error goes to RxJava's throwOrReport instead.
 */
package app.settings.action;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

import app.settings.db.FavoriteEntityContract;
import app.settings.request.DeleteResult;
import app.settings.request.FavoriteDeleteRequest;

public class FavoriteDeleteAction implements Observable.OnSubscribe {
    public final FavoriteDeleteActionFactory factory;
    public final FavoriteDeleteRequest request;

    public FavoriteDeleteAction(FavoriteDeleteActionFactory factory, FavoriteDeleteRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void call(Object _subscriber) {
        Subscriber subscriber = (Subscriber) _subscriber;
        try {
            factory.getTaskName();

            DeleteResult result = new DeleteResult();

            int deleteResult = request.context.getContentResolver().delete(FavoriteEntityContract.CONTENT_URI, request.selection, request.selectionArgs);
            // Reached only when delete returned without throwing, so a count of zero still reports
            // success.
            result.success = true;
            result.deletedRows = deleteResult;

            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable t) {
            Exceptions.throwOrReport(t, subscriber);
        }
    }
}
