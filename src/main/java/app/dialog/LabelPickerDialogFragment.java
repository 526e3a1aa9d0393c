/*
 * Shows a single-choice picker dialog whose items, initial choice, button labels and params travel
 * in the arguments set by showPicker. onAttach binds a PickerListener from the target fragment or,
 * failing that, the activity. onCreateDialog inflates the picker view, fills it and restores the
 * choice. Button presses and dismissal are reported through that listener under the fragment's
 * tag. The current choice is written to saved state and wins over the initial id when the dialog
 * is rebuilt.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.common.view.IdentifiableLabelPicker;

//あらかじめ設定されたとりうる値から一つだけ選ぶタイプのDialog用フラグメント
public class LabelPickerDialogFragment extends DialogFragment
{
    public static final String TAG = LabelPickerDialogFragment.class.getSimpleName();

    /**
     * The negative button leads to onPickerCancelled and then, as the dialog closes,
     * onPickerDismissed; a back press or outside touch reaches only onPickerDismissed, because
     * onCancel is not overridden.
     */
    public interface PickerListener
    {
            //showPicker呼び出し時に指定されたtag、選択されたLabelId、showPicker時に指定されたinitialSelectId、showPicker時に指定されたparamsを渡す
            void onPickerPositiveClick(String tag, String newSelectedItemId, String initialSelectId, Bundle params);

            void onPickerDismissed(String tag);

            void onPickerCancelled(String tag);
    }

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_INITIAL_SELECT_ID = "KEY_INITIAL_SELECT_ID";
    private static final String KEY_ITEMS = "KEY_ITEMS";
    private static final String KEY_POSITIVE_BUTTON = "KEY_POSITIVE_BUTTON";
    private static final String KEY_NEGATIVE_BUTTON = "KEY_NEGATIVE_BUTTON";
    private static final String KEY_CANCELABLE = "KEY_CANCELABLE";
    private static final String KEY_PARAMS = "KEY_PARAMS";
    /**
     * Saved-state key, kept apart from the argument keys above.
     */
    private static final String KEY_SELECTED_ID = "KEY_SELECTED_ID";

    /**
     * Set in onCreateDialog; onSaveInstanceState and the positive button both read its selection,
     * so they rely on the dialog having been created.
     */
    public IdentifiableLabelPicker picker;
    public PickerListener pickerListener;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        //FragmentかDialogFragment、もしくはそのさらに上のActivityをListener入力として受ける
        Object candidate = null;
        if (getTargetFragment() != null)
            candidate = getTargetFragment();
        else if (getActivity() != null)
            candidate = getActivity();

        if (candidate == null)
            return;

        // A host that does not implement PickerListener leaves the listener null, and every later
        // callback is skipped.
        if (candidate instanceof PickerListener)
            this.pickerListener = (PickerListener) candidate;
    }

    //選択中のIDを保存する
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Only the selected LabelItem's id is kept; onCreateDialog passes it to selectById when
        // the dialog is recreated.
        outState.putString(KEY_SELECTED_ID, ((IdentifiableLabelPicker.LabelItem)picker.getSelectedItem()).itemId);
    }

    /**
     * Builds and immediately shows the picker, returning it, or returns null when items is null or
     * empty, the tag is empty or manager is null. With a target fragment the target's fragment
     * manager is used and manager is ignored, though it must still be non-null.
     */
    public static LabelPickerDialogFragment showPicker(String title, String initialSelectId, List<IdentifiableLabelPicker.Identifiable> items, String positiveButton, String negativeButton, boolean cancelable, Bundle params, String tag, Fragment targetFragment, FragmentManager manager)
    {
        if (items == null || items.isEmpty() || TextUtils.isEmpty(tag) || manager == null)
            return null;

        final LabelPickerDialogFragment fragment = new LabelPickerDialogFragment();

        Bundle args = new Bundle();
        if (title != null)
            args.putString(KEY_TITLE, title);

        if (initialSelectId != null)
            args.putString(KEY_INITIAL_SELECT_ID, initialSelectId);

        // The list itself goes into the bundle, so the caller must pass a List implementation that
        // is Serializable.
        args.putSerializable(KEY_ITEMS, (Serializable)items);

        if (positiveButton != null)
            args.putString(KEY_POSITIVE_BUTTON, positiveButton);

        if (negativeButton != null)
            args.putString(KEY_NEGATIVE_BUTTON, negativeButton);

        args.putBoolean(KEY_CANCELABLE, cancelable);

        if (params != null)
            args.putBundle(KEY_PARAMS, params);

        fragment.setArguments(args);

        if (targetFragment != null)
        {
            fragment.setTargetFragment(targetFragment, 0); //requestCode = 0
            fragment.show(targetFragment.getFragmentManager(), tag);
        }

        else
            fragment.show(manager, tag);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the builder takes ownership of it through setView.
        final View view = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.identifiable_picker_dialog, null);
        builder.setView(view);

        if (arguments.containsKey(KEY_TITLE))
            builder.setTitle(arguments.getString(KEY_TITLE));

        if (arguments.containsKey(KEY_POSITIVE_BUTTON))
        {
            builder.setPositiveButton(arguments.getString(KEY_POSITIVE_BUTTON),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Passes the selected item id together with the initial id and params
                            // from the arguments, each of the last two null when not given.
                            if (LabelPickerDialogFragment.this.pickerListener != null)
                                LabelPickerDialogFragment.this.pickerListener.onPickerPositiveClick(LabelPickerDialogFragment.this.getTag(), ((IdentifiableLabelPicker.LabelItem) LabelPickerDialogFragment.this.picker.getSelectedItem()).itemId, LabelPickerDialogFragment.this.getArguments().getString(KEY_INITIAL_SELECT_ID), getArguments().getBundle(KEY_PARAMS));
                        }
                    }
            );
        }

        if (arguments.containsKey(KEY_NEGATIVE_BUTTON))
        {
            builder.setNegativeButton(arguments.getString(KEY_NEGATIVE_BUTTON),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (LabelPickerDialogFragment.this.pickerListener != null)
                                LabelPickerDialogFragment.this.pickerListener.onPickerCancelled(LabelPickerDialogFragment.this.getTag());
                        }
                    }
            );
        }

        this.picker = view.findViewById(R.id.identifiable_label_picker);
        // Items are set before any selectById call so the id can be matched. After recreation the
        // saved id wins; otherwise the initial id is used, and with neither the picker keeps its
        // own default.
        picker.setPickerItems((List<IdentifiableLabelPicker.Identifiable>)arguments.getSerializable(KEY_ITEMS));

        //選択位置を復元する
        if (savedInstanceState != null)
            this.picker.selectById(savedInstanceState.getString(KEY_SELECTED_ID));

        else if (arguments.containsKey(KEY_INITIAL_SELECT_ID))
            picker.selectById(arguments.getString(KEY_INITIAL_SELECT_ID));

        // showPicker always stores the flag; without it the DialogFragment default of cancelable
        // stays.
        if (arguments.containsKey(KEY_CANCELABLE))
            setCancelable(arguments.getBoolean(KEY_CANCELABLE));

        return builder.create();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Cleared so later dismissals are not reported to a detached host.
        this.pickerListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        // Runs after either button as well as after a cancel, since AlertDialog buttons close the
        // dialog.
        if (this.pickerListener != null)
            this.pickerListener.onPickerDismissed(this.getTag());
    }
}
