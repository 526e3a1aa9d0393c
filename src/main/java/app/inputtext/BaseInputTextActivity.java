/*
 * Provides a text editing screen that a caller opens with extras for title, starting text, hint
 * and an optional byte limit, and that hands the edited text back when the user navigates up.
 * onCreate builds the toolbar and editor and installs a watcher that trims input over the byte
 * limit. onSaveInstanceState and onCreate carry the typed text across recreation. onResume brings
 * up the keyboard when the editor has focus, and unhandled touches hide it. The screen also
 * answers two disconnect dialogs, either opening the sensor list or asking the presenter for the
 * default link mode.
 */
package app.inputtext;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseActivity;
import app.ui.base.BasePresenter;
import app.dialog.DialogButtonListener;

import jp.co.obbenia.shuttersetting.R;

/**
 * テキスト入力Activity
 */
public abstract class BaseInputTextActivity<T extends InputTextView> extends BaseActivity<T> implements InputTextDialogListener, DialogButtonListener {

    /**
     * Set in onCreate; onResume, onTouchEvent, state saving and the result intent all rely on it
     * already being found.
     */
    public EditText editText;
    /**
     * Starting text only, taken from saved state or the launching intent. It is not updated while
     * the user types, so the current value must be read from editText.
     */
    public String inputText;
    public ConstraintLayout mainLayout;
    /**
     * Fetched in onCreate, then used to show the keyboard on resume and to hide it on unhandled
     * touches.
     */
    public InputMethodManager inputMethodManager;

    /**
     * Nothing in this class sets it; its value goes back to the caller as the error_flag extra.
     */
    public boolean errorFlag = false;

    /**
     * Answers the two disconnect dialogs by tag. Any other tag does nothing, and so does any
     * button other than the positive one.
     */
    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle arguments) {
        switch (tag) {
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                if (which == Dialog.BUTTON_POSITIVE) {
                    // A missing extra reads as -1 and falls through the switch. Only ids 4 and 5
                    // open the sensor list; 1 to 3 just close the dialog.
                    int itemIdentificationId = getIntent().getIntExtra("item_identification_id", -1);
                    switch (itemIdentificationId) {
                        case 1:
                        case 2:
                        case 3:
                            break;
                        case 4:
                        case 5:
                            openSensorList();
                            break;
                    }
                }
                break;
            case "COMMON_DISCONNECT_OU_ERROR_DIALOG_TAG":
                // Only the positive button triggers the default link mode. Other buttons just
                // dismiss.
                if (which == Dialog.BUTTON_POSITIVE) {
                    ((BasePresenter<?>) presenter).applyDefaultLinkMode();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getLogTag();

        String logText = "mEditText.hasFocus():" + editText.hasFocus();
        // The keyboard is requested 200 ms after resume rather than at once, and only while
        // editText holds focus, as it does after onCreate's requestFocus.
        if (editText.hasFocus()) {
            //一度キーボード表示させる
            editText.postDelayed(() -> {
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }, 200);
        }
    }

    @Override
    public T createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_text);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Text from saved state is preferred, so after recreation the edited text is kept instead
        // of the caller's original.
        if (savedInstanceState != null) {
            inputText = savedInstanceState.getString("inputString");
        } else {
            inputText = intent.getStringExtra("input_text");
        }
        // Fetched before the views are wired, so the keyboard calls in onResume and onTouchEvent
        // always find it set.
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        mainLayout = findViewById(R.id.main_layout);

        //バー設定
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //アイコンを戻る矢印に変える
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        editText = findViewById(R.id.edit_text);
        editText.setText(inputText);
        // Focus is taken here so that the check in onResume finds editText focused and shows the
        // keyboard.
        editText.requestFocus();

        String hintText = intent.getStringExtra("hint_text");
        editText.setHint(hintText);

        // A value of 0, which is also the default when the extra is absent, disables the byte
        // limit.
        int byteLength = intent.getIntExtra("byte_length", 0);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is read once from the intent when the watcher is created, so later
                // changes to the extra have no effect.
                if (byteLength != 0) {
                    String text = String.valueOf(s);
                    // The limit counts encoded bytes in the platform default charset, not
                    // characters. Under UTF-8, "あ" counts as 3.
                    byte[] buff = text.getBytes();
                    if (buff.length > byteLength) {
                        // Only the last character is dropped, but setText fires this watcher
                        // again, so trimming repeats until the text fits. With a limit of 4,
                        // pasting "abcdef" gives "abcde", then "abcd".
                        editText.setText(s.subSequence(0, s.length() - 1));
                        // setText resets the cursor, so it is moved back to the end.
                        editText.setSelection(editText.getText().length());
                        editText.clearComposingText();
                    }
                }
            }
        });

        // The clear button empties the field; the watcher then sees empty text, which always fits
        // the limit.
        ImageView deleteTextButton = findViewById(R.id.delete_text_button);
        deleteTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putString("inputString", String.valueOf(editText.getText()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        //アイテムIDセット
        Intent intent = new Intent();
        // The caller receives the title, the text, the original item id and errorFlag. The id is
        // -1 if it was never supplied.
        intent.putExtra("title", String.valueOf(getSupportActionBar().getTitle()));
        intent.putExtra("input_text", String.valueOf(editText.getText()));
        intent.putExtra("item_identification_id", getIntent().getIntExtra("item_identification_id", -1));
        intent.putExtra("error_flag", errorFlag);
        // RESULT_OK is returned on every up-navigation, whether or not the text was changed.
        setResult(RESULT_OK, intent);
        finish();
        // finish comes after setResult, so the caller receives the extras built above when the
        // activity closes.
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch that no child view consumes hides the keyboard and moves focus to the layout,
        // away from editText.
        inputMethodManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mainLayout.requestFocus();
        return super.onTouchEvent(event);
    }

}
