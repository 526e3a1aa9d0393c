/*
 * Callbacks that drawer entries and returning screens invoke on the current presenter;
 * BasePresenter leaves all empty except onVersionSelected and onDebugResult.
 */
package app.menu.drawer;

import app.ui.base.Presenter;

/**
 * What the drawer's entries call on the screen's presenter.
 */
public interface DrawerPresenter extends Presenter {

    void onBackSelected();

    void onFormatSelected();

    void onSendMailSelected();

    void onLogoutSelected();

    /** A tap on the version label. */
    void onVersionSelected();

    /** Back from the favorites screen. */
    void onFavoriteResult();

    /** Back from the debug screen; reload is its INTENT_KEY_IS_RELOAD answer. */
    void onDebugResult(boolean reload);
}
