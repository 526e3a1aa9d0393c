/*
 * A text-editing screen that takes a title, starting text, optional byte limit and helper text
 * through the launching Intent, and returns the edited text when the user navigates up. onCreate
 * fills the field from saved state or the Intent, caps the text's encoded byte length as it
 * changes, and wires a clear button. onResume reopens the keyboard if the field has focus, and
 * touches outside the field close it. The text survives recreation through saved instance state,
 * and the result echoes the caller's item id.
 */
package app.input.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseActivity;
import jp.co.obbenia.shuttersetting.R;

public class InputAssistanceActivity<T extends InputAssistanceView> extends BaseActivity<T> {

    public InputMethodManager inputMethodManager;
    public EditText editText;
    public ConstraintLayout mainLayout;
    public TextView assistanceTextView;

    /**
     * Returned to the caller as error_flag. It is false by default.
     */
    public boolean errorFlag = false;

    @Override
    public T createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    public void hideKeyboard() {
        // Hides the keyboard from the focused view's window, then moves focus to mainLayout so the
        // field loses it. With nothing focused, only the focus moves.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mainLayout.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_assistance_text);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String inputText;
        // Saved text takes precedence over the Intent extra, so an edit survives recreation such
        // as rotation.
        if (savedInstanceState != null) {
            inputText = savedInstanceState.getString("inputString");
        } else {
            inputText = intent.getStringExtra("input_text");
        }

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mainLayout = findViewById(R.id.main_layout);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        editText = findViewById(R.id.edit_text);
        editText.setText(inputText);
        editText.requestFocus();

        //テキストのバイト数が設定したバイト数をオーバーする場合は末尾を削る
        final int byteLength = intent.getIntExtra("byte_length", 0);
        // A byteLength of 0 disables the limit; 0 is also the default when the extra is absent.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (byteLength != 0) {//引数に記載がない場合は何もしない
                    // getBytes uses the platform default charset, which is UTF-8 on Android. When
                    // the text is over the limit one character is dropped, and setText re-enters
                    // this watcher, so trimming repeats until the text fits. For example, with a
                    // limit of 4, "abcあ" (6 bytes) becomes "abc" (3 bytes).
                    byte[] bytes = String.valueOf(s).getBytes();
                    if (bytes.length > byteLength) {
                        editText.setText(s.subSequence(0, s.length() - 1));
                        // setText resets the selection, so the cursor is moved back to the end.
                        editText.setSelection(editText.getText().length());
                        editText.clearComposingText();//末尾をクリッピングした後、変換中であった文字も破棄する
                    }
                }
            }

        });

        //入力欄クリアボタンの制御
        ImageView deleteButton = findViewById(R.id.delete_text_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also runs the watcher, and empty text is within any limit.
                editText.setText("");
            }
        });

        assistanceTextView = findViewById(R.id.input_assistance_text);
        assistanceTextView.setText(intent.getStringExtra("assistance_button_text"));
    }

    @Override
    public void onResume() {
        super.onResume();
        getLogTag();
        String focus = "mEditText.hasFocus():" + editText.hasFocus();
        // The keyboard is shown 200 ms later through the field's message queue rather than at
        // once, and only if the field had focus on resume.
        if (editText.hasFocus()) {
            //フォーカス時は少し遅らせてキーボードを表示
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes, such as taps on empty layout area, close the
        // keyboard before default handling.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads back.
        outState.putString("inputString", String.valueOf(editText.getText()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The result carries the toolbar title, the edited text, the caller's
        // item_identification_id (-1 if none was given) and errorFlag. Only up navigation sets
        // RESULT_OK; other exits leave the activity's default canceled result.
        Intent intent = new Intent();
        intent.putExtra("title", String.valueOf(getSupportActionBar().getTitle()));
        intent.putExtra("input_text", String.valueOf(editText.getText()));
        int itemId = getIntent().getIntExtra("item_identification_id", -1);
        intent.putExtra("item_identification_id", itemId);
        intent.putExtra("error_flag", errorFlag);
        setResult(RESULT_OK, intent);
        finish();
        return super.onSupportNavigateUp();
    }

}
