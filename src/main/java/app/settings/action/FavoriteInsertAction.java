package app.settings.action;

import android.net.Uri;
import app.settings.db.FavoriteEntityContract;
import app.settings.request.FavoriteInsertRequest;
import app.settings.request.InsertResult;
import b.a.a.a.a_2;
import d.b_2;
import d.f;

/**
 * Inserts request.values as one Favorite row when a runs.
 */
public class FavoriteInsertAction implements b_2.a_2 {
    public final FavoriteInsertActionFactory factory;
    public final FavoriteInsertRequest request;

    public FavoriteInsertAction(FavoriteInsertActionFactory factory, FavoriteInsertRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void a(Object _subscriber) {
        f subscriber = (f) _subscriber;
        try {
            factory.getTaskName();

            InsertResult result = new InsertResult();

            Uri uri = request.context.getContentResolver().insert(FavoriteEntityContract.CONTENT_URI, request.values);
            // Set true once insert returns, even when the returned Uri is null.
            result.success = true;
            result.insertedUri = uri;

            subscriber.b(result);
            subscriber.c();
        } catch (Throwable t) {
            a_2.a(t, subscriber);
        }
    }
}
