/*
 * Supplies the content URI for the local_oam_entity path, with BaseColumns names.
 */
package app.settings.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class LocalOamEntityContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://jp.co.obbenia.shuttersetting.provider/local_oam_entity");
}
