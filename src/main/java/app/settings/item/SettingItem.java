/*
 * Base of every setting row model, pairing a device setting key with a title string id and
 * optional view options. The key type shares this class's simple name, so it is written fully
 * qualified. It is an enum, since the row classes switch on its constants, so it serializes along
 * with the row.
 */
package app.settings.item;

import java.io.Serializable;


abstract public class SettingItem implements Serializable {

    public app.device.setting.SettingItem settingItem;
    public int titleResId;
    public ItemViewOptions viewOptions;

    /**
     * Leaves viewOptions null; only the three-argument constructor sets it.
     */
    public SettingItem(app.device.setting.SettingItem item, int titleResourceId) {
        this.settingItem = item;
        this.titleResId = titleResourceId;
    }

    public SettingItem(app.device.setting.SettingItem item, int titleResourceId, ItemViewOptions viewOptions) {
        this.settingItem = item;
        this.titleResId = titleResourceId;
        this.viewOptions = viewOptions;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()
                + "{ mSettingItemId=" + settingItem
                + " mTitleResId=" + titleResId
                + " mViewOptions=" + viewOptions
                +"}";
    }
}
