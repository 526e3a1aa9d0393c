/*
 * Shared logic for password change screens. validatePasswords checks the entered values.
 * checkLastUpdate sends today's date and the stored user and company names, and on a zero reply
 * hands the passwords to the subclass's changePassword. Those three values stay in fields so
 * subclasses can record them after a successful change. onConnected shows the connection error
 * only for the current Activity and only while errorShown is false.
 */
package app.password;

import support.common.util.AppUtils;

import android.app.Activity;

import app.core.ActivityTracker;
import app.core.util.FileUtils;
import app.device.response.WriteRequestFactory;
import app.network.callback.ApiCallback;
import app.protocol.message.LastUpdateResponse;
import app.protocol.message.LastUpdateMessage;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;
import app.ui.base.BasePresenter;

import jp.co.obbenia.shuttersetting.R;

/**
 * Base Presenter of パスワード変更
 */
public abstract class BasePasswordPresenter extends BasePresenter<PasswordView>
        implements PasswordPresenter {

    /**
     * Replaced by each checkLastUpdate call; onDestroy cancels only the latest one.
     */
    public WriteRequestFactory lastUpdateTask;
    /**
     * Set by checkLastUpdate. Subclasses pass userName, companyName and date to NameState after a
     * change, so checkLastUpdate must run first, or those values are null.
     */
    public String userName;
    public String companyName;
    public String date;

    public BasePasswordPresenter(PasswordView view) {
        super(view);
    }

    public void validatePasswords(String currentPassword,
                                  String newPassword,
                                  String newPasswordConfirm) {
        // Each password must be exactly 4 characters. Checks stop at the first failure: a current
        // password of "123" shows the current-password message even if the new ones also fail.
        if (currentPassword.length() != 4) {
            String message = getString(R.string.A4500_Link_setting_display_Password_Current);
            view.showMessage(message);
            return;
        }
        if (newPassword.length() != 4) {
            String message = getString(R.string.A4500_Link_setting_display_Password_New);
            view.showMessage(message);
            return;
        }
        if (!newPassword.equals(newPasswordConfirm)) {
            view.showConfirmMismatch();
            return;
        }
        // Reached only when all three checks pass; no request is started here.
        view.hideProgress();
    }

    public abstract void changePassword(String currentPassword, String newPassword);

    public void checkLastUpdate(final String currentPassword,
                                final String newPassword) {
        lastUpdateTask = new WriteRequestFactory();
        date = FileUtils.todayDateString();
        userName = AppUtils.getPreferences(view.getContext()).
                getString("user_name", "");
        companyName = AppUtils.getPreferences(view.getContext()).
                getString("user_company", "");
        LastUpdateMessage loginPacket = new LastUpdateMessage();
        loginPacket.date = date;
        loginPacket.userName = userName;
        loginPacket.userCompany = companyName;
        // The token is sent empty.
        loginPacket.token = "";

        lastUpdateTask.execute(new ApiCallback(view,
                R.string.DIALOG_TITLE_ERROR,
                R.string.CM_NETWORK_ERROR,
                "LAST_UPDATE_REQUEST_ERROR_DIALOG_TAG",
                false,
                true) {
            @Override
            public void handleSuccess(BaseResult result) {
                LastUpdateResponse response = (LastUpdateResponse) result;
                onLastUpdateRequestComplete(currentPassword,
                        newPassword,
                        response);
            }

            @Override
            public void handleFailure(Throwable e) {
            }
        }, loginPacket);
    }

    private void onLastUpdateRequestComplete(String currentPassword,
                                             String newPassword,
                                             LastUpdateResponse response) {
        getLogTag();
        String result = "onLastUpdateRequestComplete result:" + response;
        // A nonzero value shows the unknown error and no password change is sent; zero goes on to
        // the subclass.
        if (response.getValue() != 0) {
            view.showUnknownError();
        } else {
            changePassword(currentPassword, newPassword);
        }
    }

    @Override
    public void onDestroy() {
        Unsubscriber.cancelAll(lastUpdateTask);
        super.onDestroy();
    }

    @Override
    public void onConnected() {
        if (ActivityTracker.isCurrentActivity((Activity) view)) {
            // Skipping when errorShown is set avoids showing a second connection error on top of
            // one already shown.
            if (!errorShown) {
                showConnectionError();
            }
        }
    }
}
