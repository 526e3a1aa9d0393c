/*
 * Drives the site settings screen: it fills in the stored site name and address, then, after the
 * last-update reply, writes only what the user changed before closing. register sends the address
 * if it differs from the saved one, and SendAddressCallback then calls sendSiteNameIfChanged,
 * which sends the name if that differs. Each step continues only on a zero reply code and
 * otherwise shows the send-result error. At the end sendSiteInfo records the last-update info in
 * NameState and the screen closes. Request objects are kept in fields so that onDestroy can cancel
 * them.
 */
package app.setup.location;

import android.app.Activity;

import app.core.ActivityTracker;
import app.device.response.DisconnectUseCase;
import app.device.response.ReadDataTaskFactory;
import app.device.response.WriteFrameHandlerFactory;
import app.device.response.WriteRequestFactory;
import app.device.state.DeviceState;
import app.device.state.NameState;
import app.network.callback.ApiCallback;
import app.protocol.message.DisconnectResult;
import app.protocol.message.DisconnectMessage;
import app.protocol.message.SendSiteNameResponse;
import app.protocol.message.LocationAuthResponse;
import app.protocol.message.TextPacket;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;
import app.core.util.FileUtils;
import app.protocol.message.NamePacket;
import app.ui.base.BasePresenter;

import jp.co.obbenia.shuttersetting.R;

public class SiteSettingPresenter extends BasePresenter<SetupView> implements SetupPresenterContract {
    public String userName;
    /**
     * savedSiteName and savedSiteAddress hold the values shown at load time and are the baseline
     * for the unchanged checks.
     */
    public String savedSiteName;
    public String lastUpdate;
    public String savedSiteAddress;
    public String userCompany;
    /**
     * Each request field holds the latest request of its kind, so onDestroy can cancel it.
     */
    public DisconnectUseCase disconnectRequest;
    public WriteRequestFactory lastUpdateClient;
    public WriteFrameHandlerFactory locationRequest;
    public ReadDataTaskFactory sendSiteNameRequest;

    public SiteSettingPresenter(SetupView view) {
        super(view);
    }

    public void onConfirmRegistrationComplete() {
        // Reads the registration result already stored in DeviceState. A nonzero authResult shows
        // the site info error and leaves the saved values null, so both unchanged checks then
        // return true.
        LocationAuthResponse result = DeviceState.instance.user;
        getLogTag();
        String message = "onGetConfirmRegistrationComplete result:" + result;
        if (result.authResult != 0) {
            showSiteInfoError();
            return;
        }
        String siteName = result.site;
        String siteAddress = result.address;
        view.setSiteInfo(siteName, siteAddress);
        savedSiteName = siteName;
        savedSiteAddress = siteAddress;
    }

    /**
     * An unchanged site name finishes at once with no request; otherwise the screen closes only once
     * the device answers with code 0.
     */
    public final void sendSiteNameIfChanged() {
        if (isSiteNameUnchanged()) {
            sendSiteInfo();
            notifySuccess();
            return;
        }
        sendSiteNameRequest = new ReadDataTaskFactory();
        TextPacket textPacket = new TextPacket();
        // Sends the name as currently typed, not the saved one.
        textPacket.text = view.getSiteName();
        sendSiteNameRequest.execute(
                new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SEND_SITE_NAME_ERROR_DIALOG_TAG", false, true) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        SendSiteNameResponse errorCountResponse = (SendSiteNameResponse) result;
                        getLogTag();
                        String message = "onSendSiteNameComplete result:" + errorCountResponse;
                        // Any nonzero error count stops the chain with the send-result error, and
                        // the screen stays open.
                        if (errorCountResponse.errorCount != 0) {
                            showSendResultError();
                            return;
                        }
                        sendSiteInfo();
                        notifySuccess();
                    }

                    @Override
                    public void handleFailure(Throwable error) {
                    }
                },
                textPacket
        );
    }

    /** True once a last-update stamp has been made on this screen. */
    public boolean hasLastUpdate() {
        return lastUpdate != null;
    }

    /** The stamp is a date, and is valid on the day it was made. */
    public boolean isLastUpdateValid() {
        // Requires lastUpdate to be set, so call hasLastUpdate first; it is compared by exact
        // string with today's date.
        return lastUpdate.equals(FileUtils.todayDateString());
    }

    /**
     * After the last update: the address is sent when it was edited, then the site name.
     */
    public void register() {
        // An unchanged or unread address skips straight to the name step.
        if (isSiteAddressUnchanged()) {
            sendSiteNameIfChanged();
            return;
        }
        locationRequest = new WriteFrameHandlerFactory();
        NamePacket params = new NamePacket();
        // The address travels in the name field of a NamePacket.
        params.name = view.getSiteAddress();
        locationRequest.execute(
                new SendAddressCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SEND_LOCATION_ADDRESS_ERROR_DIALOG_TAG", false, true),
                params
        );
    }

    public final void notifySuccess() {
        view.closeWithResult();
    }

    public final void sendSiteInfo() {
        // Passes lastUpdate, userName and userCompany as they stand, which may be null if nothing
        // set them.
        NameState.instance.updateLastInfo(lastUpdate, userName, userCompany);
    }

    public final boolean isSiteNameUnchanged() {
        // A null on either side counts as unchanged, so nothing is sent. For example, saved
        // "North" and typed "South" returns false and triggers the request.
        if (savedSiteName == null) {
            return true;
        }
        String currentSiteName = view.getSiteName();
        if (currentSiteName == null) {
            return true;
        }
        return savedSiteName.equals(currentSiteName);
    }

    public final boolean isSiteAddressUnchanged() {
        if (savedSiteAddress == null) {
            return true;
        }
        String currentSiteAddress = view.getSiteAddress();
        if (currentSiteAddress == null) {
            return true;
        }
        return savedSiteAddress.equals(currentSiteAddress);
    }

    /**
     * Sends a disconnect message and finishes the screen when the reply arrives; unlike the send
     * steps, this dialog is cancelable.
     */
    public void requestDisconnect() {
        disconnectRequest = new DisconnectUseCase();
        disconnectRequest.execute(
                new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "DISCONNECT_ERROR_DIALOG_TAG", true, true) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        DisconnectResult disconnectComplete = (DisconnectResult)result;
                        SiteSettingPresenter.this.view.finish();
                    }

                    @Override
                    public void handleFailure(Throwable error) {
                    }
                },
                new DisconnectMessage()
        );
    }

    public final void showSiteInfoError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "GET_SITE_SEND_RESULT_FAILED_ERROR_DIALOG_TAG");
    }

    public final void showSendResultError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "SEND_RESULT_FAILED_ERROR_DIALOG_TAG");
    }

    @Override
    public void onDestroy() {
        // Cancels the stored requests before the base class teardown.
        Unsubscriber.cancelAll(disconnectRequest, lastUpdateClient, locationRequest, sendSiteNameRequest);
        super.onDestroy();
    }

    @Override
    public void onConnected() {
        // As in LocationPresenter, the connection error shows only while this Activity is current.
        if (ActivityTracker.isCurrentActivity((Activity)view)) {
            showConnectionError();
        }
    }
}
