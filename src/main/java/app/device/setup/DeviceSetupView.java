/*
 * View contract for the setup screen, with nothing beyond BaseView.
 */
package app.device.setup;

import app.ui.base.BaseView;

public interface DeviceSetupView extends BaseView {

}
