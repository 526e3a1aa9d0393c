package app.devicesetting;

import app.ui.base.Presenter;

/**
 * Contract(interface) of DeviceDisplay
 *   - 他の機種の選択
 */
public interface DeviceDisplayContract extends Presenter {
}
