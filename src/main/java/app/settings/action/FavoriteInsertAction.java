/*
 * Inserts one favorite row through the content provider and emits an InsertResult holding the Uri
 * the resolver returned. The work happens in call, at subscription time. The result is emitted
 * once, followed by onCompleted. Any thrown error goes to RxJava's throwOrReport instead.
 */
package app.settings.action;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

import android.net.Uri;
import app.settings.db.FavoriteEntityContract;
import app.settings.request.FavoriteInsertRequest;
import app.settings.request.InsertResult;

public class FavoriteInsertAction implements Observable.OnSubscribe {
    public final FavoriteInsertActionFactory factory;
    public final FavoriteInsertRequest request;

    public FavoriteInsertAction(FavoriteInsertActionFactory factory, FavoriteInsertRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void call(Object _subscriber) {
        Subscriber subscriber = (Subscriber) _subscriber;
        try {
            factory.getTaskName();

            InsertResult result = new InsertResult();

            Uri uri = request.context.getContentResolver().insert(FavoriteEntityContract.CONTENT_URI, request.values);
            // Success depends only on insert not throwing; it is set true even when the returned
            // Uri is null.
            result.success = true;
            result.insertedUri = uri;

            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable t) {
            Exceptions.throwOrReport(t, subscriber);
        }
    }
}
