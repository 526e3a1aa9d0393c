/*
 * List result that LocalOuQueryAction fills through addItem, one LocalOuRow per cursor row.
 */
package app.settings.request;

import app.settings.db.LocalOuRow;
import app.settings.request.base.ListResult;

public class LocalOuListResult extends ListResult<LocalOuRow> {
}
