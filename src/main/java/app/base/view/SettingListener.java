/*
 * Callbacks a presenter receives when the user changes a setting: option picks, list value
 * selections, output events and switch toggles.
 */
package app.base.view;

import app.settings.item.ListSettingItem;
import app.settings.item.LabeledSettingItem;
import app.settings.item.OptionsSettingItem;
import app.settings.item.SwitchSettingItem;
import app.ui.base.Presenter;

public interface SettingListener extends Presenter {
    void onSettingUpdate(OptionsSettingItem settingItem);

    /**
     * The item says which setting changed; SettingPresenter reads only selectedValue and ignores
     * position.
     */
    void onAreaValueChanged(int selectedValue, int position, ListSettingItem settingItem);

    void onOutputEvent(LabeledSettingItem settingItem);

    void onOutputFlagChanged(boolean isChecked, SwitchSettingItem settingItem);
}
