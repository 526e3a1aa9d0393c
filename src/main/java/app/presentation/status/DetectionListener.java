/*
 * Notification callback that keeps the registration callback that created it.
 */
package app.presentation.status;

import app.ble.GattManager.NotifyCallback;

public class DetectionListener implements NotifyCallback {
	public final ListenerRegisterCallback callback;

	public DetectionListener(ListenerRegisterCallback callback) {
		this.callback = callback;
	}
}
