/*
 * Output settings presenter over the shared OutputState singleton. On view creation it shows every
 * output setting row, then hides progress and redraws on a later main-thread turn. It exposes the
 * current and previous output settings as its primary and secondary values, and allows a send only
 * while there are unsaved changes.
 */
package app.presentation.output;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.base.view.SettingPresenter;
import app.base.view.ValueSource;
import app.device.common.MainTab;
import app.device.config.OutputSettings;
import app.device.state.DeviceState;
import app.device.state.OutputState;

public class OutputSettingPresenter extends SettingPresenter<OutputSettingScreen> implements OutputSettingEvents, ValueSource {
	public OutputState settings;

	public OutputSettingPresenter(OutputSettingScreen view) {
		super(view);
		settings = OutputState.instance;
		// outputModel is pointed at this presenter, which is also the ValueSource supplying both
		// value sets.
		outputModel = this;
	}

	@Override
	public void onViewCreated(Bundle bundle) {
		super.onViewCreated(bundle);
		view.showAllSettings(DeviceState.instance.areaState.get(MainTab.OUTPUT_SETTING));
		// Posting to the main looper runs the redraw after onViewCreated returns, not inside it.
		new Handler(Looper.getMainLooper()).post(() -> {
			view.showProgress(false);
			updateOutputView();
		});
	}

	@Override
	public void send() {
		onResult(settings.previousOutputSettings);
	}

	@Override
	public OutputSettings getPrimaryValues() {
		return settings.outputSettings;
	}

	@Override
	public OutputSettings getSecondaryValues() {
		return settings.previousOutputSettings;
	}

	@Override
	public boolean canSend() {
		return hasUnsavedChanges();
	}
}
