/*
 * Link setting screen actions: navigation, delete prompt, refresh, and save and removal notices.
 */
package app.devicesetting;

import app.base.view.SettingDisplay;

public interface DeviceSettingView extends SettingDisplay {

    void showOtherDisplay();
    void showDeleteDevice(String settingGroup);

    void onLinkInfoSaved();
    void refreshView();

    void onOuRemoved();
}
