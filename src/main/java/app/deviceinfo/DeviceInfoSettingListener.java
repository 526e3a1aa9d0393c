/*
 * Listener type for DeviceInfoPresenter; it adds nothing to SettingListener.
 */
package app.deviceinfo;

import app.base.view.SettingListener;

public interface DeviceInfoSettingListener extends SettingListener {
}
