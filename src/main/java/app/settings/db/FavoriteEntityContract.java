/*
 * Supplies the favorite content URI used by all four favorite actions.
 */
package app.settings.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class FavoriteEntityContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://jp.co.obbenia.shuttersetting.provider/favorite_entity");
}
