package app.favorite.ui;

import app.core.Identifiable;
import app.settings.db.FavoriteRecord;
import app.ui.base.BaseView;

import java.util.List;

/**
 * Callbacks the favorites presenter uses to render the device type and its favorites.
 */
public interface FavoriteView extends BaseView {
    void showFavorites(int deviceType, List<? extends Identifiable> favorites);

    void showFavorite(FavoriteRecord favorite);

    void showDeviceType(int deviceType);

    void showFavoriteList(List<FavoriteRecord> favoriteList);
}
