/*
 * Exposes three SQLite tables through a ContentProvider. Each URI path maps to an index, and that
 * index picks the table name that SettingsDatabaseHelper's database is queried or changed with.
 * query uses the readable database, while insert, update and delete use the writable one. Every
 * call resolves its table through table(uri), so an unknown URI ends in IllegalArgumentException
 * instead of reaching SQL. onCreate creates the helper that all four operations share.
 */
package app.settings.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves SettingsDatabaseHelper's tables under jp.co.obbenia.shuttersetting.provider, one path
 * per table, as the *EntityContract URIs name them. Values and selection arguments are passed to
 * SQLite as parameters.
 */
public class SettingsProvider extends ContentProvider {

    public static final String AUTHORITY = "jp.co.obbenia.shuttersetting.provider";
    /**
     * Indexed by the match codes given to addURI below: code 0 must name the first table, 1 the
     * second and 2 the third, so the two lists have to be kept in step.
     */
    private static final String[] TABLES = {"FavoriteEntity", "LocalOamEntity", "LocalOuEntity"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each path matches exactly and has no id segment, so a URI such as favorite_entity/5
        // returns NO_MATCH and is rejected by table(uri).
        MATCHER.addURI(AUTHORITY, "favorite_entity", 0);
        MATCHER.addURI(AUTHORITY, "local_oam_entity", 1);
        MATCHER.addURI(AUTHORITY, "local_ou_entity", 2);
    }

    private SettingsDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SettingsDatabaseHelper(getContext(), "shutter_setting.db");
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, which is reported here as null; otherwise
        // the row id is appended, so row 12 gives a URI ending in /12.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed; a null selection applies the update to every row of
        // the table.
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports no MIME type.
        return null;
    }
}
