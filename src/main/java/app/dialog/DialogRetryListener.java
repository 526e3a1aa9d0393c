/*
 * One-method callback receiving a dialog's tag and the dialog itself.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogRetryListener
{
    void onDialogRetry(String tag, Dialog dialog);
}
