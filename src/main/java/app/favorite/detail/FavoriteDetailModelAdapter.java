/*
 * Presenter bound to a FavoriteDetailModel view; it only hands the view to BasePresenter and adds
 * no behavior.
 */
package app.favorite.detail;

import app.ui.base.BasePresenter;
import app.ui.base.Presenter;

public class FavoriteDetailModelAdapter extends BasePresenter<FavoriteDetailModel> implements Presenter {
    public FavoriteDetailModelAdapter(FavoriteDetailModel baseView) {
        super(baseView);
    }
}
