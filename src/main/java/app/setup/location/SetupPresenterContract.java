/*
 * Marker interface adding nothing to Presenter; SiteSettingPresenter implements it.
 */
package app.setup.location;

import app.ui.base.Presenter;

public interface SetupPresenterContract extends Presenter {
}
