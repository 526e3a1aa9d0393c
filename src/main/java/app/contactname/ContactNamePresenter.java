/*
 * Saves a display name for the selected unit into the local unit table through the content
 * resolver, and checks unit status reports for that unit. saveName first looks for a row of
 * another unit already using the name and tells the view the result. Only when no such row exists
 * does it update the row for the unit's local name, or insert a new one. onResult shows the unit
 * connection error when the selected unit is missing from the map or reports a nonzero status.
 */
package app.contactname;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.core.KeyIndexedMap;
import app.device.state.ActionState;
import app.inputtext.InputTextBase;
import app.protocol.message.OuInfo;
import app.settings.db.LocalOuEntityContract;
import app.settings.item.DeviceItem;

/**
 * Presenter of 接点入力
 */
public class ContactNamePresenter extends InputTextBase<ContactNameEditView> implements ContactNameView {

    /**
     * Read once at construction, so a later replacement of settingGroup in ActionState is not seen
     * here; onResult reads ActionState directly instead.
     */
    public DeviceItem linkInfo = ActionState.instance.settingGroup;

    public ContactNamePresenter(ContactNameEditView view) {
        super(view);
        registered = true;
    }

    @Override
    public void onResult(KeyIndexedMap<String, OuInfo> map) {
        OuInfo ou = map.get(ActionState.instance.settingGroup.localName);
        if (ou == null || ou.status != 0) {
            showOuConnectionError();
        }
    }

    public void saveName(String name) {
        // An empty name is never written; the view gets the current display name back. The name
        // must not be null, or this call throws.
        if (name.equals("")) { //空文字だったらネームを表示して抜ける
            String previousContact = linkInfo.getDisplayName();
            view.showName(previousContact);
            return;
        }
        String localName = linkInfo.localName;
        ContentResolver cr = view.getContext().getContentResolver();
        boolean nameSaved = false;// Database保存状態の確認
        // Any row whose DisplayName equals the new name but whose LocalName is a different unit
        // means the name is taken.
        final Cursor nameCursor = cr.query(
                LocalOuEntityContract.CONTENT_URI,
                null,
                "DisplayName = ?",
                new String[]{ name },
                null);
        if (nameCursor != null) {
            // Only the first matching row is checked. Example: editing unit A with a name used by
            // unit B gives LocalName B, which differs from A, so nameSaved becomes true. If the
            // only match is A's own row, nameSaved stays false and the save goes on.
            if (nameCursor.moveToFirst()) {
                for (int i = 0; i < nameCursor.getColumnCount(); i++) {
                    if (nameCursor.getColumnName(i).equals("LocalName")) {
                        if (!TextUtils.isEmpty(nameCursor.getString(i))) {
                            if (!nameCursor.getString(i).equals(localName)) {
                                nameSaved = true;
                                break;
                            }
                        }
                    }
                }
            }
            nameCursor.close();
        }
        // The view is told before any write; true means nothing is written.
        view.setNameSaved(nameSaved);
        if (!nameSaved) {
            // Looks up whether this unit already has a row, to choose between update and insert.
            final Cursor idCursor = view.getContext().getContentResolver().query(
                    LocalOuEntityContract.CONTENT_URI,
                    null,
                    "LocalName = ?",
                    new String[] { localName },
                    null);
            boolean localNameExist = false;
            if (idCursor != null) {
                if (idCursor.moveToFirst()) {
                    localNameExist = true;
                }
                idCursor.close();
            }
            // An existing row keeps its LocalName and only DisplayName changes.
            if (localNameExist) {
                final ContentValues values = new ContentValues();
                values.put("DisplayName", name);
                int updateId =  cr.update(
                        LocalOuEntityContract.CONTENT_URI,
                        values,
                        "LocalName = ?",
                        new String[] { localName });
                getLogTag();
                String update = "updated:" + updateId;
            } else {///ローカルネームの登録が無い場合は、新しく登録する
                final ContentValues values = new ContentValues();
                values.put("LocalName", localName);
                values.put("DisplayName", name);
                final Uri result = cr.insert(
                        LocalOuEntityContract.CONTENT_URI,
                        values);
                getLogTag();
                String insert = "inserted:" + result;
            }
        }
    }
}
