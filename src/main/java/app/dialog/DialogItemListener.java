/*
 * Callback carrying a dialog's tag, the dialog and two int values.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogItemListener
{
    void onDialogItem(String tag, Dialog dialog, int which, int item);
}
