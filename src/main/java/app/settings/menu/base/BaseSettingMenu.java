/*
 * Builds a menu's full tab tree by mapping each MainTab to the SettingGroup-to-SettingCategory map
 * that its getter returns. The LINK tab is added only when the stored version allows it.
 */
package app.settings.menu.base;

import app.ble.ConnectParams;
import app.ble.WriteParams;
import app.core.KeyIndexedMap;
import app.device.common.MainTab;
import app.device.common.SettingsMenu;
import app.settings.item.SettingCategory;
import app.device.setting.SettingGroup;
import app.task.request.VersionInfo;

abstract public class BaseSettingMenu extends SettingsMenu {
    public BaseSettingMenu() {
    }

    /**
     * Forwards the version together with ConnectParams.connectParams to SettingsMenu; the
     * no-argument constructor forwards neither.
     */
    public BaseSettingMenu(VersionInfo primary) {
        super(primary, ConnectParams.connectParams);
    }

    @Override
    public KeyIndexedMap<MainTab, KeyIndexedMap<SettingGroup, SettingCategory>> getAllSettings() {
        KeyIndexedMap<MainTab, KeyIndexedMap<SettingGroup, SettingCategory>> all = new KeyIndexedMap<>();
        // Tabs are put in the order STATUS, AREA_SETTING, OUTPUT_SETTING, LINK, INFORMATION.
        all.put(MainTab.STATUS, getStatusSettings());
        all.put(MainTab.AREA_SETTING, getAreaSettings());
        all.put(MainTab.OUTPUT_SETTING, getOutputSettings());

        // primaryが基準値以上の場合のみLINKタブを追加する
        if ((null != this.primary) && (0 <= this.primary.compareTo(WriteParams.writeParams))) {
            all.put(MainTab.LINK, getLinkSettings());
        }

        all.put(MainTab.INFORMATION, getInformationSettings());
        return all;
    }
}
