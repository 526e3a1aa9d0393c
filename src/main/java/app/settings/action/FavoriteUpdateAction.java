package app.settings.action;

import app.settings.db.FavoriteEntityContract;
import app.settings.request.FavoriteUpdateRequest;
import app.settings.request.UpdateResult;
import b.a.a.a.a_2;
import d.b_2;
import d.f;

/**
 * Applies request.values to the Favorite rows matched by the selection when a runs.
 */
public class FavoriteUpdateAction implements b_2.a_2 {
    public final FavoriteUpdateActionFactory factory;
    public final FavoriteUpdateRequest request;

    public FavoriteUpdateAction(FavoriteUpdateActionFactory factory, FavoriteUpdateRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void a(Object _subscriber) {
        f subscriber = (f) _subscriber;
        try {
            factory.getTaskName();

            UpdateResult result = new UpdateResult();

            int updateResult = request.context.getContentResolver().update(FavoriteEntityContract.CONTENT_URI, request.values, request.selection, request.selectionArgs);
            // Reached only after update returns without throwing, whatever the row count.
            result.success = true;
            result.updatedRows = updateResult;

            subscriber.b(result);
            subscriber.c();
        } catch (Throwable t) {
            a_2.a(t, subscriber);
        }
    }

}
