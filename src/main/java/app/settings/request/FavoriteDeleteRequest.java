/*
 * Holds the selection clause and its bound arguments for FavoriteDeleteAction's delete call.
 */
package app.settings.request;

import app.settings.request.base.ContextRequest;

public class FavoriteDeleteRequest extends ContextRequest {
    public String selection;
    public String[] selectionArgs;
}
