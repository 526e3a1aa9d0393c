/*
 * Drives the status screen. It shows detection states and operating counters from the latest
 * detection response held in the shared RangeState, and requests notifications on the notify
 * characteristic, installing a DetectionListener once that request succeeds. When the user changes
 * them, it sends the two installation-support values (previousRange start and end). One sound
 * player per detection area is started or stopped from the area switches, isResumed and hasStatus,
 * and pausing stops all three. onDestroy cancels both requesters and unregisters the listener.
 */
package app.presentation.status;

import com.annimon.stream.Stream;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.base.view.SettingsBasePresenter;
import app.ble.BleUuids;
import app.ble.GattManager;
import app.ble.GattManager.NotifyCallback;
import app.core.util.SoundPlayer;
import app.device.common.MainTab;
import app.device.config.Range;
import app.device.response.WriteNotificationUseCase;
import app.device.response.WriteRecordFactory;
import app.device.setting.SettingItem;
import app.device.state.DeviceState;
import app.device.state.RangeState;
import app.network.callback.ApiCallback;
import app.protocol.message.SendStatusInfoResponse;
import app.protocol.message.DetectionStatusResponse;
import app.protocol.message.TwoByteFlagsPacket;
import app.protocol.message.UuidMessage;
import app.settings.item.LabeledSettingItem;
import app.settings.item.ListSettingItem;
import app.settings.item.SwitchSettingItem;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.obbenia.shuttersetting.R;

public class StatusPresenter extends SettingsBasePresenter<StatusView> implements StatusScreen {
	/**
	 * Replaced by ListenerRegisterCallback on each successful registration; removed from
	 * GattManager in onDestroy.
	 */
	public NotifyCallback detectionListener;
	/**
	 * Stored by updateStatusView and passed to error history when its row is tapped.
	 */
	public int operatingHours;
	/**
	 * Filled in DetectionArea.values() order, so index i is the player for the area with ordinal
	 * i.
	 */
	public List<SoundPlayer> areaSwitches;
	/**
	 * Together with isResumed, gates all sound playback in updateAreaSwitches.
	 */
	public boolean hasStatus;
	public RangeState status;
	public WriteRecordFactory statusRequester;
	public WriteNotificationUseCase settingsRequester;
	public boolean isResumed;
	/**
	 * Each area's detected flag comes from its switch; the area plays only when that flag is true
	 * and its mode field equals 1.
	 */
	public boolean mwAreaDetected;
	public int mwAreaMode;
	public boolean airAreaDetected;
	public int airAreaMode;
	public boolean mwPreDetected;
	public int mwPreMode;

	public StatusPresenter(StatusView view) {
		super(view);
		areaSwitches = new ArrayList<>();
		status = RangeState.instance;
		statusRequester = new WriteRecordFactory();
		settingsRequester = new WriteNotificationUseCase();

		// One sound player per detection area, indexed by ordinal
		Stream.of(DetectionArea.values()).forEach(area -> {
			areaSwitches.add(new SoundPlayer(((StatusView) view).getContext(), area.soundResId));
		});

		// Both ranges start at 0..0; range gets a clone, so edits made to previousRange do not
		// reach it.
		Range range = new Range();
		range.start = 0;
		range.end = 0;
		status.previousRange = range;
		status.range = range.clone();
	}

	/**
	 * Packs previousRange start and end into the packet's two flag fields and sends them. On code
	 * 0 the sent range becomes the current range and is shown as the fixed-output value and the
	 * installation-mode switch, which is on only when end is 1. A nonzero code or a failure shows
	 * the send error dialog, and StatusFragment handles its tag by reloading settings.
	 */
	public final void sendStatusInfo() {
		TwoByteFlagsPacket packet = new TwoByteFlagsPacket();
		Range previous = status.previousRange;
		packet.flagA = previous.start;
		packet.flagB = previous.end;
		statusRequester.execute(new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SEND_STATUS_INFO_ERROR_DIALOG_TAG",
				true, true) {
			@Override
			public void handleSuccess(BaseResult result) {
				SendStatusInfoResponse response = (SendStatusInfoResponse) result;
				StatusPresenter presenter = StatusPresenter.this;
				presenter.view.showProgress(false);
				String message = "onSendStatusInfoComplete result:" + response;
				if (response.code != 0) {
					presenter.showSendError();
				} else {
					// Cloned so later edits to previousRange do not change the confirmed range.
					Range newRange = presenter.status.previousRange.clone();
					presenter.status.setRange(newRange);
					presenter.view.setIntEnabled(SettingItem.STATUS_INSTALLATION_SUPPORT_FIXED_OUTPUT, presenter.status.getRange().getStart());
					presenter.view.showBooleanValue(SettingItem.STATUS_INSTALLATION_SUPPORT_INSTALLATION_MODE, presenter.status.getRange().getEnd() == 1);
				}
			}

			@Override
			public void handleFailure(Throwable error) {
				StatusPresenter.this.showSendError();
			}
		}, packet);
	}

	/**
	 * Redraws only when a detection response is stored, but reissues the notification request
	 * every time.
	 */
	public void updateStatusView() {
		DetectionStatusResponse response = status.listener;
		if (response != null) {
			// The three sound switches mirror the RangeState flags that onOutputFlagChanged sets:
			// enabled, changed and locked.
			RangeState state = RangeState.instance;
			updateMicrowaveDetection(response.detectionStatusMicroWaveArea);
			updateAirDetection(response.detectionStatusAirArea);
			updateMicrowavePreDetection(response.detectionStatusMicroWavePreArea);
			((StatusView) view).showBooleanValue(SettingItem.STATUS_DETECTION_SOUND_MICROWAVE_AREA, state.enabled);
			((StatusView) view).showBooleanValue(SettingItem.STATUS_DETECTION_SOUND_AIR_AREA, state.changed);
			((StatusView) view).showBooleanValue(SettingItem.STATUS_DETECTION_SOUND_MICROWAVE_AREA_PRE, state.locked);

			int errorStatus = response.operationStatusErrorStatus;
			((StatusView) view).showIntValue(SettingItem.STATUS_OPERATION_STATUS_ERROR_STATUS, errorStatus);

			operatingHours = response.operationStatusOperatingHours;
			((StatusView) view).showStringValue(SettingItem.STATUS_OPERATION_STATUS_OPERATING_HOURS, getString(R.string.A4100_Status_display_hours, new Object[]{String.format(Locale.getDefault(), "%,d", Integer.valueOf(operatingHours))}), R.color.common_item_title_label_text_color);

			int operatingTimeActivation = response.operationStatusOperatingTimeActivation;
			((StatusView) view).showStringValue(SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_ACTIVATION, getString(R.string.A4100_Status_display_Total_Error_Count, new Object[]{String.format(Locale.getDefault(), "%,d", Integer.valueOf(operatingTimeActivation))}), R.color.common_item_title_label_text_color);

			int operatingTimeSuppl = response.operationStatusOperatingTimeSuppl;
			((StatusView) view).showStringValue(SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_SUPPL, getString(R.string.A4100_Status_display_Total_Error_Count, new Object[]{String.format(Locale.getDefault(), "%,d", Integer.valueOf(operatingTimeSuppl))}), R.color.common_item_title_label_text_color);

			int operatingTimeAux = response.operationStatusOperatingTimeAux;
			((StatusView) view).showStringValue(SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_AUX, getString(R.string.A4100_Status_display_Total_Error_Count, new Object[]{String.format(Locale.getDefault(), "%,d", Integer.valueOf(operatingTimeAux))}), R.color.common_item_title_label_text_color);

			int totalNumberOfErrors = response.operationStatusTotalNumberOfErrors;
			((StatusView) view).showStringValue(SettingItem.STATUS_OPERATION_STATUS_TOTAL_NUMBER_OF_ERRORS, getString(R.string.A4100_Status_display_Total_Error_Count, new Object[]{String.format(Locale.getDefault(), "%,d", Integer.valueOf(totalNumberOfErrors))}), R.color.common_item_title_label_text_color);
		}

		// Enable notifications so detection updates are pushed to this screen. An earlier
		// refresh's request is cancelled, so onDestroy's cancel reaches every one still pending.
		Unsubscriber.cancelAll(settingsRequester);
		settingsRequester = new WriteNotificationUseCase();
		UuidMessage uuidMessage = new UuidMessage();
		uuidMessage.uuid = BleUuids.notifyCharacteristicUuid;
		uuidMessage.enabled = true;
		settingsRequester.execute(new ListenerRegisterCallback(this, null, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR,
				"SET_NOTIFICATION_ERROR_DIALOG_TAG", true, true), uuidMessage);
	}

	@Override
	public void onPause() {
		super.onPause();
		// With isResumed false, later updateAreaSwitches calls stay silent until onResume sets it
		// again.
		isResumed = false;

		setAreaEnabled(DetectionArea.MW_AREA, false);
		setAreaEnabled(DetectionArea.AIR_AREA, false);
		setAreaEnabled(DetectionArea.MW_AREA_PRE, false);
	}

	@Override
	public void onDestroy() {
		Unsubscriber.cancelAll(statusRequester, settingsRequester);
		// Unregistering stops GattManager from calling a listener tied to a destroyed screen.
		GattManager.instance.removeNotifyCallback(detectionListener);
		super.onDestroy();
	}

	@Override
	public void onOutputEvent(LabeledSettingItem item) {
		super.onOutputEvent(item);
		// Only the item at SettingItem ordinal 14 opens error history. The cast requires the view
		// to be a StatusFragment.
		if (item.settingItem.ordinal() == 14) {
			int hours = operatingHours;
			((StatusFragment) view).openErrorHistory(hours);
		}
	}

	@Override
	public void onAreaValueChanged(int from, int to, ListSettingItem item) {
		super.onAreaValueChanged(from, to, item);
		// For ordinal 6, from is stored as previousRange start and sent with the current end; for
		// example, from 2 with end 1 sends flagA 2 and flagB 1.
		if (item.settingItem.ordinal() == 6) {
			RangeState state = status;
			state.previousRange.setStart(from);

			sendStatusInfo();
		}
	}

	@Override
	public void onOutputFlagChanged(boolean flag, SwitchSettingItem item) {
		super.onOutputFlagChanged(flag, item);
		int i = item.settingItem.ordinal();
		// Ordinals 3, 4 and 5 set one area's detected flag and the matching RangeState flag (3
		// enabled, 4 changed, 5 locked), then reapply the sounds. Ordinal 7 stores 1 or 0 as
		// previousRange end and sends it. Any other ordinal gets only the superclass handling.
		if (i != 3 && i != 4 && i != 5) {
			if (i == 7) {
				status.previousRange.setEnd(flag ? 1 : 0);
				sendStatusInfo();
			}
		} else {
			int j = item.settingItem.ordinal();
			if (j != 3) {
				if (j != 4) {
					if (j == 5) {
						mwPreDetected = flag;
						RangeState state = status;
						state.locked = flag;
					}
				} else {
					airAreaDetected = flag;
					RangeState state = status;
					state.changed = flag;
				}
			} else {
				mwAreaDetected = flag;
				RangeState state = status;
				state.enabled = flag;
			}

			updateAreaSwitches();
		}
	}

	@Override
	public void onViewCreated(Bundle bundle) {
		super.onViewCreated(bundle);
		((StatusView) view).showAllSettings(DeviceState.instance.areaState.get(MainTab.STATUS));
		// The error status row starts at 0 until the deferred updateStatusView shows a stored
		// response.
		view.showIntValue(SettingItem.STATUS_OPERATION_STATUS_ERROR_STATUS, 0);

		Handler handler = new Handler(Looper.getMainLooper());
		// Deferred to a later main-thread turn, so the redraw and notification request run after
		// view creation completes.
		handler.post(() -> {
			view.showProgress(false);
			updateStatusView();
		});
	}

	public final void updateAreaSwitches() {
		// For example, when resumed with hasStatus true, airAreaDetected true but airAreaMode 0,
		// the air sound is stopped; when not resumed, all three are stopped.
		boolean enabled = isResumed && hasStatus;
		boolean mwArea = false;
		boolean preArea = false;

		boolean airArea = false;
		if (enabled) {
			mwArea = mwAreaDetected && mwAreaMode == 1;
			airArea = airAreaDetected && airAreaMode == 1;
			preArea = mwPreDetected && mwPreMode == 1;
		}
		setAreaEnabled(DetectionArea.MW_AREA, mwArea);
		setAreaEnabled(DetectionArea.AIR_AREA, airArea);
		setAreaEnabled(DetectionArea.MW_AREA_PRE, preArea);
	}

	public final void showSendError() {
		view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "SEND_STATUS_INFO_ERROR_DIALOG_TAG");
	}

	public final void setAreaEnabled(DetectionArea area, boolean play) {
		// Relies on areaSwitches being filled in ordinal order; every call either plays or stops,
		// never leaves the player as it is.
		SoundPlayer splayer = areaSwitches.get(area.ordinal());
		if (play) {
			splayer.play();
		} else {
			splayer.stop();
		}
	}

	public final void updateMicrowaveDetection(int detectionState) {
		// Only state 1 counts as detection and is shown in red; any other value shows the
		// non-detection text in the normal colour.
		boolean isActive = detectionState == 1;
		((StatusView) view).showStringValue(SettingItem.STATUS_DETECTION_STATUS_MICROWAVE_AREA, getString(isActive ? R.string.A4100_Status_display_Mw_Detection : R.string.A4100_Status_display_Mw_Non_Detection), isActive ? R.color.common_item_title_label_text_color_red : R.color.common_item_title_label_text_color);
	}

	public final void updateAirDetection(int detectionState) {
		boolean isActive = detectionState == 1;
		((StatusView) view).showStringValue(SettingItem.STATUS_DETECTION_STATUS_AIR_AREA, getString(isActive ? R.string.A4100_Status_display_Air_Detection : R.string.A4100_Status_display_Air_Non_Detection), isActive ? R.color.common_item_title_label_text_color_red : R.color.common_item_title_label_text_color);
	}

	public final void updateMicrowavePreDetection(int detectionState) {
		boolean isActive = detectionState == 1;
		((StatusView) view).showStringValue(SettingItem.STATUS_DETECTION_STATUS_MICROWAVE_AREA_PRE, getString(isActive ? R.string.A4100_Status_display_Mw_Pre_Detection : R.string.A4100_Status_display_Mw_Pre_Non_Detection), isActive ? R.color.common_item_title_label_text_color_red : R.color.common_item_title_label_text_color);
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;

		updateAreaSwitches();
	}

	/**
	 * Stops all three players whatever the flags, like onPause but without changing isResumed.
	 */
	public final void resetAreaSwitches() {
		setAreaEnabled(DetectionArea.MW_AREA, false);
		setAreaEnabled(DetectionArea.AIR_AREA, false);
		setAreaEnabled(DetectionArea.MW_AREA_PRE, false);
	}
}
