/*
 * Reads favorite rows from the content provider and emits them all as one FavoriteListResult. On
 * subscription, call queries using the projection, selection, arguments and sort order held in the
 * request. It copies each cursor row field by field into a new FavoriteEntity, then emits the
 * whole list once and completes. Any thrown error goes to RxJava's throwOrReport instead.
 */
package app.settings.action;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

import android.database.Cursor;
import app.shutter.setting.core.data.db.entity.FavoriteEntity;
import app.settings.db.FavoriteEntityContract;
import app.settings.request.FavoriteListResult;
import app.settings.request.FavoriteQueryRequest;

public class FavoriteQueryAction implements Observable.OnSubscribe {
    public final FavoriteQueryActionFactory factory;
    public final FavoriteQueryRequest request;

    public FavoriteQueryAction(FavoriteQueryActionFactory factory, FavoriteQueryRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void call(Object _subscriber) {
        Subscriber subscriber = (Subscriber) _subscriber;
        try {
            factory.getTaskName();

            FavoriteListResult result = new FavoriteListResult();

            // Every query argument comes straight from the request's getters. Null ones fall back
            // to the resolver's defaults: for example, a null projection returns all columns.
            Cursor cursor = request.context.getContentResolver().query(FavoriteEntityContract.CONTENT_URI, request.getProjection(), request.getSelection(), request.getSelectionArgs(), request.getSortOrder());
            // A null cursor skips the loop, so the subscriber still gets a successful result with
            // an empty items list.
            if (cursor != null) {
                // A fresh cursor sits before the first row, so moveToNext both advances and ends
                // the loop once it returns false after the last row.
                while (cursor.moveToNext()) {
                    FavoriteEntity entity = new FavoriteEntity();
                    // Columns are found by name, and these names match the FavoriteEntity table in
                    // SettingsDatabaseHelper. getColumnIndex yields -1 for a column the projection
                    // leaves out, so a custom projection must keep every column read here.
                    entity.favoriteKey = cursor.getInt(cursor.getColumnIndex("FavoriteKey"));
                    // FavoriteName is the only text column. Every other column in the table is an
                    // integer and is read with getInt.
                    entity.favoriteName = cursor.getString(cursor.getColumnIndex("FavoriteName"));
                    entity.deviceType = cursor.getInt(cursor.getColumnIndex("DeviceType"));
                    entity.mwSenseNormal = cursor.getInt(cursor.getColumnIndex("MwSenseNormal"));
                    entity.mwSensePreNotification = cursor.getInt(cursor.getColumnIndex("MwSensePreNotification"));
                    entity.mwImmunity = cursor.getInt(cursor.getColumnIndex("MwImmunity"));
                    entity.mwJudgeDirection = cursor.getInt(cursor.getColumnIndex("MwJudgeDirection"));
                    entity.mwDetectCrossing = cursor.getInt(cursor.getColumnIndex("MwDetectCrossing"));
                    entity.airSense = cursor.getInt(cursor.getColumnIndex("AirSense"));
                    entity.airStopTime = cursor.getInt(cursor.getColumnIndex("AirStopTime"));
                    entity.airMultiAreaUnlimited = cursor.getInt(cursor.getColumnIndex("AirMultiAreaUnlimited"));
                    entity.airInterferencePrevention = cursor.getInt(cursor.getColumnIndex("AirInterferencePrevention"));
                    entity.airAreaColumnNum = cursor.getInt(cursor.getColumnIndex("AirAreaColumnNum"));
                    entity.airColumnWidth1 = cursor.getInt(cursor.getColumnIndex("AirColumnWidth1"));
                    entity.airColumnWidth2 = cursor.getInt(cursor.getColumnIndex("AirColumnWidth2"));
                    entity.airColumnWidth3 = cursor.getInt(cursor.getColumnIndex("AirColumnWidth3"));
                    entity.airImmunity = cursor.getInt(cursor.getColumnIndex("AirImmunity"));
                    entity.airSheetCancel = cursor.getInt(cursor.getColumnIndex("AirSheetCancel"));
                    entity.launchOutputMw = cursor.getInt(cursor.getColumnIndex("LaunchOutputMw"));
                    entity.launchOutputAir = cursor.getInt(cursor.getColumnIndex("LaunchOutputAir"));
                    entity.launchOutputLogic = cursor.getInt(cursor.getColumnIndex("LaunchOutputLogic"));
                    entity.launchOffDelay = cursor.getInt(cursor.getColumnIndex("LaunchOffDelay"));
                    entity.launchOnDelay = cursor.getInt(cursor.getColumnIndex("LaunchOnDelay"));
                    entity.safetyOutputMw = cursor.getInt(cursor.getColumnIndex("SafetyOutputMw"));
                    entity.safetyOutputAir = cursor.getInt(cursor.getColumnIndex("SafetyOutputAir"));
                    entity.safetyOutputLogic = cursor.getInt(cursor.getColumnIndex("SafetyOutputLogic"));
                    entity.safetyOffDelay = cursor.getInt(cursor.getColumnIndex("SafetyOffDelay"));
                    entity.assistOutputMw = cursor.getInt(cursor.getColumnIndex("AssistOutputMw"));
                    entity.assistOutputAir = cursor.getInt(cursor.getColumnIndex("AssistOutputAir"));
                    entity.assistMwSensePreNotification = cursor.getInt(cursor.getColumnIndex("AssistMwSensePreNotification"));
                    entity.assistOutputLogic = cursor.getInt(cursor.getColumnIndex("AssistOutputLogic"));
                    entity.assistOffDelay = cursor.getInt(cursor.getColumnIndex("AssistOffDelay"));

                    // Rows are appended in cursor order, so the list keeps the request's sort
                    // order. With three matching rows, items ends with three entities.
                    result.items.add(entity);
                }
                // The cursor is closed only after the last row has been copied. After that point
                // the entities hold plain values and no longer depend on it.
                cursor.close();
            }

            // Success means the query and the copying finished without throwing. It is set
            // regardless of how many rows came back.
            result.success = true;

            // The whole list arrives in a single onNext rather than one emission per row.
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable t) {
            Exceptions.throwOrReport(t, subscriber);
        }
    }
}
