/*
 * Handles the site-info reply: it casts it to LocationAuthResponse, which throws
 * ClassCastException for any other type. It stores the reply as DeviceState.instance.user, then
 * asks the presenter to load the devices.
 */
package app.device.connect;

import app.device.state.DeviceState;
import app.network.callback.ApiCallback;
import app.protocol.message.LocationAuthResponse;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

/**
 * Stores the site-info response and then continues with loading the devices.
 */
public class SiteInfoCallback
        extends ApiCallback {

    public final ConnectPresenter presenter;

    public SiteInfoCallback(ConnectPresenter presenter, BaseView view, int titleResId,
            int messageResId, String dialogTag, boolean progressCancelable, boolean progressOverlay) {
        super(view, titleResId, messageResId, dialogTag, progressCancelable, progressOverlay);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult response) {
        LocationAuthResponse siteInfo = (LocationAuthResponse) response;
        // Stored before loadDevices is called, so the user data is already in place when device
        // loading starts.
        DeviceState.instance.user = siteInfo;
        this.presenter.loadDevices();
    }

    @Override
    public void handleFailure(Throwable error) {

    }
}
