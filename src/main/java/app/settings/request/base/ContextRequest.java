/*
 * Adds the Android Context whose ContentResolver each of the five actions calls.
 */
package app.settings.request.base;

import android.content.Context;
import app.task.params.RequestParams;

public class ContextRequest extends RequestParams {
        public Context context;
}
