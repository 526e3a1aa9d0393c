/*
 * Changes the password without naming a unit. Once the base class's last-update check passes,
 * changePassword sends only the old and new passwords, and the reply flag picks the outcome.
 */
package app.password;

import app.device.response.ChangePasswordUseCase;
import app.device.state.NameState;
import app.network.callback.ApiCallback;
import app.protocol.message.ChangePasswordResponse;
import app.protocol.message.ChangePasswordMessage;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;

import jp.co.obbenia.shuttersetting.R;

/**
 * Presenter of パスワードを変更
 */
public class InputPasswordPresenter extends BasePasswordPresenter {

    public ChangePasswordUseCase passwordTask;

    public InputPasswordPresenter(PasswordView view) {
        super(view);

    }

    @Override
    public void changePassword(final String oldPassword, final String newPassword) {

        passwordTask = new ChangePasswordUseCase();

        // Unlike the unit variant, the packet carries no date, user names, pin or timeout.
        ChangePasswordMessage pairPacket = new ChangePasswordMessage();
        pairPacket.oldPassword = oldPassword;
        pairPacket.newPassword = newPassword;

        passwordTask.execute(new ApiCallback(
                view,
                R.string.DIALOG_TITLE_ERROR,
                R.string.CM_NETWORK_ERROR,
                "CHANGE_PASSWORD_REQUEST_ERROR_DIALOG_TAG",
                false,
                true) {
            @Override
            public void handleSuccess(BaseResult result) {
                ChangePasswordResponse response = (ChangePasswordResponse) result;
                onChangePasswordRequestComplete(response);
            }

            @Override
            public void handleFailure(Throwable e) {
            }
        }, pairPacket);
    }

    private void onChangePasswordRequestComplete(ChangePasswordResponse response) {
        getLogTag();
        String result = "onChangePasswordRequestComplete result:" + response;
        // 0 means the current password was wrong. 1 means success and stores the date and names
        // saved by checkLastUpdate. Any other value shows the unknown error.
        switch (response.flag) {
            case 0:
                view.showCurrentPasswordError();
                break;
            case 1:
                NameState.instance.updateLastInfo(date, userName, companyName);
                view.onPasswordChanged();
                break;
            default:
                view.showUnknownError();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the change request before the base class cancels the last-update request.
        Unsubscriber.cancelAll(passwordTask);
        super.onDestroy();
    }

    @Override
    public String getDialogTag() {
        return "INPUT_PASSWORD_CONNECTION_ERROR_DIALOG_TAG";
    }
}
