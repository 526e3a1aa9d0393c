/*
 * Callback fired when a tagged dialog is shown, receiving tag and dialog.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogShowListener
{
    void onDialogShown(String tag, Dialog dialog);
}
