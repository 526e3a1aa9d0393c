/*
 * Callback reporting that a tagged dialog was cancelled, with the dialog.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogCancelListener
{
    void onDialogCancelled(String tag, Dialog dialog);
}
