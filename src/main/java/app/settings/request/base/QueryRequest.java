/*
 * Bundles the four ContentResolver query arguments. Both query actions read them through these
 * getters and pass them through unchanged. Null fields take the resolver's defaults: all columns,
 * all rows, default order.
 */
package app.settings.request.base;

public class QueryRequest extends ContextRequest {
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;

    public String[] getProjection() {
        return projection;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
