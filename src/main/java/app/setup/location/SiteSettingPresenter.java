package app.setup.location;

import android.app.Activity;

import app.core.ActivityTracker;
import app.device.response.ConnectFactory;
import app.device.response.ReadDataTaskFactory;
import app.device.response.WriteFrameHandlerFactory;
import app.device.response.WriteRequestFactory;
import app.device.state.DeviceState;
import app.device.state.NameState;
import app.network.callback.ApiCallback;
import app.protocol.message.BaseMessageC;
import app.protocol.message.ContextMessageB;
import app.protocol.message.ErrorCountResponse;
import app.protocol.message.LocationAuthResponse;
import app.protocol.message.TextPacket;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;
import app.ui.base.BasePresenter;

import jp.co.obbenia.shuttersetting.R;

/**
 * Loads the stored site name and address, writes any edits back to the device, then closes the
 * screen.
 */
public class SiteSettingPresenter extends BasePresenter<SetupView> implements SetupPresenterContract {
    public String siteName;
    public String savedSiteName;
    public String projectId;
    public String savedSiteAddress;
    public String accessKey;
    public ConnectFactory disconnectRequest;
    public WriteRequestFactory lastUpdateRequest;
    public WriteFrameHandlerFactory locationRequest;
    public ReadDataTaskFactory sendSiteNameRequest;

    public SiteSettingPresenter(SetupView view) {
        super(view);
    }

    public void onConfirmRegistrationComplete() {
        LocationAuthResponse result = DeviceState.instance.user;
        getLogTag();
        String message = "onGetConfirmRegistrationComplete result:" + result;
        // With a non-zero code the view is left empty and the saved values stay null, so both
        // unchanged checks later return true.
        if (result.code != 0) {
            showConnectionError3();
            return;
        }
        // result.address fills the site name and result.site fills the site address.
        String siteName = result.address;
        String siteAddress = result.site;
        view.setSiteInfo(siteName, siteAddress);
        // These copies are the baseline that the unchanged checks compare the edited fields
        // against.
        savedSiteName = siteName;
        savedSiteAddress = siteAddress;
    }

    /**
     * An unchanged address finishes at once with no request; otherwise the screen closes only once
     * the device answers with code 0.
     */
    public final void sendSiteNameIfChanged() {
        if (isSiteAddressUnchanged()) {
            sendSiteInfo();
            notifySuccess();
            return;
        }
        sendSiteNameRequest = new ReadDataTaskFactory();
        TextPacket textPacket = new TextPacket();
        textPacket.text = view.getSiteAddress();
        sendSiteNameRequest.execute(
                new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SEND_SITE_NAME_ERROR_DIALOG_TAG", false, true) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        ErrorCountResponse errorCountResponse = (ErrorCountResponse) result;
                        getLogTag();
                        String message = "onSendSiteNameComplete result:" + errorCountResponse;
                        // A non-zero code keeps the screen open and shows an error.
                        if (errorCountResponse.code != 0) {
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

    public final void notifySuccess() {
        view.closeWithResult();
    }

    public final void sendSiteInfo() {
        NameState.instance.updateNames(projectId, siteName, accessKey);
    }

    /**
     * With no saved baseline or no current value, the name counts as unchanged, so nothing is
     * sent.
     */
    public final boolean isSiteNameUnchanged() {
        if (savedSiteName == null) {
            return true;
        }
        String currentSiteName = view.getSiteName();
        if (currentSiteName == null) {
            return true;
        }
        return savedSiteName.equals(currentSiteName);
    }

    /**
     * The same rule as the name check: a null on either side counts as unchanged.
     */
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
     * The screen finishes only after the disconnect request succeeds.
     */
    public void requestDisconnect() {
        disconnectRequest = new ConnectFactory();
        disconnectRequest.execute(
                new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "DISCONNECT_ERROR_DIALOG_TAG", true, true) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        BaseMessageC disconnectComplete = (BaseMessageC)result;
                        SiteSettingPresenter.this.view.finish();
                    }

                    @Override
                    public void handleFailure(Throwable error) {
                    }
                },
                new ContextMessageB()
        );
    }

    public final void showConnectionError3() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "GET_SITE_SEND_RESULT_FAILED_ERROR_DIALOG_TAG");
    }

    public final void showSendResultError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "SEND_RESULT_FAILED_ERROR_DIALOG_TAG");
    }

    @Override
    public void onDestroy() {
        // Cancel any pending requests before teardown, so their callbacks no longer reach the
        // view. A request that never started is still null here.
        Unsubscriber.cancelAll(disconnectRequest, lastUpdateRequest, locationRequest, sendSiteNameRequest);
        super.onDestroy();
    }

    @Override
    public void onConnected() {
        if (ActivityTracker.isCurrentActivity((Activity)view)) {
            showConnectionError();
        }
    }
}
