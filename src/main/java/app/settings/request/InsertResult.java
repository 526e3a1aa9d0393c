/*
 * Carries the Uri returned by the favorite insert. toString prints "null" when the resolver
 * returned none.
 */
package app.settings.request;

import android.net.Uri;
import app.settings.request.base.BooleanResult;

public class InsertResult extends BooleanResult {
    public Uri insertedUri;
    @Override
    public String toString() {
        return InsertResult.class.getSimpleName() + "{insertedUri=" + insertedUri + '}';
    }
}
