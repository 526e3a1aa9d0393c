/*
 * One settings section. entries maps each device setting key to its row model, alongside left and
 * right string ids, a priority, flags and a layout preset to device_setting_category.
 */
package app.settings.item;

import app.core.KeyIndexedMap;
import app.device.setting.SettingGroup;
import jp.co.obbenia.shuttersetting.R;

public class SettingCategory {

    public int leftId;
    public int rightId;
    public int priority;
    public int flags;
    public int layoutResId = R.layout.device_setting_category;
    public KeyIndexedMap<app.device.setting.SettingItem, SettingItem> entries;

    public SettingCategory(SettingGroup group, int leftStringResId, int rightStringResId, int priority, int flags,
                           KeyIndexedMap<app.device.setting.SettingItem, SettingItem> entries) {
        this.leftId = leftStringResId;
        this.rightId = rightStringResId;
        this.priority = priority;
        this.flags = flags;
        this.entries = entries;
    }

    /**
     * Only rightId has a getter; the other public fields are read directly.
     */
    public int getRightId() {
        return rightId;
    }
}
