/*
 * Builds an alert dialog from arguments packed by newInstance and reports its events back to the
 * host. onAttach binds whichever callback interfaces the target fragment, or failing that the
 * activity, implements. onCreateDialog then reads the arguments back and wires the buttons to
 * those callbacks. Every event carries the fragment's tag and the params bundle, so one host can
 * tell several dialogs apart. Callbacks are cleared on detach.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.link.devicelist.LinkDeviceFragment;

public class AlertDialogFragment extends DialogFragment
{
    public static final String TAG = AlertDialogFragment.class.getSimpleName();

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_POSITIVE_BUTTON = "KEY_POSITIVE_BUTTON";
    private static final String KEY_NEGATIVE_BUTTON = "KEY_NEGATIVE_BUTTON";
    private static final String KEY_CANCELABLE = "KEY_CANCELABLE";
    private static final String KEY_PARAMS = "KEY_PARAMS";

    /**
     * Callback slots filled by bindListeners; each stays null when the host lacks that interface,
     * and every use checks for null first.
     */
    public DialogButtonListener targetListener;
    public DialogShowListener showListener;
    public DialogDismissListener dismissListener;
    public DialogMarker marker;
    /**
     * The dialog built in onCreateDialog; listeners receive this instance, not the DialogInterface
     * handed to each platform callback.
     */
    public AlertDialog dialog;

    /**
     * Packs the arguments but neither shows the fragment nor stores the tag, so the caller must
     * show it under the same tag because listeners are given getTag(). Null strings and params are
     * left out, so the matching builder calls are skipped later.
     */
    public static AlertDialogFragment newInstance(String title, String message, String positiveButton, String negativeButton, boolean cancelable, Bundle params, String tag, Fragment targetFragment)
    {
        if (TextUtils.isEmpty(tag))
            return null;

        final AlertDialogFragment fragment = new AlertDialogFragment();

        Bundle args = new Bundle();
        if (title != null)
            args.putString(KEY_TITLE, title);

        if (message != null)
            args.putString(KEY_MESSAGE, message);

        if (positiveButton != null)
            args.putString(KEY_POSITIVE_BUTTON, positiveButton);

        if (negativeButton != null)
            args.putString(KEY_NEGATIVE_BUTTON, negativeButton);

        if (params != null)
            args.putBundle(KEY_PARAMS, params);

        // Always stored, so onCreateDialog's default of not cancelable is overridden for fragments
        // made here.
        args.putBoolean(KEY_CANCELABLE, cancelable);
        fragment.setArguments(args);

        // The target set here is the object onAttach prefers when binding listeners.
        if (targetFragment != null)
            fragment.setTargetFragment(targetFragment, 0);

        return fragment;
    }

    /**
     * Null when newInstance got no params or the fragment has no arguments.
     */
    public final Bundle getParamsBundle()
    {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(KEY_PARAMS))
            return arguments.getBundle(KEY_PARAMS);

        return null;
    }

    /**
     * Checks each interface separately, so one object implementing several fills several slots; an
     * object implementing none leaves every slot unchanged.
     */
    public final void bindListeners(Object listener)
    {
        if (listener instanceof DialogButtonListener)
            this.targetListener = (DialogButtonListener)listener;

        if (listener instanceof DialogShowListener)
            this.showListener = (DialogShowListener) listener;

        if (listener instanceof DialogDismissListener)
            this.dismissListener = (DialogDismissListener)listener;

        if (listener instanceof DialogMarker)
            this.marker = (DialogMarker)listener;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        Object listener = null;
        // The target fragment wins over the activity even if only the activity implements the
        // interfaces.
        if (getTargetFragment() != null)
            listener = getTargetFragment();
        else if (getActivity() != null)
            listener = getActivity();

        if (listener == null)
            return;

        this.bindListeners(listener);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);

        // Cancellation goes only to a bound marker, which is cast to LinkDeviceFragment and given
        // the tag, the built dialog and the params. Cancelling a dialog also dismisses it, so
        // onDismiss still follows.
        if (this.marker != null)
            ((LinkDeviceFragment)marker).onCustomDialogResult(this.getTag(), this.dialog, this.getParamsBundle());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        setCancelable(false);

        if (arguments.containsKey(KEY_TITLE))
            builder.setTitle(arguments.getString(KEY_TITLE));

        if (arguments.containsKey(KEY_MESSAGE))
            builder.setMessage(arguments.getString(KEY_MESSAGE));

        if (arguments.containsKey(KEY_POSITIVE_BUTTON))
        {
            // which is the platform button constant, so the host tells positive from negative by
            // it; params are re-read at click time and are null when none were given.
            builder.setPositiveButton(arguments.getString(KEY_POSITIVE_BUTTON),
                    (DialogInterface dialog, int which) ->
                    {
                        if (this.targetListener != null)
                            this.targetListener.onDialogButton(this.getTag(), AlertDialogFragment.this.dialog,which, getArguments().getBundle(KEY_PARAMS));
                    }
            );
        }

        if (arguments.containsKey(KEY_NEGATIVE_BUTTON))
        {
            builder.setNegativeButton(arguments.getString(KEY_NEGATIVE_BUTTON),
                    (DialogInterface dialog, int which) ->
                    {
                        if (this.targetListener != null)
                            this.targetListener.onDialogButton(this.getTag(), AlertDialogFragment.this.dialog,which, getArguments().getBundle(KEY_PARAMS));
                    }
            );
        }

        if (arguments.containsKey(KEY_CANCELABLE))
            setCancelable(arguments.getBoolean(KEY_CANCELABLE));

        // Stored before the show listener is added so that listener and the button lambdas pass
        // this instance.
        this.dialog = builder.create();

        // The show listener must already be bound when this runs; onAttach does that, but a later
        // bindListeners call would not add it.
        if (showListener != null)
        {
            dialog.setOnShowListener((DialogInterface dialog) ->
                    showListener.onDialogShown(this.getTag(), this.dialog)
            );
        }

        return this.dialog;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // After detach the fragment holds no reference to its host, and later events are reported
        // to no one.
        this.targetListener = null;
        this.showListener = null;
        this.dismissListener = null;
        this.marker = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        // Also runs after a button press or cancel, since both close the dialog.
        if (dismissListener != null)
            dismissListener.onDialogDismissed(this.getTag(), this.dialog, this.getParamsBundle());
    }
}
