/*
 * Exposes a primary and a secondary DeviceSettings through two getters.
 */
package app.base.view;

import app.device.config.DeviceSettings;

/**
 * DeviceSettings を提供するインターフェース
 */
public interface SettingsSource {
    DeviceSettings getPrimarySetting();
    DeviceSettings getSecondarySetting();
}
