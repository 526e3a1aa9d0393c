/*
 * Completes the request that turns on device notifications for the status screen. On success it
 * wraps itself in a new DetectionListener, unregisters the presenter's previous listener from
 * GattManager, stores the new one on the presenter and registers it. handleFailure adds no
 * handling of its own.
 */
package app.presentation.status;

import app.ble.GattManager;
import app.network.callback.ApiCallback;
import app.protocol.message.WriteNotificationResult;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

public class ListenerRegisterCallback extends ApiCallback {
	public final StatusPresenter presenter;

	@Override
	public void handleSuccess(BaseResult result) {
		WriteNotificationResult response = (WriteNotificationResult) result;
		StatusPresenter presenter = this.presenter;
		DetectionListener listener = new DetectionListener(this);
		// A refresh registers again: the earlier listener goes first, so only one stays.
		GattManager.instance.removeNotifyCallback(presenter.detectionListener);
		presenter.detectionListener = listener;
		GattManager.instance.addNotifyCallback(presenter.detectionListener);
	}

	/**
	 * StatusPresenter passes a null view here, unlike the other callbacks, which get the screen.
	 */
	public ListenerRegisterCallback(StatusPresenter presenter, BaseView baseView, int title, int message, String tag, boolean retry, boolean isMandatory) {
		super(baseView, title, message, tag, retry, isMandatory);
		this.presenter = presenter;
	}

	@Override
	public void handleFailure(Throwable error) {}
}
