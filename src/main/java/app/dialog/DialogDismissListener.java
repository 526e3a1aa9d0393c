/*
 * Callback for a dialog's dismissal, given its tag, dialog and params.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

public interface DialogDismissListener
{
    //tagは表示時に利用したもの、paramsは表示時に指定されていれば
    void onDialogDismissed(String tag, Dialog dialog, Bundle params);
}
