/*
 * Holds the new column values, plus the selection and arguments choosing which favorite rows
 * FavoriteUpdateAction changes.
 */
package app.settings.request;

import android.content.ContentValues;
import app.settings.request.base.ContextRequest;

public class FavoriteUpdateRequest extends ContextRequest {
        public ContentValues values;
        public String selection;
        public String[] selectionArgs;
}
