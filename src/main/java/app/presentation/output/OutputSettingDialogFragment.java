/*
 * Output settings dialog fragment that hands refresh and dismissal to its presenter, which redraws
 * the output view each time. It also reacts to the positive button of three result dialogs,
 * matched by tag. A send error reloads settings through the main activity. A send success copies
 * the previous output settings into the current ones, redraws, returns to the main screen and
 * reloads. A timeout restarts the presenter through onStart.
 */
package app.presentation.output;

import android.app.Dialog;
import android.os.Bundle;

import app.base.view.SendFragmentBase;
import app.device.state.OutputState;
import app.dialog.DialogButtonListener;
import app.telrozo.list.Dismissable;
import app.telrozo.list.Refreshable;
import app.ui.base.Presenter;

import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;

public class OutputSettingDialogFragment extends SendFragmentBase implements OutputSettingScreen, DialogButtonListener, Dismissable, Refreshable {
	@Override
	public void refresh() {
		((OutputSettingPresenter) presenter).updateOutputView();
		restoreScrollPosition();
	}

	@Override
	public void dismiss() {
		((OutputSettingPresenter) presenter).updateOutputView();
	}

	@Override
	public Presenter createPresenter() {
		return new OutputSettingPresenter(this);
	}

	@Override
	public void onDialogButton(String tag, Dialog dialog, int button, Bundle bundle) {
		super.onDialogButton(tag, dialog, button, bundle);
		int i = -1;
		// This is the string-switch form: the hash picks a case and equals confirms it, so a
		// colliding tag still leaves i at -1 and nothing happens.
		switch (tag.hashCode()) {
			case -904810036:
				if (tag.equals("COMMON_TIMEOUT_ERROR_DIALOG_TAG")) {
					i = 2;
				}
				break;
			case -319710987:
				if (tag.equals("SEND_OUTPUT_SETTING_INFO_ERROR_DIALOG_TAG")) {
					i = 0;
				}
				break;
			case -1308522150:
				if (tag.equals("SEND_OUTPUT_SETTING_INFO_SUCCESS_DIALOG_TAG")) {
					i = 1;
				}
				break;
		}

		switch (i) {
			case 0:
				// -1 is DialogInterface.BUTTON_POSITIVE; other buttons only get the superclass
				// handling.
				if (button == -1) {
					MainActivity activity = (MainActivity) getActivity();
					if (activity != null) {
						activity.refreshSettings();
					}
				}
				break;
			case 1:
				if (button == -1) {
					OutputSettingPresenter outputSettingPresenter = (OutputSettingPresenter) this.presenter;
					OutputState settings = outputSettingPresenter.settings;
					// A clone keeps outputSettings and previousOutputSettings as separate objects,
					// so a later edit to one does not change the other.
					settings.outputSettings = settings.previousOutputSettings.clone();
					outputSettingPresenter.updateOutputView();
					outputSettingPresenter.view.navigateToMain();
					MainActivity activity = (MainActivity) getActivity();
					if (activity != null) {
						activity.refreshSettings();
					}
				}
				break;
			case 2:
				// Pressing retry on the timeout dialog restarts the presenter's load through
				// onStart.
				if (button == -1) {
					((OutputSettingEvents) this.presenter).onStart();
				}
				break;
			default:
				break;
		}

	}
}
