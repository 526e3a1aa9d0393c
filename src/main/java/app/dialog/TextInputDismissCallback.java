package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Bound by instanceof; params are null when newInstance received none.
 */
public interface TextInputDismissCallback {
    /**
     * ダイアログが閉じられたときのコールバック
     *
     * @param tag    ダイアログのタグ
     * @param dialog ダイアログ
     * @param params Dialogをnewするときに任意にセットしたBundle
     */
    void onTextInputDismissed(String tag, Dialog dialog, Bundle params);
}
