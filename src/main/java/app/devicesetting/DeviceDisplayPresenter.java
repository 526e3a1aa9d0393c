package app.devicesetting;

import android.app.Activity;

import app.core.ActivityTracker;
import app.ui.base.BasePresenter;

/**
 * Presenter of 他の機種の選択
 */
public class DeviceDisplayPresenter extends BasePresenter<DeviceDisplayView>
        implements DeviceDisplayContract {

    public DeviceDisplayPresenter(DeviceDisplayView view) {
        super(view);

    }

    @Override
    public void onConnected() {
        // Shows the connection error whenever this activity is in front, with no check for an
        // error already shown.
        if (ActivityTracker.isCurrentActivity((Activity) view)) {
            showConnectionError();
        }
    }
}
