/*
 * Callback for a dialog button press, with tag, button id and params.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

public interface DialogButtonListener
{
    //tagは表示時に利用したもの、paramsは表示時に指定されていれば
    void onDialogButton(String tag, Dialog dialog, int which, Bundle params);
}
