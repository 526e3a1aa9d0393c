/*
 * A setting row holding a list of Identifiable options and an int selectedId, optionally with view
 * options.
 */
package app.settings.item;

import java.io.Serializable;
import java.util.List;

import app.core.Identifiable;

public class ListSettingItem extends SettingItem implements Serializable {
    public int selectedId;
    public List<Identifiable> options;

    /**
     * Leaves viewOptions null.
     */
    public ListSettingItem(app.device.setting.SettingItem id, int titleResId, int selectedId, List<Identifiable> options) {
        super(id, titleResId);
        this.selectedId = selectedId;
        // Stores the caller's list reference without copying it; serializing the item also
        // serializes this list and its elements.
        this.options = options;
    }

    public ListSettingItem(app.device.setting.SettingItem id, int titleResId, int selectedId, List<Identifiable> options, ItemViewOptions viewOptions) {
        super(id, titleResId, viewOptions);
        this.selectedId = selectedId;
        this.options = options;
    }

    @Override
    public String toString() {
        // Prints selectedId first, then appends SettingItem's own toString.
        return getClass().getSimpleName()
                + "{ mSelectedId=" + selectedId
                + '}' + super.toString();
    }
}
