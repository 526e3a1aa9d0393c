/*
 * Changes one unit's password. After the base class's last-update check succeeds, changePassword
 * sends the old and new passwords for the unit named ouName, and the reply value chooses the
 * outcome. Status reports are also watched: the unit connection error shows when the selected unit
 * is missing or reports a nonzero status.
 */
package app.password;

import support.common.util.AppUtils;

import app.core.KeyIndexedMap;
import app.core.util.FileUtils;
import app.device.response.ChangeOuPasswordUseCase;
import app.device.state.ActionState;
import app.device.state.NameState;
import app.network.callback.ApiCallback;
import app.protocol.message.ChangeOuPasswordMessage;
import app.protocol.message.OuInfo;
import app.protocol.message.ChangeOuPasswordResponse;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;

import jp.co.obbenia.shuttersetting.R;

/**
 * Presenter of パスワードを変更
 */
public class InputPasswordOuPresenter extends BasePasswordPresenter {

    public ChangeOuPasswordUseCase passwordTask;
    public String ouName;

    public InputPasswordOuPresenter(PasswordView view, String ouName) {
        super(view);

        // Sent as the packet's local name; onResult checks ActionState's selected group instead,
        // so the two should name the same unit.
        this.ouName = ouName;
        registered = true;
    }

    @Override
    public void onResult(KeyIndexedMap<String, OuInfo> map) {
        OuInfo ou = map.get(ActionState.instance.settingGroup.localName);
        if (ou == null || ou.status != 0) {
            showOuConnectionError();
        }
    }

    /**
     * This packet reads the date and stored names again at send time.
     */
    @Override
    public void changePassword(final String oldPassword, final String newPassword) {

        passwordTask = new ChangeOuPasswordUseCase();

        ChangeOuPasswordMessage packet = new ChangeOuPasswordMessage();
        packet.date = FileUtils.todayDateString();
        packet.userName = AppUtils.getPreferences(view.getContext()).getString("user_name", "");
        packet.userCompany = AppUtils.getPreferences(view.getContext()).getString("user_company", "");
        // The pin is sent empty.
        packet.pin = "";
        packet.oldPassword = oldPassword;
        packet.newPassword = newPassword;
        packet.localName = ouName;
        // 20000 ms for the password request.
        packet.timeoutMillis = 20000;

        passwordTask.execute(new ApiCallback(
                view,
                R.string.DIALOG_TITLE_ERROR,
                R.string.CM_NETWORK_ERROR,
                "CHANGE_PASSWORD_REQUEST_ERROR_DIALOG_TAG",
                false,
                true) {
            @Override
            public void handleSuccess(BaseResult result) {
                ChangeOuPasswordResponse response = (ChangeOuPasswordResponse) result;
                onChangePasswordRequestComplete(response);
            }

            @Override
            public void handleFailure(Throwable e) {
            }
        }, packet);
    }

    private void onChangePasswordRequestComplete(ChangeOuPasswordResponse response) {
        getLogTag();
        String result = "onChangePasswordRequestComplete result:" + response;
        // 0 means the current password was wrong. 1 means success and records the date and names
        // from checkLastUpdate, not the ones in this packet. Any other value shows the unknown
        // error.
        switch (response.value) {
            case 0:
                view.showCurrentPasswordError();
                break;
            case 1:
                NameState.instance.updateLastInfo(date, userName, companyName);
                view.onPasswordChanged();
                break;
            default: {
                view.showUnknownError();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the change request; the base onDestroy then cancels the last-update request.
        Unsubscriber.cancelAll(passwordTask);
        super.onDestroy();
    }

    @Override
    public String getDialogTag() {
        // A tag of its own keeps this screen's connection dialog apart from the other password
        // screen's.
        return "INPUT_PASSWORD_OU_CONNECTION_ERROR_DIALOG_TAG";
    }
}
