/*
 * Marker view type for the favorite detail screen, adding no members of its own.
 */
package app.favorite.detail;

import app.ui.base.BaseView;

public interface FavoriteDetailModel extends BaseView{
}
