/*
 * View side of contact name editing: told whether a name is taken, and shown a name.
 */
package app.contactname;

import app.inputtext.InputTextDialogListener;

/**
 * Contract(interface) of View
 *   - 接点入力
 */
public interface ContactNameEditView extends InputTextDialogListener {

    void setNameSaved(boolean nameSaved);

    void showName(String name);

}
