/*
 * A two-state setting row whose checked flag is set at construction, without view options.
 */
package app.settings.item;


public class SwitchSettingItem extends SettingItem {

    public boolean checked;

    public SwitchSettingItem(app.device.setting.SettingItem id, int titleResId, boolean checked) {
        super(id, titleResId);
        this.checked = checked;
    }
}
