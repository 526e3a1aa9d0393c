/*
 * A common presenter that holds its view, reacts to connection-state events and sends the
 * disconnect request. The constructor subscribes to SharedState events of type MutableState. On a
 * disconnected state it replaces every shared device-state singleton with a fresh instance and
 * calls onConnected, and onDestroy ends that subscription. When registered is set, lifecycleHook
 * is attached to GattManager between onResume and onPause, routing link info to onResult and
 * change notices to onLoad. On root screens, onResume also restarts the view once the stored
 * language has changed.
 */
package app.ui.base;

import rx.subscriptions.CompositeSubscription;

import support.common.util.AppUtils;

import android.bluetooth.BluetoothProfile;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.KeyIndexedMap;
import app.core.state.SharedState;
import app.core.state.model.MutableState;
import app.device.common.MainTab;
import app.device.response.DisconnectUseCase;
import app.device.state.ActionState;
import app.device.state.ConfigSnapshot;
import app.device.state.DeviceState;
import app.device.state.NameState;
import app.device.state.OutputState;
import app.device.state.RangeState;
import app.device.state.SettingsSnapshot;
import app.ble.GattManager;
import app.network.callback.ApiCallback;
import app.protocol.message.DisconnectResult;
import app.protocol.message.DisconnectMessage;
import app.protocol.message.OuInfo;
import app.task.core.Unsubscriber;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;

import jp.co.obbenia.shuttersetting.R;

public abstract class BasePresenter<T extends BaseView> implements Presenter {

    /**
     * Owns the Rx subscription this presenter makes and is unsubscribed in onDestroy.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public T view;
    public DisconnectUseCase requestQueue; // リクエストキュー
    /**
     * Set when the disconnect request is sent and cleared only when that request ends in a thrown
     * error.
     */
    public boolean errorShown;
    public String selectedLanguage;

    /**
     * Read on every resume and pause, so a change to it takes effect only at the next of those
     * calls.
     */
    public boolean registered;
    public GattManager.LinkInfoCallback lifecycleHook = new GattManager.LinkInfoCallback() {
        @Override
        public void updateLinkInfo(KeyIndexedMap<String, OuInfo> linkInfo) {
            onResult(linkInfo);
        }

        @Override
        public void notifyChanged() {
            onLoad();
        }
    };

    public BasePresenter(T v) {
        view = v;

        // 接続状態の変化を処理する
        subscriptions.add(
                SharedState.getInstance().getObservable().filter(event -> SharedState.isInstance(MutableState.class, event)).subscribe(
                        event -> {
                            if (event instanceof MutableState) {
                                MutableState state = (MutableState) event;
                                getLogTag();
                                String logMessage = "handleConnectionStateChangeEvent event:" + state;
                                // GattManager posts BluetoothGatt states: on a disconnect the
                                // device states are reset and the connection-lost handling runs.
                                if (state.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                                    // デバイスの状態を更新する（接続時のみ）
                                    DeviceState.instance = new DeviceState();
                                    RangeState.instance = new RangeState();
                                    SettingsSnapshot.instance = new SettingsSnapshot();

                                    // デバイスの出力状態を更新する（接続時のみ）
                                    OutputState.instance = new OutputState();
                                    // デバイスのアクション状態を更新する（接続時のみ）
                                    ActionState.instance = new ActionState();

                                    //デバイスの名前状態の新規作成
                                    NameState.instance = new NameState();

                                    //デバイスのコンフィグ状態の新規作成
                                    ConfigSnapshot.instance = new ConfigSnapshot();

                                    // Called after the reset, so an override sees only the fresh
                                    // device-state instances.
                                    onConnected();
                                }
                            }
                        }
                )
        );

        // リクエストキュー
        requestQueue = new DisconnectUseCase();
    }

    // ライフサイクルフック
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        getLogTag();
        String logMessage = "onViewCreated bundle:" + savedInstanceState;
    }

    @Override
    public void onResume() {
        getLogTag();
        // 言語設定処理
        if (view.isRootScreen()) {
            SharedPreferences pref = AppUtils.getPreferences(view.getContext());
            String currentLanguage = pref.getString("selected_language", "");

            // The first resume records the stored language. A later resume that finds a different
            // stored value restarts the view. Example: recorded as A, then set to B on another
            // screen; the next resume here sees B and restarts.
            if (selectedLanguage != null) {
                if (!selectedLanguage.equals(currentLanguage)){
                    view.restart();
                }
            } else {
                selectedLanguage = currentLanguage;
            }
        }

        if (registered) {
            // 通知用コールバックを設定する
            GattManager.instance.addLinkInfoCallback(lifecycleHook);
        }
    }

    @Override
    public void onPause() {
        getLogTag();
        if (registered) {
            // 通知用コールバックを解除する
            GattManager.instance.removeLinkInfoCallback(lifecycleHook);
        }
    }

    public void applyDefaultLinkMode() {
        // Finds the position of MainTab.LINK among the visible groups. If LINK is third, tab 2 is
        // opened; if it is absent, tab 0 is used.
        Integer index = (Integer) Stream.of(DeviceState.instance.detectionState.getVisibleGroups())
                .indexed().filter(it -> ((MainTab) it.getSecond()).equals(MainTab.LINK))
                .map(IntPair::getFirst)
                .findFirst().orElseGet(() -> 0);

        view.goToMainTab(index);
    }

    @Override
    public void onDestroy() {
        getLogTag();
        // Hands the request queue to Unsubscriber.cancelAll before ending the connection-state
        // subscription. The isUnsubscribed check keeps a repeated onDestroy from unsubscribing
        // again.
        Unsubscriber.cancelAll(requestQueue);
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onStart() {
        // 接続処理と切断ダイアログ処理を追加する
        showDisconnectDialog();
    }

    @Override
    public void onStop() {
    }

    /** Runs the task on the main thread once the current work there is done. */
    public void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void onLoad() {
    }

    public void onResult(KeyIndexedMap<String, OuInfo> link) {
    }

    public void onConnected() {
    }

    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    public String getString(int resId) {
        // Relies on the view's getContext. For a fragment view, that context is only available
        // while the fragment is attached.
        return view.getContext().getString(resId);
    }

    public String getString(int resId, Object... args) {
        return view.getContext().getString(resId, args);
    }

    public void showConnectionError() {
        // The two error helpers differ only in tag, so BaseActivity treats them as separate
        // dialogs rather than duplicates.
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "COMMON_DISCONNECT_ERROR_DIALOG_TAG");
    }

    public void showOuConnectionError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "COMMON_DISCONNECT_OU_ERROR_DIALOG_TAG");
    }

    public void showDisconnectDialog() {
        errorShown = true;

        // Sends a DisconnectMessage through requestQueue, and a success navigates to the sensor
        // list. An unsuccessful result shows the error dialog through ApiCallback and goes
        // nowhere, since handleFailure is empty. A thrown error skips the dialog because onError
        // is overridden here; it navigates too and clears errorShown.
        requestQueue.execute(
                new ApiCallback<DisconnectResult>(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "COMMON_DISCONNECT_ERROR_DIALOG_TAG", true, true) {
                    @Override
                    public void handleSuccess(DisconnectResult result) {
                        BasePresenter.this.view.goToSensorList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLogTag();
                        String logMessage = "onFailure e:" + e;
                        BasePresenter.this.view.goToSensorList();
                        errorShown = false;
                    }

                    @Override
                    public void handleFailure(Throwable error) {
                    }
                },
                new DisconnectMessage()
        );

    }

}
