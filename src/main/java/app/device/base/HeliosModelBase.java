package app.device.base;

import app.ble.ConnectParams;
import app.ble.WriteParams;
import app.core.KeyIndexedMap;
import app.device.common.MainTab;
import app.device.common.SettingsMenu;
import app.settings.item.SettingCategory;
import app.device.setting.SettingGroup;
import app.task.request.VersionInfo;

/**
 * Settings menu for Helios Model base class
 */
public abstract class HeliosModelBase extends SettingsMenu {
    /**
     * Constructor.
     *
     * @param primaryVersion Primary firmware version.
     */
    public HeliosModelBase(VersionInfo primaryVersion) {
        // Every Helios model connects with ConnectParams.readParams; subclasses cannot pass other
        // parameters through this constructor.
        super(primaryVersion, ConnectParams.readParams);
    }

    /**
     * Gets the setting groups of every tab for the current model.
     *
     * @return Setting groups keyed by tab.
     */
    @Override
    public KeyIndexedMap<MainTab, KeyIndexedMap<SettingGroup, SettingCategory>>
    getAllSettings() {
        // Tabs are added in MainTab declaration order. A null primary version leaves out LINK
        // instead of failing the comparison.
        KeyIndexedMap<MainTab, KeyIndexedMap<SettingGroup, SettingCategory>> tabs = new KeyIndexedMap<>();

        tabs.put(MainTab.STATUS, getStatusSettings());

        tabs.put(MainTab.AREA_SETTING, getAreaSettings());

        tabs.put(MainTab.OUTPUT_SETTING, getOutputSettings());

        // The link tab is only shown from this firmware version on.
        if (primary != null && primary.compareTo(WriteParams.writeParams) >= 0)
            tabs.put(MainTab.LINK, getLinkSettings());

        // INFORMATION is always added, so the result holds four or five tabs.
        tabs.put(MainTab.INFORMATION, getInformationSettings());

        return tabs;
    }
}
