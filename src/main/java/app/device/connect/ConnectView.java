package app.device.connect;

import app.ui.common.base.info.InfoView;

public interface ConnectView extends InfoView {

    boolean isPasswordSaved();

    void showAuthError();
    void finish();
    void showMessage(String message);
}
