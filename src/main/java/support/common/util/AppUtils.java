/*
 * Static helpers that open the app's private preference file by its fixed name, write a string
 * into it, and check runtime permissions.
 */
package support.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The app's preferences and permission checks.
 */
public final class AppUtils {

    /** The file that BaseActivity and the presenters write and read back. */
    public static final String PREFERENCES_NAME = "preference";

    private AppUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk before returning, on the calling thread, so the value is stored
        // once this method returns.
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
