/*
 * A setting row that adds nothing to SettingItem and is always built with view options.
 */
package app.settings.item;


public class OptionsSettingItem extends SettingItem {
    public OptionsSettingItem(app.device.setting.SettingItem id, int titleResId, ItemViewOptions viewOptions) {
        super(id, titleResId, viewOptions);
    }
}
