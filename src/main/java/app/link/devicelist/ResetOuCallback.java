/*
 * Handles the reply to a reset request for one device on behalf of an OuPresenter. It hides the
 * progress indicator, then shows a network error for the device when authResult is non-zero, or
 * registers the device when it is zero. A failed call does nothing.
 */
package app.link.devicelist;

import android.os.Bundle;

import app.network.callback.ApiCallback;
import app.protocol.message.ResetOuResponse;
import app.settings.item.DeviceItem;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

public class ResetOuCallback extends ApiCallback {
	public final OuPresenter owner;
	public final DeviceItem device;

	public ResetOuCallback(OuPresenter owner, BaseView view, int titleId, int resourceId, String title, Bundle data, boolean sticky, boolean promotion, DeviceItem device) {

		super(view, titleId, resourceId, title, data, sticky, promotion);
		this.owner = owner;

		this.device = device;
	}

	@Override
	public void handleFailure(Throwable throwable) {
	}

	@Override
	public void handleSuccess(BaseResult result2) {
		// The reply must be a non-null ResetOuResponse, since authResult is read without a
		// check.
		ResetOuResponse result = (ResetOuResponse)result2;
		OuPresenter owner = this.owner;
		DeviceItem device = this.device;

		owner.view.showProgress(false);

		String message = "onResetOuComplete result:" + result;

		// Any non-zero authResult, such as 1 or -1, counts as an error.
		boolean error = 0 != result.authResult;
		if (error) {
			owner.showNetworkError(device);
		}
		else {
			owner.registerOu(device);
		}

		if (error) {
			owner.view.showProgress(false);
		}
	}

}
