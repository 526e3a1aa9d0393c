/*
 * Saves an edited display name for one local entry through the content resolver, after checking
 * that no other entry already uses it. localName identifies the entry being edited, and
 * originalName is what the view shows again on empty input; both must be set before
 * updateDisplayName runs. The result of the duplicate check goes to the view before any write.
 */
package app.name.edit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.core.ActivityTracker;
import app.input.assistance.InputAssistanceBasePresenter;
import app.settings.db.LocalOamEntityContract;

public class NameEditPresenter extends InputAssistanceBasePresenter<NameEditView> implements NameEditContract {

    public String localName;
    public String originalName;

    public NameEditPresenter(NameEditView view) {
        super(view);
    }

    /**
     * 入力された表示名をLocalOamEntityテーブルに登録
     * 同一の名前でないかの重複チェックを行う
     * 同一はフラグとして設定
     * @param displayName
     */
    public void updateDisplayName(String displayName) {
        // An empty name writes nothing and restores the original name in the view; a null name
        // throws here.
        if (!displayName.equals("")) {
            ContentResolver resolver = view.getContext().getContentResolver();
            Cursor cursorCheck = resolver.query(LocalOamEntityContract.CONTENT_URI,
                    null,
                    "DisplayName = ?",
                    new String[]{displayName},
                    null);

            boolean isNameTaken = false;
            if (cursorCheck != null) {
                // Only the first matching row is checked: it clashes when its LocalName is
                // non-empty and differs from this entry's, so if entry A takes a name held by B
                // the name is flagged, but A keeping its own name passes.
                if(cursorCheck.moveToFirst()){
                    for (int i = 0; i < cursorCheck.getColumnCount(); i++) {
                        if (cursorCheck.getColumnName(i).equals("LocalName")) {
                            if (!TextUtils.isEmpty(cursorCheck.getString(i)) && !cursorCheck.getString(i).equals(localName)) {
                                isNameTaken = true;
                                break;
                            }
                        }
                    }
                }

                cursorCheck.close();
            }

            view.setNameTaken(isNameTaken);

            if (!isNameTaken) {
                ContentValues values = new ContentValues();
                values.put("DisplayName", displayName);
                
                // Updates every row whose LocalName equals localName.
                resolver.update(LocalOamEntityContract.CONTENT_URI,
                        values,
                        "LocalName = ?",
                        new String[]{localName});
            }
        } else {
            view.showDisplayName(originalName);
        }
    }

    @Override
    public void onConnected() {
        // The cast requires the view to be an Activity; the error shows only while that activity
        // is current.
        if(ActivityTracker.isCurrentActivity((Activity) view)){ //接続エラーの場合ダイアログ表示処理
            showConnectionError();
        }
    }
}
