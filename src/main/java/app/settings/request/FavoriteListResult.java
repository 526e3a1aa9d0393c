package app.settings.request;

import app.settings.db.FavoriteEntity;
import app.settings.request.base.ListResult;

/**
 * Holds FavoriteEntity rows that FavoriteQueryAction fills in cursor order.
 */
public class FavoriteListResult extends ListResult<FavoriteEntity> {
}
