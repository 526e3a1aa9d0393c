/*
 * Marker contract for the favorites presenter; it adds nothing to Presenter.
 */
package app.favorite.ui;

import app.ui.base.Presenter;

public interface FavoriteContract extends Presenter {
}
