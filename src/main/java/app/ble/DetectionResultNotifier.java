package app.ble;

import app.device.setting.SettingItem;
import app.presentation.status.DetectionListener;
import app.presentation.status.StatusPresenter;
import app.presentation.status.StatusView;
import app.protocol.message.DetectionStatusResponse2;
import app.ui.base.BaseView;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

/**
 * 検知ステータス通知を受けて画面に反映するクラス。
 */
public class DetectionResultNotifier implements Runnable {
  public final GattManager controller;
  public final DetectionStatusResponse2 result;

  public DetectionResultNotifier(GattManager controller, DetectionStatusResponse2 result) {
    this.controller = controller;
    this.result = result;
  }

  @Override
  public void run() {
    // Every registered listener is cast to DetectionListener, so any other GattListener type in
    // this list throws ClassCastException.
    Stream listeners = Stream.of(controller.listeners);
    DetectionStatusResponse2 result = this.result;
    listeners.forEach((Consumer<GattManager.GattListener>) listener -> {
      DetectionListener detectionListener = (DetectionListener) listener;
      detectionListener.host.presenter.getTag();
      String s = "onNotified this:" + detectionListener;
      BaseView view = detectionListener.host.presenter.view;
      // Listeners whose presenter has no view or no screen are skipped, so results that arrive
      // after the screen is gone are dropped.
      if (view != null && ((StatusView) view).getScreen() != null) {
        StatusPresenter presenter = detectionListener.host.presenter;
        presenter.getLogTag();
        String applyLog = "applyDetectionStatusResult result:" + result;
        // Each status is stored on the presenter before being applied, so it keeps the latest
        // values; the error status goes straight to the view without being stored.
        presenter.detectionStatus = result.detectionStatus;
        presenter.applyDetectionStatus(presenter.detectionStatus);
        presenter.operationStatus = result.operationStatus;
        presenter.applyOperationStatus(presenter.operationStatus);
        presenter.switchStatus = result.switchStatus;
        presenter.applySwitchStatus(presenter.switchStatus);
        int errorStatus = result.errorStatus;
        presenter.view.setStatus(SettingItem.STATUS_OPERATION_STATUS_ERROR_STATUS, errorStatus);
        detectionListener.host.presenter.refreshView();
      } else {
        detectionListener.host.presenter.getTag();
      }
    });
  }
}
