package app.favorite.detail;

import app.base.view.SendableView;

/**
 * お気に入り編集画面のPresenterのインターフェース。
 */
public interface FavoriteDetailPresenterApi extends SendableView {
}
