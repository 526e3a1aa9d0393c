/*
 * List result that FavoriteQueryAction fills with one FavoriteEntity per cursor row.
 */
package app.settings.request;

import app.shutter.setting.core.data.db.entity.FavoriteEntity;
import app.settings.request.base.ListResult;

public class FavoriteListResult extends ListResult<FavoriteEntity> {
}
