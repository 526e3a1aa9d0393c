/*
 * Lets the user edit a device's display name. On creation it takes the local name from the shared
 * DeviceState and reads any stored display name for it from the LocalOamEntityContract provider.
 * It shows that name as the field text and the local name as the hint. The NameEditPresenter
 * fields localName and originalName hold this state for the rest of the screen. Tapping the
 * assistance text calls hideKeyboard and restores the local name, asking first through a dialog
 * when the field has text. Navigating up passes the edited text to updateDisplayName.
 */
package jp.co.obbenia.shuttersetting.presentation.input_display_name;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.settings.db.LocalOamEntityContract;
import app.device.state.DeviceState;
import app.dialog.DialogButtonListener;
import app.input.assistance.InputAssistanceActivity;
import app.name.edit.NameEditContract;
import app.name.edit.NameEditPresenter;
import app.name.edit.NameEditView;

import jp.co.obbenia.shuttersetting.R;

public class InputDisplayNameActivity extends InputAssistanceActivity<NameEditContract> implements DialogButtonListener, NameEditView {


    @Override
    public void setNameTaken(boolean isTaken) {
        // The taken flag is kept in the inherited errorFlag field; true means the entered name is
        // already in use.
        this.errorFlag = isTaken;
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle params) {
        // Tags must match the strings passed to showAlertDialog; any other tag falls through with
        // no action.
        switch (tag) {
            case "INPUT_DISPLAY_NAME_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only OK on the overwrite confirmation replaces the typed text with the local
                    // name; Cancel leaves the field untouched.
                    editText.setText(((NameEditPresenter) presenter).localName);
                    // Puts the cursor after the last character so further typing appends.
                    editText.setSelection(editText.getText().length());
                }
                break;

            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    openSensorList();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NameEditPresenter namePresenter = (NameEditPresenter) presenter;
        // The local name comes from the DeviceState singleton and doubles as the query's selection
        // argument.
        namePresenter.localName = DeviceState.instance.deviceName;
        // Look up the stored display name for the current local name
        ContentResolver contentResolver = namePresenter.view.getContext().getContentResolver();
        Uri uri = LocalOamEntityContract.CONTENT_URI;
        // Only the first matching row is read. With no row, no DisplayName column or a null
        // cursor, originalName stays "".
        Cursor cursor = contentResolver.query(uri, null, "LocalName = ?",
                new String[]{namePresenter.localName}, null);
        // Reset before the lookup so no earlier value survives a failed or empty query.
        namePresenter.originalName = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // The column is found by name because a null projection returns every column
                    // in an order this code does not fix.
                    if (cursor.getColumnName(i).equals("DisplayName")) {
                        namePresenter.originalName = cursor.getString(i);
                        break;
                    }
                }
            }
            cursor.close();
        }
        // Fall back to the local name when no display name is stored
        if (namePresenter.originalName == null || namePresenter.originalName.equals("")) {
            namePresenter.originalName = namePresenter.localName;
        }
        // Text gets the display name and the hint gets the local name, so clearing the field shows
        // the local name greyed out.
        namePresenter.view.showDisplayName(namePresenter.originalName);
        namePresenter.view.showLocalName(namePresenter.localName);
        editText.setSelection(editText.getText().length());
        assistanceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDisplayName(InputDisplayNameActivity.this);
                // A non-empty field is only overwritten after confirmation, since typed text would
                // be lost; an empty field is filled at once.
                if (!editText.getText().toString().equals("")) {
                    showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                            getString(R.string.CM_CHECK_OVERWRITING_ADDRESS),
                            getString(R.string.Dialog_Button_OK),
                            getString(R.string.Dialog_Button_Cancel),
                            false,
                            null,
                            "INPUT_DISPLAY_NAME_DIALOG_TAG",
                            getSupportFragmentManager(),
                            null
                    );
                } else {
                    editText.setText(((NameEditPresenter) presenter).localName);
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }

    /**
     * Static helper that takes the activity explicitly; its only step is hideKeyboard.
     */
    public static void saveDisplayName(InputDisplayNameActivity activity) {
        activity.hideKeyboard();
    }

    @Override
    public NameEditContract createPresenter() {
        return new NameEditPresenter(this);
    }

    @Override
    public void showDisplayName(String displayName) {
        editText.setText(displayName);
    }

    @Override
    public void showLocalName(String localName) {
        editText.setHint(localName);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard and moves focus to mainLayout before reading the text. The text, even
        // when empty, goes to updateDisplayName before the base class navigates.
        inputMethodManager.hideSoftInputFromWindow(mainLayout.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        mainLayout.requestFocus();
        String displayName = editText.getText().toString();
        ((NameEditPresenter) presenter).updateDisplayName(displayName);
        return super.onSupportNavigateUp();
    }
}
