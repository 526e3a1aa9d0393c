package app.ble;

import app.device.setting.SettingItem;
import app.presentation.status.DetectionListener;
import app.presentation.status.StatusFragment;
import app.presentation.status.StatusPresenter;
import app.presentation.status.StatusView;
import app.protocol.message.DetectionStatusNotification;
import app.ui.base.BaseView;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

/**
 * 検知ステータス通知を受けて画面に反映するクラス。
 */
public class DetectionResultNotifier implements Runnable {
  public final GattManager controller;
  public final DetectionStatusNotification result;

  public DetectionResultNotifier(GattManager controller, DetectionStatusNotification result) {
    this.controller = controller;
    this.result = result;
  }

  @Override
  public void run() {
    // Every registered callback is cast to DetectionListener, so any other NotifyCallback type in
    // this list throws ClassCastException.
    Stream<GattManager.NotifyCallback> listeners = Stream.of(controller.notifyCallbacks);
    DetectionStatusNotification result = this.result;
    listeners.forEach((Consumer<GattManager.NotifyCallback>) listener -> {
      DetectionListener detectionListener = (DetectionListener) listener;
      detectionListener.callback.presenter.getLogTag();
      String s = "onNotified this:" + detectionListener;
      BaseView view = detectionListener.callback.presenter.view;
      // Listeners whose presenter has no view or no screen are skipped, so results that arrive
      // after the screen is gone are dropped.
      if (view != null && ((StatusFragment) view).getActivity() != null) {
        StatusPresenter presenter = detectionListener.callback.presenter;
        presenter.getLogTag();
        String applyLog = "applyDetectionStatusResult result:" + result;
        // Each area status is stored on the presenter before being applied, so it keeps the
        // latest values; the error status goes straight to the view without being stored.
        presenter.mwAreaMode = result.detectionStatusMicroWaveArea;
        presenter.updateMicrowaveDetection(presenter.mwAreaMode);
        presenter.airAreaMode = result.detectionStatusAIRArea;
        presenter.updateAirDetection(presenter.airAreaMode);
        presenter.mwPreMode = result.detectionStatusMicroWavePreArea;
        presenter.updateMicrowavePreDetection(presenter.mwPreMode);
        int errorStatus = result.operationStatusErrorStatus;
        ((StatusView) presenter.view).showIntValue(SettingItem.STATUS_OPERATION_STATUS_ERROR_STATUS, errorStatus);
        presenter.updateAreaSwitches();
      } else {
        detectionListener.callback.presenter.getLogTag();
      }
    });
  }
}
