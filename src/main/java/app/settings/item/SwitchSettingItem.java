package app.settings.item;

import app.settings.item.key.SettingItemId;

/**
 * checked is the switch state passed in; viewOptions stays null.
 */
public class SwitchSettingItem extends SettingItem {

    public boolean checked;

    public SwitchSettingItem(SettingItemId id, int titleResId, boolean checked) {
        super(id, titleResId);
        this.checked = checked;
    }
}
