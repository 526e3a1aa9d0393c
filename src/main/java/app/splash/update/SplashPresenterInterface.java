/*
 * Splash presenter type; declares nothing beyond Presenter.
 */
package app.splash.update;

import app.ui.base.Presenter;

public interface SplashPresenterInterface extends Presenter {
}
