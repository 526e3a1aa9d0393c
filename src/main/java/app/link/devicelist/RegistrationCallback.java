/*
 * Handles the registration reply to OuPresenter.registerOu. A 0 result adds the device to the OU
 * list as registered, updates the link info map, rebuilds the list and starts the version query,
 * keeping progress visible for that request. A 1 result asks the user to confirm a reset, and
 * other codes show the network error.
 */
package app.link.devicelist;

import support.helper.ErrorHelper;

import android.os.Bundle;

import app.ble.GattManager;
import app.device.state.ActionState;
import app.network.callback.ApiCallback;
import app.protocol.message.RegisterOuResponse;
import app.settings.item.DeviceItem;
import app.ui.base.BaseView;

public class RegistrationCallback extends ApiCallback<RegisterOuResponse> {

    public final DeviceItem ouInfo;
    public final OuPresenter presenter;

    public RegistrationCallback(OuPresenter presenter, BaseView view, int title, int message, String errorTag, Bundle retryArgs, boolean showProgress, boolean showError, DeviceItem ouInfo) {
        super(view, title, message, errorTag, retryArgs, showProgress, showError);
        this.presenter = presenter;
        this.ouInfo = ouInfo;
    }

    @Override
    public void handleSuccess(RegisterOuResponse result) {
        presenter.getLogTag();
        String message = "onRegistrationOuComplete result:" + result;
        boolean dismissProgress = true;
        switch (result.authResult) {
            case 0:
                // mark as registered and continue with the version query
                ouInfo.setStatus(0);
                // A clone goes into the list, so later merges from onResult change the list entry
                // rather than ouInfo; handler must be non-null here.
                ActionState.instance.handler.ouList.add(ouInfo.clone());
                GattManager.instance.upsertLinkInfo(ouInfo, 0);
                // With status now 0, refreshOuList keeps this entry.
                presenter.refreshOuList();
                presenter.fetchOuVersion(ouInfo);
                dismissProgress = false;
                break;
            case 1:
                ErrorHelper.newBuilder("onRegistrationOuCompleteFailed ouDeviceStatus:").append(ouInfo).toString();
                ((LinkDeviceFragment) presenter.view).showResetConfirm(ouInfo);
                break;
            default:
                ((LinkDeviceFragment) presenter.view).showNetworkError(ouInfo);
                break;
        }
        if (dismissProgress) {
            presenter.view.showProgress(false);
        }
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
