package app.settings.action;

import app.settings.db.FavoriteEntityContract;
import app.settings.request.DeleteResult;
import app.settings.request.FavoriteDeleteRequest;
import b.a.a.a.a_2;
import d.b_2;
import d.f;

/**
 * Deletes the Favorite rows matched by the request's selection when a runs.
 */
public class FavoriteDeleteAction implements b_2.a_2 {
    public final FavoriteDeleteActionFactory factory;
    public final FavoriteDeleteRequest request;

    public FavoriteDeleteAction(FavoriteDeleteActionFactory factory, FavoriteDeleteRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void a(Object _subscriber) {
        f subscriber = (f) _subscriber;
        try {
            factory.getTaskName();

            DeleteResult result = new DeleteResult();

            int deleteResult = request.context.getContentResolver().delete(FavoriteEntityContract.CONTENT_URI, request.selection, request.selectionArgs);
            // Reached only after delete returns without throwing.
            result.success = true;
            result.deletedRows = deleteResult;

            subscriber.b(result);
            subscriber.c();
        } catch (Throwable t) {
            a_2.a(t, subscriber);
        }
    }
}
