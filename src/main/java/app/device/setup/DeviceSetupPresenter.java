/*
 * Presenter contract for the device setup screen; it only extends Presenter.
 */
package app.device.setup;

import app.ui.base.Presenter;

public interface DeviceSetupPresenter extends Presenter {

}
