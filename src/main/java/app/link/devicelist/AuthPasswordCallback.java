/*
 * Handles the reply to the password check sent by OuPresenter.authPassword and picks the next step
 * from the auth result code. A match continues with registration; the other known codes show a
 * dialog for a wrong password, a login lock or a password reset, or the shared auth failure
 * dialog. The progress indicator is hidden after every outcome except the match, which goes on to
 * another request.
 */
package app.link.devicelist;

import support.helper.ErrorHelper;

import android.os.Bundle;

import app.network.callback.ApiCallback;
import app.protocol.message.AuthOuResponse;
import app.settings.item.DeviceItem;
import app.ui.base.BaseView;

import jp.co.obbenia.shuttersetting.R;

public class AuthPasswordCallback extends ApiCallback<AuthOuResponse> {

    /**
     * The device this check was sent for; registration and each dialog receive it.
     */
    public final DeviceItem ouInfo;
    public final OuPresenter presenter;

    public AuthPasswordCallback(OuPresenter presenter, BaseView view, int title, int message, String errorTag, Bundle retryArgs, boolean showProgress, boolean showError, DeviceItem ouInfo) {
        super(view, title, message, errorTag, retryArgs, showProgress, showError);
        this.presenter = presenter;
        this.ouInfo = ouInfo;
    }

    @Override
    public void handleSuccess(AuthOuResponse result) {
        presenter.getLogTag();
        String message = "onAuthPasswordOuComplete result:" + result;
        boolean dismissProgress = true;
        // Codes: 0 registers the OU, 1 shows the wrong password dialog, 2 and any unknown code
        // show the auth failure dialog, 3 shows the login lock dialog and 4 the password reset
        // confirmation.
        switch (result.getAuthResult()) {
            case 0:
                presenter.registerOu(ouInfo);
                // Progress stays visible because registerOu starts another request, and that
                // request's callback continues the chain.
                dismissProgress = false;
                break;
            case 1:
                ErrorHelper.newBuilder("onAuthPasswordResultUnMatch ouDeviceStatus:").append(ouInfo).toString();
                ((LinkDeviceFragment) presenter.view).showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.A30_MISTAKE_PASSWORD, "AUTH_PASSWORD_OU_NO_MATCH_DIALOG_TAG", ouInfo);
                break;
            case 2:
                presenter.handleAuthPasswordFailed(ouInfo);
                break;
            case 3:
                ErrorHelper.newBuilder("onAuthPasswordResultLoginLocked ouDeviceStatus:").append(ouInfo).toString();
                ((LinkDeviceFragment) presenter.view).showErrorDialog(R.string.DIALOG_TITLE_ERROR, R.string.CM_LOGIN_LOCK, "AUTH_PASSWORD_OU_LOGIN_LOCK_DIALOG_TAG", ouInfo);
                break;
            case 4:
                ErrorHelper.newBuilder("onAuthPasswordResultReset ouDeviceStatus:").append(ouInfo).toString();
                ((LinkDeviceFragment) presenter.view).showErrorDialog(R.string.DIALOG_TITLE_CONFIRATION, R.string.CM_PASSWORD_RESET, "AUTH_PASSWORD_OU_PASSWORD_RESET_DIALOG_TAG", ouInfo);
                break;
            default:
                presenter.getLogTag();
                String unexpected = "onAuthPasswordOuComplete Unexpected result:" + result.getAuthResult();
                presenter.handleAuthPasswordFailed(ouInfo);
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
