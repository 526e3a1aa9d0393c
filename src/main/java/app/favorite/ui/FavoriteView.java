/*
 * Callbacks the favorites presenter drives: the stored list, a newly inserted favorite and the
 * current device.
 */
package app.favorite.ui;

import app.core.Identifiable;
import app.shutter.setting.core.data.db.entity.FavoriteEntity;
import app.ui.base.BaseView;

import java.util.List;

public interface FavoriteView extends BaseView {
    void showFavorites(int deviceType, List<? extends Identifiable> favorites);

    void showFavorite(FavoriteEntity favorite);

    /**
     * onViewCreated passes a layout type here.
     */
    void showDeviceType(int deviceType);

    void showFavoriteList(List<FavoriteEntity> favoriteList);
}
