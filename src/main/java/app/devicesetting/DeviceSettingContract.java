package app.devicesetting;

import app.base.view.SettingListener;

/**
 * Contract of DeviceSetting[Link setting]
 *   - デバイス設定
 */
public interface DeviceSettingContract extends SettingListener {

}
