/*
 * Drives the connect-and-login sequence for one Bluetooth device and its screen. onViewCreated
 * starts connect with ten retries. A successful connection runs initService, which enables
 * notifications on the write characteristic, either at once or, on Android 12 and later, after a
 * delay. checkPassword then authenticates, and the other-info read leads to sending a login
 * record. Each step keeps its running task in a public field, so onDestroy can cancel them all
 * together. The connecting and errorShown flags are shared with onConnected to decide whether a
 * connection error dialog is due, and connect failures go through disconnectAndWait, which blocks
 * until the disconnect reports back.
 */
package app.device.connect;

import com.annimon.stream.Stream;

import support.common.util.AppUtils;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.ble.BleException;
import app.ble.BleUuids;
import app.ble.GattManager;
import app.core.ActivityTracker;
import app.core.util.FileUtils;
import app.device.common.MainTab;
import app.device.response.DisconnectUseCase;
import app.device.response.DataRequestFactory;
import app.device.response.EmptyReadHandlerFactory;
import app.device.response.FlagSubscribeHandlerFactory;
import app.device.response.PollTaskFactory;
import app.device.response.WriteNotificationUseCase;
import app.device.response.ReadDataFactory;
import app.device.response.ReplyRequestFactory;
import app.protocol.message.InitServiceMessage;
import app.protocol.message.DisconnectMessage;
import app.protocol.message.ContextRequest;
import app.protocol.message.GetOtherInfoMessage;
import app.protocol.message.LoginInfoPacket;
import app.protocol.message.SiteInfoResponse;
import app.protocol.message.UuidMessage;
import app.protocol.message.PasswordAuthMessage;
import app.device.state.DeviceState;
import app.device.state.NameState;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;
import app.task.params.RequestParams;
import app.network.callback.ApiCallback;
import app.setting.request.InfoPresenter;

import jp.co.obbenia.shuttersetting.R;

public class ConnectPresenter extends InfoPresenter<ConnectView> implements ConnectionListener {
    /**
     * One field per step of the sequence. Each is replaced when its step starts again, and all are
     * passed to Unsubscriber.cancelAll in onDestroy.
     */
    public DisconnectUseCase disconnectTask;
    public PollTaskFactory connectTask;
    public FlagSubscribeHandlerFactory initTask;
    public DataRequestFactory authTask;
    public ReplyRequestFactory sendResultTask;
    public WriteNotificationUseCase writeNotificationTask;
    public EmptyReadHandlerFactory notifyTask;
    public ReadDataFactory otherSettingTask;
    /**
     * True from the start of connect until the connection succeeds or the last retry fails.
     * onConnected shows no error while it is set.
     */
    public boolean connecting;
    /**
     * Bluetooth address used as the connect target and compared with bonded device addresses in
     * initService.
     */
    public String deviceAddress;
    /**
     * Advertised name. It is also the key of the saved-password row and the text that picks the
     * settings menu in PasswordAuthCallback.
     */
    public String localName;

    /**
     * Writes localName and version into the shared DeviceState singleton, so creating a presenter
     * overwrites values left there by an earlier device.
     */
    public ConnectPresenter(ConnectView view, String deviceAddress, String localName, String version) {
        super(view);

        this.deviceAddress = deviceAddress;
        this.localName = localName;

        DeviceState.instance.deviceName = localName;
        DeviceState.instance.firmwareVersion = version;
    }

    @Override
    public void onStart() {
        // Begins with a disconnect request. That request sets errorShown first, and its success
        // callback finishes the view.
        disconnect();
    }

    @Override
    public void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);

        // A count of 10 allows retries at counts 10 down to 1. The attempt made with 0 reports its
        // failure instead of retrying.
        connect(10);
    }

    @Override
    public void onDestroy() {
        // Cancels every step's task before the base class tears down.
        Unsubscriber.cancelAll(connectTask, disconnectTask, initTask, authTask, sendResultTask, writeNotificationTask, notifyTask, otherSettingTask);
        super.onDestroy();
    }

    @Override
    public void onConnected() {
        // Reacts only while this presenter's activity is in front. The error dialog is skipped
        // when errorShown is already set, which disconnect does, or while a connect attempt is in
        // progress.
        if (ActivityTracker.isCurrentActivity((Activity) view)) {
            if (!errorShown && !connecting) {
                showConnectionError();
            } else {
                getLogTag();
            }
        }
    }

    /**
     * Called by the login screen before it reads the saved password; the connection itself starts
     * in onViewCreated.
     */
    public void prepare() {
        getLogTag();
    }

    public final void connect(int retryCount) {
        getLogTag();
        // Set before the task starts so onConnected stays quiet during the attempt.
        connecting = true;
        connectTask = new PollTaskFactory();
        ContextRequest request = new ContextRequest();
        request.context = view.getContext();
        request.name = deviceAddress;
        // Each attempt is given 2000 ms. The callback below decides whether to retry.
        request.timeoutMillis = 2000;
        connectTask.execute(connectCallback(retryCount), request);
    }

    private ApiCallback connectCallback(final int retryCount) {
        return new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "CONNECT_ERROR_DIALOG_TAG", false, true) {
            // Set by a failure that still has retries left. onSuccess reads it to start the next
            // attempt.
            public boolean retryPending;

            @Override
            public void onSuccess() {
                if (retryPending) {
                    // Retries with one fewer attempt left; for example, a failure at count 3 leads
                    // to connect(2).
                    connect(retryCount - 1);
                }
            }

            @Override
            public void onError(Throwable error) {
                ConnectPresenter.this.getLogTag();
                // With retries left, the base error dialog is skipped. On the last attempt the
                // base class reports the error and connecting is cleared.
                if (retryCount > 0) {
                    retryPending = true;
                } else {
                    super.onError(error);
                    ConnectPresenter.this.connecting = false;
                }
                // In both cases the device is disconnected, and this blocks until it reports back.
                // The shared GATT handle is then closed and set to null.
                disconnectAndWait(ConnectPresenter.this);
                GattManager gattManager = GattManager.instance;
                if (gattManager.gatt != null) {
                    gattManager.gatt.close();
                    gattManager.gatt = null;
                }
            }

            @Override
            public void handleSuccess(BaseResult result) {
                ConnectPresenter presenter = ConnectPresenter.this;
                // Connection is up, so connecting is cleared before service setup starts.
                presenter.connecting = false;
                presenter.initService();
            }

            @Override
            public void handleFailure(Throwable error) {
                // Only BleException failures get a retry or a disconnect. Any other failure leaves
                // connecting and retryPending unchanged.
                if (error instanceof BleException) {
                    ConnectPresenter.this.getLogTag();

                    if (retryCount > 0) {
                        retryPending = true;
                    } else {
                        ConnectPresenter.this.connecting = false;
                    }
                    disconnectAndWait(ConnectPresenter.this);
                    GattManager gattManager = GattManager.instance;
                    if (gattManager.gatt != null) {
                        gattManager.gatt.close();
                        gattManager.gatt = null;
                    }
                }
            }
        };
    }

    public final void disconnect() {
        // Set before the request so onConnected shows no connection error for this deliberate
        // disconnect. It is cleared again if the disconnect fails.
        errorShown = true;
        disconnectTask = new DisconnectUseCase();
        DisconnectMessage request = new DisconnectMessage();
        disconnectTask.execute(disconnectCallback(), request);
    }

    private ApiCallback disconnectCallback() {
        return new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "DISCONNECT_ERROR_DIALOG_TAG", true, true) {
            @Override
            public void handleFailure(Throwable error) {
                ConnectPresenter.this.errorShown = false;
            }

            @Override
            public void handleSuccess(BaseResult result) {
                // A completed disconnect closes the screen.
                ConnectPresenter.this.view.finish();
            }
        };
    }

    public final void initService() {
        initTask = new FlagSubscribeHandlerFactory();
        RequestParams params = new InitServiceMessage();
        // Service initialisation is given up to 10000 ms.
        params.timeoutMillis = 10000;
        initTask.execute(initServiceCallback(), params);
    }

    private ApiCallback initServiceCallback() {
        return new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "INIT_SERVICE_ERROR_DIALOG_TAG", false, true) {
            @Override
            public void handleFailure(Throwable error) {
                ConnectPresenter.this.getLogTag();
                // Hides progress; this callback starts no further step.
                ConnectPresenter.this.view.showProgress(false);
            }

            @Override
            public void handleSuccess(BaseResult result) {
                ConnectPresenter presenter = ConnectPresenter.this;
                presenter.getLogTag();
                // From Android 12 (API level S), the bonding state decides how long to wait before
                // enabling notifications. Older versions enable them at once with ten retries.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    presenter.getLogTag();
                    boolean isBounded = false;
                    for (BluetoothDevice item : GattManager.instance.getBondedDevices(presenter.view.getContext())) {
                        presenter.getLogTag();
                        // Matched by Bluetooth address against the bonded device list.
                        if (item.getAddress().equals(getDeviceAddress(presenter))) {
                            isBounded = true;
                            break;
                        }
                    }
                    presenter.getLogTag();
                    // Notifications are enabled at once for a bonded device, after a delay otherwise
                    long delayMillis = 10000;
                    if (isBounded) {
                        delayMillis = 0;
                    }
                    // InitRetryRunnable runs after 0 ms for a bonded device or after 10000 ms
                    // otherwise, through a Handler on the current thread's looper.
                    new Handler().postDelayed(new InitRetryRunnable(presenter), delayMillis);
                } else {
                    startWriteNotification(presenter, 10);
                }
            }
        };
    }

    /**
     * Static so InitRetryRunnable can start it. RetryCallback receives the remaining retry count.
     */
    public static void startWriteNotification(ConnectPresenter presenter, int retryCount) {
        presenter.getLogTag();
        presenter.writeNotificationTask = new WriteNotificationUseCase();
        UuidMessage request = new UuidMessage();
        request.uuid = BleUuids.writeCharacteristicUuid;
        request.enabled = true;
        presenter.writeNotificationTask.execute(
                new RetryCallback(presenter, presenter.view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SET_WRITE_NOTIFICATION_ERROR_DIALOG_TAG", true, true, retryCount),
                request);
    }

    public static String getDeviceAddress(ConnectPresenter presenter){
        return presenter.deviceAddress;
    }

    public void checkPassword(String password) {
        // Rejects a null or empty password, or any length other than 4 (for example "123" or
        // "12345"), with a dialog and sends nothing.
        if (TextUtils.isEmpty(password) || password.length() != 4) {
            view.showDialog(
                    view.getContext().getString(R.string.DIALOG_TITLE_ERROR),
                    view.getContext().getString(R.string.CM_NO_NUMERIC_FOUR_DIGITS, view.getContext().getString(R.string.Common_UI_Password)),
                    "PASSWORD_CHECK_ERROR_DIALOG_TAG");
        } else {
            authTask = new DataRequestFactory();
            PasswordAuthMessage request = new PasswordAuthMessage();
            request.password = password;
            // The callback keeps the password so it can be stored if the user chose to save it.
            authTask.execute(
                    new PasswordAuthCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "AUTH_RESULT_FAILED_ERROR_DIALOG_TAG", false, true, password),
                    request
            );
        }
    }

    public final void getOtherSettingInfo() {
        otherSettingTask = new ReadDataFactory();
        GetOtherInfoMessage request = new GetOtherInfoMessage();
        otherSettingTask.execute(new OtherInfoCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "GET_OTHER_SETTING_INFO_ERROR_DIALOG_TAG", false, true), request);
    }

    private void showOtherInfoError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "GET_OTHER_SETTING_INFO_ERROR_DIALOG_TAG");
    }

    public static void onOtherInfoComplete(ConnectPresenter presenter, SiteInfoResponse result) {
        presenter.getLogTag();

        boolean needShowOtherErrorDialog = false;
        // A non-zero request result, or either version field giving an empty string, counts as a
        // failed read.
        if (result.getRequestResult() != 0) {
            needShowOtherErrorDialog = true;
        }
        else {
            String hardwareVersion = result.moduleSoftVersion.toVersionString();
            if (hardwareVersion.equals("")) {
                needShowOtherErrorDialog = true;
            }

            String softwareVersion = result.softwareVersion.toVersionString();
            if (softwareVersion.equals("")) {
                needShowOtherErrorDialog = true;
            }
        }

        if (needShowOtherErrorDialog) {
            presenter.showOtherInfoError();
        }
        else {
            // The login count is incremented before the info is stored in NameState, so the stored
            // count includes this login.
            result.totalLoginNum++;
            NameState.instance.setSiteInfo(result);

            presenter.sendResultTask = new ReplyRequestFactory();
            LoginInfoPacket request = new LoginInfoPacket();
            // The login record carries today's date, the user name and company from preferences
            // (empty when unset) and an empty token.
            request.date = FileUtils.todayDateString();
            request.userName = AppUtils.getPreferences(presenter.view.getContext()).getString("user_name", "");
            request.userCompany = AppUtils.getPreferences(presenter.view.getContext()).getString("user_company", "");
            request.token = "";
            presenter.sendResultTask.execute(new LinkDeviceSettingCallback(presenter, presenter.view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SEND_RESULT_FAILED_ERROR_DIALOG_TAG", false, true), request);
        }
    }

    public final void showSendResultError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "SEND_RESULT_FAILED_ERROR_DIALOG_TAG");
    }

    // Blocks the calling thread until the disconnect request has finished
    public static void disconnectAndWait(ConnectPresenter presenter) {
        presenter.getLogTag();
        // Single count. DisconnectCallback counts it down on success or failure, which releases
        // await.
        CountDownLatch latch = new CountDownLatch(1);
        presenter.disconnectTask = new DisconnectUseCase();
        DisconnectMessage request = new DisconnectMessage();
        // The disconnect request gets a 300 ms timeout.
        request.timeoutMillis = 300;
        presenter.disconnectTask.execute(new DisconnectCallback(presenter, null, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "DISCONNECT_ERROR_DIALOG_TAG", false, false, latch), request);
        try {
            // On interruption the exception is printed and the method returns without waiting
            // further.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public final void loadDevices() {
        // Every visible group except INFORMATION is queued, with batch mode on, and
        // loadNextRequest starts on that queue.
        List<MainTab> groups = Stream.of(DeviceState.instance.detectionState.getVisibleGroups())
                .filter((MainTab group) -> group != MainTab.INFORMATION)
                .toList();
        batchMode = true;
        pendingRequests = new ArrayList<>();
        pendingRequests.addAll(groups);
        loadNextRequest();
    }

    public final void showAuthError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "AUTH_RESULT_FAILED_ERROR_DIALOG_TAG");
    }
}
