/*
 * Shows a modal AlertDialog that holds a NumberPicker over a list of strings and reports the
 * chosen index back to the host. newInstance stores the title, items, button texts, cancelable
 * flag, optional params and initial index in the argument Bundle, then shows the fragment under
 * the given tag. On attach the fragment binds whichever listener interfaces the target fragment
 * implements, or else the activity. onCreateDialog then builds the dialog from the arguments and
 * connects those listeners to button clicks, showing and dismissal. onDetach drops the listener
 * references, and the next attach binds them again.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class NumberPickerDialog extends DialogFragment {
    public static final String TAG = NumberPickerDialog.class.getSimpleName();

    /**
     * Argument keys. newInstance writes each one and onCreateDialog reads it back, so both sides
     * must use the same constants.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_PICKER = "KEY_PICKER";
    private static final String KEY_POSITIVE_BUTTON = "KEY_POSITIVE_BUTTON";
    private static final String KEY_NEGATIVE_BUTTON = "KEY_NEGATIVE_BUTTON";
    private static final String KEY_PARAMS = "KEY_PARAMS";
    private static final String KEY_CANCELABLE = "KEY_CANCELABLE";
    private static final String KEY_SELECTED = "KEY_SELECTED";

    /**
     * インスタンス生成
     *
     * @param title             タイトル
     * @param data              選択肢の項目
     * @param positiveText      ボタンテキスト
     * @param cancelText        キャンセルボタンテキスト
     * @param isCancelable      キャンセル可否
     * @param params            任意のパラメーターBundle
     * @param tag               FragmentTag
     * @param parentFragment    自Fragmentに対する親Fragment
     * @param manager           親Fragmentがいない場合に必要
     * @param index             展開時の最初に選択状態をセットする項目のindex. 0-始まり
     * @return                  生成したオブジェクトへの参照。tagが空の場合はnull
     */
    public static NumberPickerDialog newInstance(String title, String[] data, String positiveText, String cancelText, boolean isCancelable, Bundle params, String tag, FragmentManager manager, Fragment parentFragment, int index) {

        NumberPickerDialog instance = null;

        // A null or empty tag stops here and returns null without showing anything, so callers
        // must check the result.
        if (TextUtils.isEmpty(tag)) {
            return instance;
        }

        instance = new NumberPickerDialog();
        Bundle bundle = new Bundle();
        // Only non-null values are stored. A missing key later means onCreateDialog adds no view,
        // title or button for it.
        if (title != null) {
            bundle.putString(KEY_TITLE, title);
        }
        if (data != null) {
            bundle.putStringArray(KEY_PICKER, data);
        }
        if (positiveText != null) {
            bundle.putString(KEY_POSITIVE_BUTTON, positiveText);
        }
        if (cancelText != null) {
            bundle.putString(KEY_NEGATIVE_BUTTON, cancelText);
        }
        if (params != null) {
            bundle.putBundle(KEY_PARAMS, params);
        }
        // The cancelable flag is always stored, so for dialogs made here it overrides the
        // setCancelable(false) default in onCreateDialog.
        bundle.putBoolean(KEY_CANCELABLE, isCancelable);
        instance.setArguments(bundle);

        // A parent becomes the target fragment, which onAttach prefers over the activity when
        // binding listeners, and the parent's fragment manager shows the dialog. Without a parent,
        // manager must be non-null.
        if (parentFragment != null) {
            instance.setTargetFragment(parentFragment, 0);
        }

        // Initial selection is a 0-based index into data. For example, data {"A","B","C"} with
        // index 2 opens on "C".
        bundle.putInt(KEY_SELECTED, index);

        if (instance != null) {
            if (parentFragment != null) {
                instance.show(parentFragment.getFragmentManager(), tag);
            } else {
                instance.show(manager, tag);
            }
        }
        return instance;
    }

    /*-------------------------------
        コールバック制御
    -------------------------------*/
    /** 選択完了 */
    public DialogItemListener pickerCallback;

    /** 表示 */
    public DialogRetryListener showCallback;

    /** 閉じる */
    public DialogCancelListener dismissCallback;

    /**
     * The AlertDialog built in onCreateDialog. Every callback receives this field rather than the
     * DialogInterface handed to the listener.
     */
    public AlertDialog dialog;

    /**
     * コールバックを設定する
     */
    public final void bindListeners(Object listener) {
        // The checks are independent, so one object that implements several interfaces fills
        // several fields. An object that implements none leaves the fields unchanged.
        if (listener instanceof DialogItemListener) {
            pickerCallback = (DialogItemListener) listener;
        }
        if (listener instanceof DialogRetryListener) {
            showCallback = (DialogRetryListener) listener;
        }
        if (listener instanceof DialogCancelListener) {
            dismissCallback = (DialogCancelListener) listener;
        }
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreateDialog, so listeners bound here are already in place when
        // onCreateDialog checks showCallback.
        super.onAttach(context);

        // コールバック呼び出しはまず直接のターゲットFragmentから行う
        if (getTargetFragment() != null) {
            bindListeners(getTargetFragment());

        } else {
            // ない場合のみActivityへ直接
            Activity target = getActivity();
            // With neither a target fragment nor an activity nothing is bound, and every callback
            // stays null.
            if (target == null) {
                return;
            }
            bindListeners(target);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Non-cancelable by default. The KEY_CANCELABLE value below replaces this when the
        // arguments carry it.
        setCancelable(false);
        final NumberPicker picker = new NumberPicker(getContext());
        // pickerのセット
        if (bundle.containsKey(KEY_PICKER)) {
            picker.setDisplayedValues(bundle.getStringArray(KEY_PICKER));

            // The items are display values over the integer range 0..length-1, so the picker's
            // value is the item's index; three items give a max of 2. data needs at least one
            // item, since an empty array would set the max to -1, below the min of 0. Wrapping is
            // turned off before setValue, so an out-of-range index is clamped to the first or last
            // item.
            picker.setMinValue(0);
            picker.setMaxValue(bundle.getStringArray(KEY_PICKER).length - 1);
            // 端で先頭/末尾に戻らないようにする
            picker.setWrapSelectorWheel(false);
            // 最初に表示されるときにフォーカスされない用に
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // 初期選択肢セット
            picker.setValue(bundle.getInt(KEY_SELECTED));

            // Without items no view is set, and the dialog shows only its title and buttons.
            builder.setView(picker);
        }
        if (bundle.containsKey(KEY_TITLE)) {
            builder.setTitle(bundle.getString(KEY_TITLE));
        }
        if (bundle.containsKey(KEY_POSITIVE_BUTTON)) {
            // Reports the picker's current index, with which equal to
            // DialogInterface.BUTTON_POSITIVE. The AlertDialog dismisses itself after this
            // listener returns, so onDismiss follows.
            builder.setPositiveButton(bundle.getString(KEY_POSITIVE_BUTTON), (dialog, which) -> {
                if (this.pickerCallback != null) {
                    this.pickerCallback.onDialogItem(this.getTag(), this.dialog, which, picker.getValue());
                }
            });
        }
        if (bundle.containsKey(KEY_NEGATIVE_BUTTON)) {
            // The negative button calls the same callback with value -1. Hosts can tell it apart
            // from a real choice by that value or by which being BUTTON_NEGATIVE.
            builder.setNegativeButton(bundle.getString(KEY_NEGATIVE_BUTTON), (dialog, which) -> {
                if (pickerCallback != null) {
                    pickerCallback.onDialogItem(NumberPickerDialog.this.getTag(), this.dialog, which, -1);
                }
            });
        }
        if (bundle.containsKey(KEY_CANCELABLE)) {
            setCancelable(bundle.getBoolean(KEY_CANCELABLE));
        }

        dialog = builder.create();
        // Checked once here, so a listener bound after the dialog is built gets no show events.
        if (showCallback != null) {
            dialog.setOnShowListener((dialog) -> {
                // Fires on every show and passes this fragment's tag.
                showCallback.onDialogRetry(this.getTag(), this.dialog);
            });
        }
        return dialog;
    }

    /**
     * DialogFragment installs its own dismiss listener on the dialog, so the dismissal reaches the
     * host from here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including the one after either button's listener. A host
        // therefore gets the item callback first and this one second.
        if (dismissCallback != null) {
            dismissCallback.onDialogCancelled(this.getTag(), this.dialog);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the references stops the detached fragment from keeping its host. onAttach
        // binds them again on re-attach.
        pickerCallback = null;
        showCallback = null;
        dismissCallback = null;
    }

}
