/*
 * Handles the reply to an OU list request for an OuPresenter. On success it stores the response in
 * ActionState, has the owner refresh its list and rebuilds GattManager's link info from the
 * response's ouList. Success and failure both clear the owner's linkInfoPending flag.
 */
package app.link.devicelist;

import com.annimon.stream.Stream;

import app.ble.GattManager;
import app.device.state.ActionState;
import app.network.callback.ApiCallback;
import app.protocol.message.OuListResponse;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

public class DeviceRequestCallback extends ApiCallback {
	public final OuPresenter owner;

	public DeviceRequestCallback(OuPresenter owner, BaseView view, int titleId, int resourceId, String title, boolean sticky, boolean promotion) {
		super(view, titleId, resourceId, title, sticky, promotion);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(BaseResult result2) {
		OuListResponse result = (OuListResponse)result2;
		ActionState.instance.setHandler(result);
		owner.refreshOuList();

		// Cleared even when result is null, which leaves no link info.
		GattManager.instance.clearLinkInfoMap();
		if (result != null) {
			Stream.of(result.ouList).forEach(info -> {
				GattManager.instance.addLinkInfo(info);
			});
		}
		owner.linkInfoPending = false;
	}

	@Override
	public void handleFailure(Throwable throwable) {
		owner.linkInfoPending = false;
	}

}
