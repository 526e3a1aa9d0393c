/*
 * View contract for the link device screen; it adds nothing to SettingDisplay.
 */
package app.link.devicelist;

import app.base.view.SettingDisplay;

public interface LinkDeviceViewContract extends SettingDisplay {

}
