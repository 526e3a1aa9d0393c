/*
 * Screen contract for the connect flow, adding password-saving, auth-error, finish and message
 * calls to InfoView.
 */
package app.device.connect;

import app.setting.request.InfoView;

public interface ConnectView extends InfoView {

    boolean isPasswordSaved();

    void showAuthError();
    void finish();
    void showMessage(String message);
}
