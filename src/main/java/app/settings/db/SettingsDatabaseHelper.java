/*
 * Creates the app's SQLite schema at database version 1. SQLiteOpenHelper calls onCreate only when
 * the database file is first opened and has no tables. onCreate then builds four tables, and IF
 * NOT EXISTS keeps each statement harmless if the table is already present.
 */
package app.settings.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the simple class name, SettingsDatabaseHelper, for use as a log tag.
     */
    public static final String TAG = SettingsDatabaseHelper.class.getSimpleName();

    public SettingsDatabaseHelper(Context context, String name) {
        // A null cursor factory gives SQLite's default cursors. With the version fixed at 1,
        // onUpgrade is never triggered for an existing file.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String message = "onCreate db:" + db;

        // The column names here are the exact names FavoriteQueryAction looks up. FavoriteKey is
        // assigned by SQLite's autoincrement, so insert values can omit it.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS FavoriteEntity(" +
                        "FavoriteKey integer primary key autoincrement not null, " +
                        "FavoriteName text, " +
                        "DeviceType integer, " +
                        "MwSenseNormal integer, " +
                        "MwSensePreNotification integer, " +
                        "MwImmunity integer, " +
                        "MwJudgeDirection integer, " +
                        "MwDetectCrossing integer, " +
                        "AirSense integer, " +
                        "AirStopTime integer, " +
                        "AirMultiAreaUnlimited integer, " +
                        "AirInterferencePrevention integer, " +
                        "AirAreaColumnNum integer, " +
                        "AirColumnWidth1 integer, " +
                        "AirColumnWidth2 integer, " +
                        "AirColumnWidth3 integer, " +
                        "AirImmunity integer, " +
                        "AirSheetCancel integer, " +
                        "LaunchOutputMw integer, " +
                        "LaunchOutputAir integer, " +
                        "LaunchOutputLogic integer, " +
                        "LaunchOffDelay integer, " +
                        "LaunchOnDelay integer, " +
                        "SafetyOutputMw integer, " +
                        "SafetyOutputAir integer, " +
                        "SafetyOutputLogic integer, " +
                        "SafetyOffDelay integer, " +
                        "AssistOutputMw integer, " +
                        "AssistOutputAir integer, " +
                        "AssistMwSensePreNotification integer, " +
                        "AssistOutputLogic integer, " +
                        "AssistOffDelay integer" +
                        ");"
        );
        // LocalName is the primary key, so a second row with the same LocalName breaks the
        // not-null primary key constraint.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS LocalOamEntity( " +
                        "LocalName text primary key not null, " +
                        "DisplayName text, " +
                        "Password text" +
                        ");"
        );
        // These two columns are the ones LocalOuQueryAction reads into LocalOuRow.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS LocalOuEntity( " +
                        "LocalName text primary key not null, " +
                        "DisplayName text" +
                        ");"
        );
        // The table name is spelled TempComfigurationEntity, and any SQL that refers to it must
        // use that exact spelling.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS TempComfigurationEntity( " +
                        "LocalName text primary key not null" +
                        ");"
        );
    }

    /**
     * Empty body: if the version passed to super is raised, existing databases keep their old
     * tables unchanged unless code is added here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
