/*
 * Presenter for the model selection screen; onConnected shows the connection error only when its
 * view, cast to Activity, is the current one.
 */
package app.display;

import android.app.Activity;

import app.core.ActivityTracker;
import app.ui.base.BasePresenter;
import app.ui.base.Presenter;

/**
 * Presenter of Display(機種の選択)
 */
public class DisplayPresenter extends BasePresenter<DisplayView> implements Presenter {

    public DisplayPresenter(DisplayView view) {
        super(view);
    }

    @Override
    public void onConnected() {
        if (ActivityTracker.isCurrentActivity((Activity) view)) {
            showConnectionError();
        }
    }
}
