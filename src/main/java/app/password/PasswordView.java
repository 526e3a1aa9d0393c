/*
 * Screen callbacks a password presenter uses for validation messages, errors and success.
 */
package app.password;

import app.ui.base.BaseView;

public interface PasswordView extends BaseView {

    void showUnknownError();
    void showCurrentPasswordError();
    void showConfirmMismatch();
    void onPasswordChanged();
    void showMessage(String message);
    void hideProgress();
}
