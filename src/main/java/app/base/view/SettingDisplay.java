/*
 * Declares what a settings screen must be able to show: the full grouped settings list, single
 * values of int, string and boolean type with a title color, and the enabled state of individual
 * rows.
 */
package app.base.view;

import app.core.KeyIndexedMap;
import app.device.setting.SettingGroup;
import app.device.setting.SettingItem;
import app.settings.item.SettingCategory;
import app.ui.base.BaseView;

public interface SettingDisplay extends BaseView {
    // All settings
    void showAllSettings(KeyIndexedMap<SettingGroup, SettingCategory> allSettings);

    // Integer type
    void showIntValue(SettingItem settingItem, int value);

    /**
     * The color argument is a color resource id; SettingPresenter passes the red title color when
     * the value differs from the original and the normal color otherwise.
     */
    void showIntRange(SettingItem settingItem, int value, int color);

    // String type
    void showStringValue(SettingItem settingItem, String value, int color);

    void showStringRange(SettingItem settingItem, String value,
            int rangeMinValue, int rangeMaxValue);

    // Boolean type
    void showBooleanValue(SettingItem settingItem, boolean value);

    void showBooleanWithInt(SettingItem settingItem, boolean value, int color);

    void setIntEnabled(SettingItem settingItem, int rangeMaxValue);

    void setStringEnabled(SettingItem settingItem, String value, int setRangeMaxValue);

    /**
     * SettingPresenter calls this to switch the air width rows on or off as the depth changes.
     */
    void setBooleanEnabled(SettingItem settingItem, boolean value);
}
