/*
 * Holds the column values FavoriteInsertAction hands directly to ContentResolver insert.
 */
package app.settings.request;

import android.content.ContentValues;
import app.settings.request.base.ContextRequest;

public class FavoriteInsertRequest extends ContextRequest {
    public ContentValues values;
}
