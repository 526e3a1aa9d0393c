/*
 * Reports connection and device errors for the setup screen. onConnected shows a connection error
 * while its activity is current. onResult looks up the selected group's device by local name and
 * shows an error when that device is missing or its status is non-zero.
 */
package app.device.setup;

import android.app.Activity;

import app.core.ActivityTracker;
import app.core.KeyIndexedMap;
import app.protocol.message.OuInfo;
import app.device.state.ActionState;
import app.ui.base.BasePresenter;

public class DeviceSetupPresenterImpl extends BasePresenter<DeviceSetupView> implements DeviceSetupPresenter {

    public DeviceSetupPresenterImpl(DeviceSetupView view) {
        super(view);
        registered = true;
    }

    @Override
    public void onConnected() {
        if (ActivityTracker.isCurrentActivity((Activity) view)) {
            showConnectionError();
        }
    }

    @Override
    public void onResult(KeyIndexedMap<String, OuInfo> results) {
        OuInfo info = results.get(ActionState.instance.settingGroup.localName);
        // A missing entry is treated the same as a non-zero status.
        if (info == null || info.status != 0) {
            showOuConnectionError();
        }
    }
}
