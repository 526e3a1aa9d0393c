/*
 * Reads rows from the local_ou_entity content URI and emits them as one LocalOuListResult. It uses
 * the projection, selection, arguments and sort order from a LocalOamQueryRequest. Each row
 * becomes a LocalOuRow, and the whole list is emitted once, followed by onCompleted. Any thrown
 * error goes to RxJava's throwOrReport instead.
 */
package app.settings.action;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

import android.database.Cursor;
import app.settings.db.LocalOuEntityContract;
import app.settings.db.LocalOuRow;
import app.settings.request.LocalOamQueryRequest;
import app.settings.request.LocalOuListResult;

public class LocalOuQueryAction implements Observable.OnSubscribe {
    public final LocalOuQueryActionFactory factory;
    public final LocalOamQueryRequest request;

    public LocalOuQueryAction(LocalOuQueryActionFactory factory, LocalOamQueryRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void call(Object _subscriber) {
        Subscriber subscriber = (Subscriber) _subscriber;
        try {
            factory.getTaskName();

            LocalOuListResult result = new LocalOuListResult();

            // The URI comes from LocalOuEntityContract, while the arguments come from the
            // LocalOamQueryRequest type used here.
            Cursor cursor = request.context.getContentResolver().query(LocalOuEntityContract.CONTENT_URI, request.getProjection(), request.getSelection(), request.getSelectionArgs(), request.getSortOrder());
            // A null cursor leaves the list empty, yet the result below is still marked
            // successful.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LocalOuRow row = new LocalOuRow();
                    // Both columns are looked up by name, so any custom projection must include
                    // LocalName and DisplayName.
                    row.localName = cursor.getString(cursor.getColumnIndex("LocalName"));
                    row.displayName = cursor.getString(cursor.getColumnIndex("DisplayName"));

                    // Rows go in through addItem in cursor order.
                    result.addItem(row);
                }
                cursor.close();
            }

            result.success = true;

            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable t) {
            Exceptions.throwOrReport(t, subscriber);
        }
    }
}
