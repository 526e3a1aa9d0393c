package app.devicesetting;

import app.ui.base.BaseView;

/**
 * Contract(interface) of View of Activity
 *   - 他の機種の選択
 */
public interface DeviceDisplayView extends BaseView {
}
