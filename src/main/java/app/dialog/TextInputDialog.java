/*
 * Shows a modal AlertDialog with a text field and returns the entered text to the host.
 * newInstance stores the title, message, button texts, cancelable flag, default text, optional
 * length limit, numeric-password flag and a caller params Bundle as arguments, then shows the
 * fragment under the tag. onAttach binds whichever of four listener interfaces the target fragment
 * or the activity implements. onCreateDialog inflates the field, applies the arguments and routes
 * button clicks, showing, cancel and dismissal to those listeners, passing the params Bundle back
 * with results. onDetach clears the listeners.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.link.devicelist.LinkDeviceFragment;
import jp.co.obbenia.shuttersetting.R;

public class TextInputDialog extends DialogFragment {
    public static final String TAG = TextInputDialog.class.getSimpleName();

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateDialog, which reads
     * them.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_POSITIVE_BUTTON = "KEY_POSITIVE_BUTTON";
    private static final String KEY_NEGATIVE_BUTTON = "KEY_NEGATIVE_BUTTON";
    private static final String KEY_PARAMS = "KEY_PARAMS";
    private static final String KEY_CANCELABLE = "KEY_CANCELABLE";
    private static final String KEY_DEFAULT_TEXT = "KEY_DEFAULT_TEXT";
    private static final String KEY_INPUT_MAX_LENGTH = "KEY_INPUT_MAX_LENGTH";
    private static final String KEY_IS_PASSWORD = "KEY_IS_PASSWORD";

    //*******************/
    // public属性
    //*******************/
    public EditText editText;
    /**
     * The AlertDialog built in onCreateDialog and passed to every callback. editText above holds
     * the inflated field once onCreateDialog has run and is null before that.
     */
    public AlertDialog dialog;

    /**
     * インスタンス生成
     *
     * @param title             タイトル
     * @param message           メッセージ
     * @param positiveText      ボタンテキスト
     * @param negativeText      キャンセルボタンテキスト
     * @param isCancelable      キャンセル可否
     * @param defaultText       初期表示テキスト
     * @param maxLength         入力文字数制限
     * @param isPassword        数字パスワード入力にするか
     * @param params            任意のパラメーターBundle。コールバックに伴なって返される
     * @param tag               FragmentTag
     * @param manager           親Fragmentがいない場合に必要
     * @param parentFragment    自Fragmentに対する親Fragment
     * @return                  生成したオブジェクトへの参照。tagが空の場合はnull
     */
    public static TextInputDialog newInstance(String title, String message, String positiveText, String negativeText, boolean isCancelable, String defaultText, Integer maxLength, boolean isPassword, Bundle params, String tag, FragmentManager manager, Fragment parentFragment) {

        TextInputDialog instance = null;

        // A null or empty tag returns null and shows nothing.
        if (TextUtils.isEmpty(tag)) {
            return instance;
        }

        instance = new TextInputDialog();
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString(KEY_TITLE, title);
        }
        if (message != null) {
            bundle.putString(KEY_MESSAGE, message);
        }
        if (positiveText != null) {
            bundle.putString(KEY_POSITIVE_BUTTON, positiveText);
        }
        if (negativeText != null) {
            bundle.putString(KEY_NEGATIVE_BUTTON, negativeText);
        }
        if (params != null) {
            bundle.putBundle(KEY_PARAMS, params);
        }
        // The cancelable and password flags are always stored. The other values are stored only
        // when non-null, and onCreateDialog skips any feature whose key is absent.
        bundle.putBoolean(KEY_CANCELABLE, isCancelable);
        if (defaultText != null) {
            bundle.putString(KEY_DEFAULT_TEXT, defaultText);
        }
        // A null maxLength leaves the field without a length limit.
        if (maxLength != null) {
            bundle.putInt(KEY_INPUT_MAX_LENGTH, maxLength);
        }
        bundle.putBoolean(KEY_IS_PASSWORD, isPassword);

        instance.setArguments(bundle);
        // A parent becomes the target fragment for listener binding and supplies the fragment
        // manager. Otherwise manager must be non-null.
        if (parentFragment != null) {
            instance.setTargetFragment(parentFragment, 0);
        }
        if (instance != null) {
            if (parentFragment != null) {
                instance.show(parentFragment.getFragmentManager(), tag);
            } else {
                instance.show(manager, tag);
            }
        }
        return instance;
    }

    /**
     * Returns the caller's params Bundle. It is null when there are no arguments or newInstance
     * received no params.
     */
    public final Bundle getParamsBundle() {
        Bundle params = null;
        if ((getArguments() != null) && getArguments().containsKey(KEY_PARAMS)) {
            params = getArguments().getBundle(KEY_PARAMS);
        }
        return params;
    }

    /*-------------------------------
        コールバック制御
    -------------------------------*/
    /** ボタン押下 */
    public TextInputCallback textCallback;

    /** 表示 */
    public TextInputShowCallback showCallback;

    /** 閉じる */
    public TextInputDismissCallback dismissCallback;

    /** キャンセル（閉じる） */
    public CancelCallback cancelCallback;

    /**
     * コールバックを設定する
     */
    public final void bindListeners(Object listener) {
        // The checks are independent, so one object can fill several callback fields, and an
        // object that implements none changes nothing.
        if (listener instanceof TextInputCallback) {
            textCallback = (TextInputCallback) listener;
        }
        if (listener instanceof TextInputShowCallback) {
            showCallback = (TextInputShowCallback) listener;
        }
        if (listener instanceof TextInputDismissCallback) {
            dismissCallback = (TextInputDismissCallback) listener;
        }
        if (listener instanceof CancelCallback) {
            cancelCallback = (CancelCallback) listener;
        }
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreateDialog, so the listeners are bound by the time
        // onCreateDialog checks showCallback.
        super.onAttach(context);

        // コールバック呼び出しはまず直接のターゲットFragmentから行う
        if (getTargetFragment() != null) {
            bindListeners(getTargetFragment());

        } else {
            // ない場合のみActivityへ直接
            Activity target = getActivity();
            if (target == null) {
                return;
            }
            bindListeners(target);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only cancellation such as the back key reaches here, and only when the dialog is
        // cancelable; button taps do not. onDismiss still follows, so a cancel reaches both
        // callbacks. The result goes through LinkDeviceFragment.onCustomDialogResult, so the bound
        // cancel listener has to be that fragment.
        super.onCancel(dialog);
        // 戻るボタンなどによるキャンセルはこちらで対応する
        if (cancelCallback != null) {
            ((LinkDeviceFragment) cancelCallback).onCustomDialogResult(getTag(), this.dialog, getParamsBundle());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Non-cancelable by default, replaced below by the stored flag.
        setCancelable(false);

        if (bundle.containsKey(KEY_TITLE)) {
            builder.setTitle(bundle.getString(KEY_TITLE));
        }
        if (bundle.containsKey(KEY_MESSAGE)) {
            builder.setMessage(bundle.getString(KEY_MESSAGE));
        }
        if (bundle.containsKey(KEY_POSITIVE_BUTTON)) {
            // Passes the field's current text together with the caller's params. The text is an
            // empty string if nothing was typed, and null only if editText is still unset.
            // Delivery goes through LinkDeviceFragment.onInputDialogResult, so the bound text
            // callback has to be that fragment.
            builder.setPositiveButton(bundle.getString(KEY_POSITIVE_BUTTON), (dialog, which) -> {
                if (this.textCallback != null) {
                    String text = null;
                    if (editText != null) {
                        text = editText.getText().toString();
                    }
                    ((LinkDeviceFragment) this.textCallback).onInputDialogResult(getTag(), this.dialog, which, text, getArguments().getBundle(KEY_PARAMS));
                }
            });
        }
        if (bundle.containsKey(KEY_NEGATIVE_BUTTON)) {
            // The negative button sends null as the text, which distinguishes it from a confirmed
            // empty input.
            builder.setNegativeButton(bundle.getString(KEY_NEGATIVE_BUTTON), (dialog, which) -> {
                if (this.textCallback != null) {
                    ((LinkDeviceFragment) this.textCallback).onInputDialogResult(getTag(), this.dialog, which, null, getArguments().getBundle(KEY_PARAMS));
                }
            });
        }
        if (bundle.containsKey(KEY_CANCELABLE)) {
            setCancelable(bundle.getBoolean(KEY_CANCELABLE));
        }

        // テキスト入力用EditText表示
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is given here; builder.setView supplies the container.
        View dialogView = inflater.inflate(R.layout.dialog_input_text, null);
        EditText field = (EditText) dialogView.findViewById(R.id.input_text);
        builder.setView(dialogView);

        // パスワード用テキスト非表示設定（数字入力）
        if (bundle.containsKey(KEY_IS_PASSWORD) && bundle.getBoolean(KEY_IS_PASSWORD)) {
            // Numeric keyboard with masked characters. Dialogs without the password flag keep the
            // layout's input type.
            field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

        // 最大文字数制限
        if (bundle.containsKey(KEY_INPUT_MAX_LENGTH)) {
            // Replaces any layout filters with a character-count limit, so a limit of 4 rejects a
            // fifth character. The filter is set before the default text, and setText also runs
            // filters, so a longer default is cut to the limit.
            field.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(bundle.getInt(KEY_INPUT_MAX_LENGTH))
            });
        }

        // デフォルトテキスト表示
        if (bundle.containsKey(KEY_DEFAULT_TEXT)) {
            field.setText(bundle.getString(KEY_DEFAULT_TEXT));
            // Puts the cursor after the default text; a default of "abc" places it at 3.
            field.setSelection(field.getText().length());
        }

        // The field is published only after it is fully configured, and the button listeners read
        // it from here.
        editText = field;
        dialog = builder.create();
        // showCallback is read once here, so a listener bound later gets no shown events.
        if (showCallback != null) {
            dialog.setOnShowListener((dialog) -> {
                showCallback.onTextInputShown(this.getTag(), this.dialog);
            });
        }
        // When the field gains focus, the dialog window is switched to keep the soft keyboard
        // visible.
        field.setOnFocusChangeListener((view, b) -> {
            if (b) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        // Requests focus on the field, so the listener above can turn the keyboard on once focus
        // arrives.
        field.requestFocusFromTouch();
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listeners stops the detached fragment from keeping its host; onAttach
        // rebinds them.
        textCallback = null;
        showCallback = null;
        dismissCallback = null;
        cancelCallback = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called for every dismissal, after the button listeners and after onCancel, and passes
        // the caller's params.
        if (dismissCallback != null) {
            dismissCallback.onTextInputDismissed(getTag(), this.dialog, getParamsBundle());
        }
    }


}
