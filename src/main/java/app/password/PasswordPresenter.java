package app.password;

import app.ui.base.Presenter;

/**
 * Contract(interface) of Presenter of パスワード変更
 */
public interface PasswordPresenter extends Presenter {

    /**
     * Tag of the connection error dialog; each subclass returns its own.
     */
    String getDialogTag();
}
