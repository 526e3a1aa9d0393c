/*
 * Supplies the content URI that LocalOuQueryAction queries for its rows.
 */
package app.settings.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class LocalOuEntityContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://jp.co.obbenia.shuttersetting.provider/local_ou_entity");
}
