/*
 * Last step of the device chain: handles the link information reply to
 * OuPresenter.fetchLinkInformation. A nonzero request result shows the link info error. A zero
 * result stores a display-named copy of the item as ActionState's settingGroup, copies the output
 * target, logic and hold time into new settings, and opens the settings screen.
 */
package app.link.devicelist;

import app.device.config.OuSettings;
import app.device.state.ActionState;
import app.network.callback.ApiCallback;
import app.protocol.message.OutputStatusResponse;
import app.settings.item.DeviceItem;
import app.ui.base.BaseView;

public class ReceiverInfoCallback extends ApiCallback<OutputStatusResponse> {

    public final DeviceItem ouInfo;
    public final OuPresenter presenter;

    public ReceiverInfoCallback(OuPresenter presenter, BaseView view, int title, int message, String errorTag, boolean showProgress, boolean showError, DeviceItem ouInfo) {
        super(view, title, message, errorTag, showProgress, showError);
        this.presenter = presenter;
        this.ouInfo = ouInfo;
    }

    @Override
    public void handleSuccess(OutputStatusResponse result) {
        presenter.getLogTag();
        String message = "onGetReceiverInfoComplete result:" + result;
        if (result.requestResult != 0) {
            presenter.showLinkInfoError();
        } else {
            // A new item is built so that it carries the local display name, or null when no local
            // row exists.
            String displayName = presenter.findDisplayName(ouInfo.localName);
            DeviceItem item = new DeviceItem(ouInfo, displayName);
            ActionState.instance.settingGroup = item;

            OuSettings accessInfo = new OuSettings();
            accessInfo.name = ouInfo.localName;
            accessInfo.setOutputTarget(result.ouOutputTarget);
            accessInfo.setOutputLogic(result.ouOutputLogic);
            accessInfo.setOutputHoldTime(result.ouOutputHoldTime);
            // The settings are stored before startLinkDeviceSettings, so the new screen finds them
            // already set.
            ActionState.instance.setSettings(accessInfo);
            // keep an unmodified copy of the received values
            ActionState.instance.previousSettings = accessInfo.clone();
            ((LinkDeviceFragment) presenter.view).startLinkDeviceSettings();
        }
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
