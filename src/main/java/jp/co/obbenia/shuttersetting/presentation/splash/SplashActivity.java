/*
 * Splash screen that, when its presenter asks, shows an update confirmation dialog and acts on the
 * answer. The OK button opens the market listing for this app's own package name. Any other button
 * lets the presenter move on to the next screen.
 */
package jp.co.obbenia.shuttersetting.presentation.splash;

import android.app.Dialog;
import android.os.Bundle;

import app.ui.base.BaseActivity;
import app.dialog.DialogButtonListener;
import app.splash.update.SplashPresenterInterface;
import app.splash.update.SplashView;
import app.splash.update.SplashPresenter;

import jp.co.obbenia.shuttersetting.R;

public class SplashActivity extends BaseActivity<SplashPresenterInterface> implements SplashView, DialogButtonListener {

    @Override
    public SplashPresenterInterface createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void showUpdateDialog() {
        // The tag passed here must match the case string in onDialogButton, or the user's answer
        // is never handled.
        showAlertDialog(
                getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_UPDATE),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                false,
                null,
                "UPDATE_CONFIRM_DIALOG_TAG",
                getSupportFragmentManager(),
                null);
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle options) {
        switch (tag) {
            case "UPDATE_CONFIRM_DIALOG_TAG":
                // Only the positive button counts as accepting the update. Cancel and any other
                // button value fall through to the presenter's navigation instead.
                if (which != Dialog.BUTTON_POSITIVE) {
                    ((SplashPresenter) presenter).navigateToNextScreen();
                }else {
                    openMarket(this,getPackageName());
                }
                break;
        }
    }
}
