package app.dialog;

import android.app.Dialog;

/**
 * Bound by instanceof; the listener is installed only if bound before the dialog is built.
 */
public interface TextInputShowCallback {
    /**
     * ダイアログ表示直後のコールバック
     *
     * @param tag    ダイアログのタグ
     * @param dialog ダイアログ
     */
    void onTextInputShown(String tag, Dialog dialog);
}
