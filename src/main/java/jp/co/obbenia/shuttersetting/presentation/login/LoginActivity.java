/*
 * Runs the password step for one device: it shows the device name, prefills a stored password from
 * a content provider, and hands the typed password to a ConnectPresenter built in createPresenter
 * from the same intent extras. The presenter reaches back through the view methods here:
 * showMessage fills the field, isPasswordSaved reports the save toggle, showAuthError raises an
 * update prompt and onAllRequestsDone moves on to OnSiteActivity. onDialogButton routes each
 * button by dialog tag to finish, disconnect, retry, open the store or refocus the field.
 * passwordSaved is shared by the toggle click, showMessage and isPasswordSaved.
 */
package jp.co.obbenia.shuttersetting.presentation.login;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.util.ClickThrottle;
import app.settings.db.LocalOamEntityContract;
import app.ui.base.BaseActivity;
import app.dialog.DialogButtonListener;
import app.device.connect.ConnectPresenter;
import app.device.connect.ConnectView;
import app.device.connect.ConnectionListener;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.on_site.OnSiteActivity;

public class LoginActivity extends BaseActivity<ConnectionListener>
        implements ConnectView, OnClickListener, DialogButtonListener {

    public InputMethodManager inputMethodManager;

    public ConstraintLayout mainLayout;
    public ScrollView scrollGroup;
    public EditText passwordEdit;
    public ImageView passwordSaveCheck;

    public String displayName;
    public String localName;

    /**
     * Starts off; a non-empty stored password in showMessage turns it on, each tap on the save row
     * flips it, and isPasswordSaved exposes it.
     */
    public boolean passwordSaved = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Intent intent = getIntent();
        intent.getStringExtra("INTENT_EXTRA_KEY_DEVICE_ADDRESS");
        displayName = intent.getStringExtra("INTENT_EXTRA_KEY_DEVICE_DISPLAY_NAME");
        localName = intent.getStringExtra("INTENT_EXTRA_KEY_DEVICE_LOCAL_NAME");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mainLayout = (ConstraintLayout) findViewById(R.id.main_layout);
        scrollGroup = (ScrollView) findViewById(R.id.login_scroll_group);
        // Any touch on the scroll area hides the keyboard and moves focus to the main layout;
        // returning false lets the ScrollView still handle the touch, so scrolling keeps working.
        scrollGroup.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMethodManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mainLayout.requestFocus();
                return false;
            }
        });

        // set Toolbar as ActionBar
        Toolbar _toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(_toolbar);
        getSupportActionBar().setTitle("");

        // Rebuilds the options menu so onCreateOptionsMenu inflates login_menu, whose close item
        // disconnects.
        invalidateOptionsMenu();

        TextView deviceLabel = (TextView) findViewById(R.id.login_device_name);
        // Shows the display name when that extra was given, otherwise falls back to the local
        // name.
        deviceLabel.setText(displayName != null ? displayName : localName);

        passwordEdit = (EditText) findViewById(R.id.login_password);
        // Input is capped at 4 characters; longer text is cut to its first 4.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        LinearLayout passwordSaveLayout = (LinearLayout) findViewById(R.id.login_password_save);
        passwordSaveLayout.setOnClickListener(this);
        passwordSaveCheck = (ImageView) findViewById(R.id.password_save_check);

        Button loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);

        // The cast holds because createPresenter returns a ConnectPresenter; prepare() runs before
        // the stored password lookup below.
        ConnectPresenter connectPresenter = (ConnectPresenter) presenter;
        connectPresenter.prepare();
        ContentResolver cr = connectPresenter.view.getContext().getContentResolver();
        Uri oamUri = LocalOamEntityContract.CONTENT_URI;
        // This local hides the field of the same name, so the lookup keys on the presenter's local
        // name.
        String localName = connectPresenter.localName;
        String where = "LocalName = ?";
        String[] selectionArgs = new String[]{localName};
        // A null projection returns every column, so the loop below finds the Password column by
        // name; with a null cursor or no matching row nothing is prefilled.
        Cursor localOamCursor = cr.query(oamUri, null, where, selectionArgs, null);
        if (localOamCursor != null) {
            String password = null;
            // get LocalOAM infos
            if (localOamCursor.moveToFirst()) {
                // Columns are matched by name, not index; if none is named Password, password
                // stays null.
                for (int j = 0; j < localOamCursor.getColumnCount(); j++) {
                    String columnName = localOamCursor.getColumnName(j);
                    if (columnName.equals("Password")) {
                        password = localOamCursor.getString(j);
                        break;
                    }
                }
                // Only the first matching row is used, and its value goes to the presenter's view
                // through showMessage.
                connectPresenter.view.showMessage(password);
            }
            // The cursor is closed whether or not a row was found.
            localOamCursor.close();
        }


        // Runs after the prefill above: focus and a forced keyboard are given only when no stored
        // password filled the field.
        if (passwordEdit.getText().toString().equals("")) {
            inputMethodManager.showSoftInput(passwordEdit, InputMethodManager.SHOW_FORCED);
            passwordEdit.requestFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The close item asks the presenter to disconnect and consumes the event; other items go
        // to the base class.
        if (id == R.id.close) {
            ConnectPresenter connectPresenter = (ConnectPresenter) presenter;
            connectPresenter.disconnect();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onAllRequestsDone() {
        // Once the presenter reports all requests done, OnSiteActivity replaces this screen and
        // finish drops login from the back stack.
        startActivity(new Intent(this, OnSiteActivity.class));
        finish();
    }

    @Override
    public boolean isPasswordSaved() {
        return passwordSaved;
    }

    @Override
    public void showAuthError() {
        // Uses UPDATE_APP_CONFIRM_DIALOG_TAG, so onDialogButton sends OK to the store and any
        // other button to disconnect.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION), getString(R.string.A30_NOT_COMPATIBLE),
                getString(R.string.Dialog_Button_OK), getString(R.string.Dialog_Button_Cancel), true, null, "UPDATE_APP_CONFIRM_DIALOG_TAG",
                getSupportFragmentManager(), null);
    }

    @Override
    public ConnectionListener createPresenter() {
        Intent intent = getIntent();
        String oamAddress = intent.getStringExtra("INTENT_EXTRA_KEY_DEVICE_ADDRESS");
        String localName = intent.getStringExtra("INTENT_EXTRA_KEY_DEVICE_LOCAL_NAME");
        String displayName = intent.getStringExtra("INTENT_EXTRA_KEY_DEVICE_DISPLAY_NAME");
        // Passes this activity as the view, along with the address, local name and display name
        // from the launching intent.
        return new ConnectPresenter(this, oamAddress, localName, displayName);
    }

    @Override
    public void showMessage(String password) {
        passwordEdit.setText(password);
        // Places the cursor after the filled text, e.g. after the 4th character for a 4-digit
        // password.
        passwordEdit.setSelection(passwordEdit.getText().length());
        // An empty stored password leaves the flag and check image unchanged; a non-empty one
        // turns the save toggle on.
        if (!password.equals("")) {
            passwordSaved = true;
            passwordSaveCheck.setImageResource(R.drawable.checkon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Taps that the throttle rejects are dropped before any password is sent.
                if (!ClickThrottle.tryAcquire()) {
                    getLogTag();
                    return;
                }
                ConnectPresenter connectPresenter = (ConnectPresenter) presenter;
                String password = passwordEdit.getText().toString();
                // The text goes to the presenter as typed; its length is bounded only by the
                // 4-character filter, not checked here.
                connectPresenter.checkPassword(password);
                break;
            case R.id.login_password_save:
                // Each tap flips the flag and swaps the check image to match.
                if (!passwordSaved) {
                    passwordSaved = true;
                    passwordSaveCheck.setImageResource(R.drawable.checkon);
                } else {
                    passwordSaved = false;
                    passwordSaveCheck.setImageResource(R.drawable.checkoff);
                }
                break;
        }
    }

    @Override
    public void onDialogButton(String theTag, Dialog d, int which, Bundle dialogData) {
        switch (theTag) {
            case "INIT_SERVICE_ERROR_DIALOG_TAG":
            case "CONNECT_ERROR_DIALOG_TAG":
                // Only the positive button finishes the activity; any other button leaves the
                // screen open.
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        finish();
                        break;
                }
                break;
            case "UPDATE_APP_CONFIRM_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // Positive opens the store page for this package; any other button, e.g.
                        // Cancel, disconnects.
                        openMarket(this, "jp.co.obbenia.shuttersetting");
                        break;

                    default:
                        ((ConnectPresenter) presenter).disconnect();
                        break;
                }
                break;
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        openSensorList();
                        break;
                }
                break;
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // Positive retries by calling the presenter's onStart again.
                        presenter.onStart();
                        break;
                }
                break;
            case "DISCONNECT_ERROR_DIALOG_TAG":
            case "SET_READ_NOTIFICATION_ERROR_DIALOG_TAG":
            case "SET_WRITE_NOTIFICATION_ERROR_DIALOG_TAG":
            case "GET_SETTING_INFO_ERROR_DIALOG_TAG":
            case "GET_OTHER_SETTING_INFO_ERROR_DIALOG_TAG":
            case "GET_SITE_INFO_ERROR_DIALOG_TAG":

            case "AUTH_RESULT_LOGIN_LOCK_ERROR_DIALOG_TAG":
            case "AUTH_RESULT_FAILED_ERROR_DIALOG_TAG":
            case "SEND_RESULT_FAILED_ERROR_DIALOG_TAG":
                // For these connection, read and authentication errors, only the positive button
                // acts, and it disconnects.
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        ((ConnectPresenter) presenter).disconnect();
                        break;
                }
                break;
            case "AUTH_RESULT_UNMATCH_ERROR_DIALOG_TAG":
            case "PASSWORD_CHECK_ERROR_DIALOG_TAG":
                // After a password mismatch or check error the user stays on the field: focus is
                // restored and the keyboard reopened.
                if (!passwordEdit.hasFocus()) {
                    passwordEdit.requestFocus();
                }
                // The keyboard request runs 200 ms later, after the focus request above, and only
                // if the input method service is available.
                passwordEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(passwordEdit, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }, 200);

                break;
        }

    }

}
