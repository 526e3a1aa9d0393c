/*
 * Changes a four-digit password: either the normal one or the one of the setting group held in
 * ActionState. The choice comes from an intent extra read when the presenter is created. The
 * change menu item hands the three fields to validatePasswords. The presenter answers through the
 * PasswordView callbacks, which open error, confirmation or completion dialogs, each with its own
 * tag. onDialogButton routes those tags back. Confirming calls checkLastUpdate and a wrong current
 * password clears every field. Completion finishes the screen. Connection and timeout errors
 * return to the sensor list, call applyDefaultLinkMode or call onStart again.
 */
package jp.co.obbenia.shuttersetting.presentation.input_password;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseActivity;
import app.ui.base.BasePresenter;
import app.dialog.DialogButtonListener;
import app.password.InputPasswordPresenter;
import app.password.InputPasswordOuPresenter;
import app.password.BasePasswordPresenter;
import app.password.PasswordPresenter;
import app.password.PasswordView;
import app.device.state.ActionState;

import java.util.Arrays;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;

public class InputPasswordActivity extends BaseActivity<PasswordPresenter> implements PasswordView, DialogButtonListener {
    /**
     * The three password fields are each limited to four characters in onCreate and read as plain
     * strings when the change item is chosen.
     */
    public EditText nowPassword;
    public EditText newPassword;
    public EditText newPasswordReEnter;

    public ConstraintLayout mainLayout;
    public ScrollView scrollGroup;
    public InputMethodManager inputMethodManager;

    // 0: normal password layout, 1: OU password layout
    public int launchMode = 0;

    @Override
    public PasswordPresenter createPresenter() {
        // The extra is read only when present, so launchMode otherwise keeps 0. Only the value 1
        // selects the OU presenter; for example 2 yields InputPasswordPresenter.
        if (getIntent().hasExtra("INTENT_EXTRA_KEY_LAUNCH_MODE")) {
            launchMode = getIntent().getIntExtra("INTENT_EXTRA_KEY_LAUNCH_MODE", 0);
        }
        if (launchMode == 1) {
            // The OU presenter is bound to the local name of the group currently selected in the
            // shared ActionState.
            String ouName = ActionState.instance.settingGroup.localName;
            return new InputPasswordOuPresenter(this, ouName);
        } else {
            return new InputPasswordPresenter(this);
        }
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle params) {
        switch (tag) {
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    openSensorList();
                }
                break;

            // Both OU error tags share this branch by falling through.
            case "COMMON_DISCONNECT_OU_ERROR_DIALOG_TAG":
            case "INPUT_PASSWORD_OU_CONNECTION_ERROR_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((BasePresenter) presenter).applyDefaultLinkMode();
                }
                break;

            // OK on a timeout error calls the presenter's onStart again.
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    presenter.onStart();
                }
                break;

            // Any button on this dialog leads to the presenter's disconnect dialog.
            case "INPUT_PASSWORD_CONNECTION_ERROR_DIALOG_TAG":
                ((BasePasswordPresenter) presenter).showDisconnectDialog();
                break;
            // Any button clears all three fields and puts focus back on the current password so
            // the user starts over.
            case "INPUT_PASSWORD_NOW_PASSWORD_NOT_MATCH_ERROR_DIALOG_TAG":
                nowPassword.setText("");
                newPassword.setText("");
                newPasswordReEnter.setText("");
                nowPassword.requestFocus();
                showProgress(false);
                break;

            // Any button on the completion dialog closes the screen.
            case "INPUT_PASSWORD_CHANGE_PASSWORD_COMPLETE_DIALOG_TAG":
                finish();
                break;

            case "INPUT_PASSWORD_CONFIRM_DIALOG_TAG":
                // Only OK proceeds. The current and new passwords are sent; the re-entered copy is
                // not, as matching was checked earlier by validatePasswords.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((BasePasswordPresenter) presenter).checkLastUpdate(nowPassword.getText().toString(),
                            newPassword.getText().toString());
                }
                break;

            // Unlisted tags, such as the mismatch and digit-error tags, only close their dialog.
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getLogTag();

        String info = "mNowPassword.hasFocus():" + nowPassword.hasFocus() +
                " mNewPassword.hasFocus():" + newPassword.hasFocus() +
                " mNewPasswordReEnter.hasFocus():" + newPasswordReEnter.hasFocus();

        View v;
        // Fields are checked in screen order and the first focused one wins; with none focused no
        // keyboard is requested.
        List<View> list = Arrays.asList(nowPassword, newPassword, newPasswordReEnter);
        v = null;
        if (list != null) {
            for (View v1 : list) {
                if (v1.hasFocus()) {
                    v = v1;
                    break;
                }
            }
        }
        Log.d(getLogTag(), "focused:" + v);
        if (v != null) {
            View focused = v;
            // The keyboard is requested 200 ms later on the focused field, which is copied into a
            // final local for the lambda.
            v.postDelayed(() -> {
                inputMethodManager.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
            }, 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 selects the normal layout and any other value the OU layout; launchMode is whatever
        // createPresenter set.
        int layoutResId = launchMode == 0 ? R.layout.activity_input_password : R.layout.activity_input_ou_password;
        setContentView(layoutResId);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mainLayout = findViewById(R.id.main_layout);

        scrollGroup = findViewById(R.id.input_password_scroll_group);
        // Touching the scroll area hides the keyboard and moves focus to mainLayout. Returning
        // false lets the ScrollView still scroll.
        scrollGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMethodManager.hideSoftInputFromWindow(mainLayout.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                mainLayout.requestFocus();
                return false;
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.A4600_Other_setting_display_Change_Password);
        // Rebuilds the options menu now that the toolbar is the action bar.
        invalidateOptionsMenu();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        nowPassword = findViewById(R.id.input_password_now);
        // setFilters replaces any filters from the layout, so the four-character cap is the only
        // one on this field.
        nowPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The current-password field starts focused, so onResume finds it and shows the keyboard.
        nowPassword.requestFocus();

        newPassword = findViewById(R.id.input_password_new);
        newPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        newPasswordReEnter = findViewById(R.id.input_password_new_reenter);
        newPasswordReEnter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.input_password_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The three raw strings go to the presenter, which decides validity and picks the
            // callback to run.
            case R.id.change:
                String nowPass = nowPassword.getText().toString();
                ((BasePasswordPresenter) presenter).validatePasswords(
                        nowPass,
                        newPassword.getText().toString(),
                        newPasswordReEnter.getText().toString());

                break;

            // Every other item, including the up arrow's android.R.id.home, finishes the activity.
            default:
                finish();
        }
        // Returning true marks every selected item as handled here.
        return true;
    }

    @Override
    public void showCurrentPasswordError() {
        // Its tag is routed in onDialogButton to clear all fields.
        showDialog(getString(R.string.DIALOG_TITLE_ERROR),
                getString(R.string.CM_NOW_PASSWORD_NOT_MATCH),
                "INPUT_PASSWORD_NOW_PASSWORD_NOT_MATCH_ERROR_DIALOG_TAG");
    }

    @Override
    public void showConfirmMismatch() {
        // This tag has no case in onDialogButton, so the dialog just closes.
        showDialog(getString(R.string.DIALOG_TITLE_ERROR),
                getString(R.string.CM_RE_ENTER_NO_MATCH),
                "INPUT_PASSWORD_MATCH_NEW_PASSWORD_ERROR_DIALOG_TAG");
    }

    @Override
    public void showUnknownError() {
        // The tag comes from the presenter, so which onDialogButton case runs depends on the
        // presenter in use.
        showDialog(getString(R.string.DIALOG_TITLE_CONNECTION_ERROR),
                getString(R.string.CM_NETWORK_ERROR),
                presenter.getDialogTag());
    }

    @Override
    public void hideProgress() {
        // Here hideProgress opens the send confirmation with OK and Cancel; OK reaches
        // checkLastUpdate through onDialogButton.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_CHECK_SEND_DATA),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true,
                null,
                "INPUT_PASSWORD_CONFIRM_DIALOG_TAG",
                getSupportFragmentManager(),
                null
        );
    }

    @Override
    public void onPasswordChanged() {
        // Only an OK button is given; its tag makes onDialogButton finish the activity.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_PASSWORD_CHANGE),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "INPUT_PASSWORD_CHANGE_PASSWORD_COMPLETE_DIALOG_TAG",
                getSupportFragmentManager(),
                null
        );
    }

    @Override
    public void showMessage(String tag) {
        // The tag is formatted into the message text; the dialog's own tag has no case, so it only
        // closes.
        showDialog(getString(R.string.DIALOG_TITLE_ERROR),
                getString(R.string.CM_NO_NUMERIC_FOUR_DIGITS, tag),
                "INPUT_PASSWORD_CHECK_PARAMS_DIGITS_ERROR_DIALOG_TAG");
    }
}
