/*
 * View contract for the device information fragment; it adds nothing to SettingDisplay.
 */
package app.deviceinfo;

import app.base.view.SettingDisplay;

public interface DeviceInfoViewContract extends SettingDisplay {
}
