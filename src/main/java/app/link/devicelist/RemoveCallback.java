/*
 * Handles the reply to an OU removal request. It always hides progress first. A nonzero auth
 * result shows a runtime error and leaves the shared OU list as it was. A zero result removes from
 * ActionState's OU list every entry whose local name equals the removed item's, then asks the
 * presenter to rebuild the list.
 */
package app.link.devicelist;

import app.device.state.ActionState;
import app.network.callback.ApiCallback;
import app.protocol.message.DeleteOuResponse;
import app.protocol.message.OuInfo;
import app.settings.item.DeviceItem;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

import java.util.Iterator;

public class RemoveCallback extends ApiCallback {
	public final OuPresenter presenter;
	public final DeviceItem settingEntry;

	public RemoveCallback(OuPresenter presenter, BaseView baseView, int title, int message, String tag, boolean retry, boolean isMandatory, DeviceItem settingEntry) {
		super(baseView, title, message, tag, retry, isMandatory);
		this.presenter = presenter;
		this.settingEntry = settingEntry;
	}

	@Override
	public void handleSuccess(BaseResult result) {
		DeleteOuResponse response = (DeleteOuResponse) result;
		OuPresenter presenter = this.presenter;
		DeviceItem settingEntry = this.settingEntry;
		presenter.view.showProgress(false);
		String message = "onRemoveOuComplete result:" + response;
		// Zero is the only success value; any other code skips the list edit.
		if (response.getAuthResult() != 0) {
			presenter.showRuntimeError();
		} else {
			// Drop every known OU whose name matches the removed entry
			Iterator<OuInfo> iterator = ActionState.instance.handler.ouList.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().localName.equals(settingEntry.localName)) {
					// Removing through the iterator keeps the loop valid; calling remove on the
					// list itself while iterating would throw ConcurrentModificationException.
					iterator.remove();
				}
			}
			presenter.refreshOuList();
		}
	}

	@Override
	public void handleFailure(Throwable error) {}
}
