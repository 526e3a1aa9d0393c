package app.splash.update;

import app.ui.base.BaseView;

/**
 * Interface between {@link SplashPresenterInterface} and {@link SplashActivity}
 */
public interface SplashView extends BaseView {
    /**
     * Called after an update check cancels the timed navigation.
     */
    void showUpdateDialog();
}
