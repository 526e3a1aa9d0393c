package app.telrozo.list;

import app.device.common.MainTab;

/**
 * Type and label of one page in the setting pager.
 */
public class SettingItemInfo {

    /**
     * Selects which fragment SettingPagerAdapter creates for this page.
     */
    public MainTab type;
    public String label;

    public SettingItemInfo(MainTab type, String label) {
        this.type = type;
        this.label = label;
    }
}
