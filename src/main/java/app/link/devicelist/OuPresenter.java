/*
 * Drives the device list screen: it loads locally stored OU rows into localOuMap for display
 * names, builds list items from the OU list held in ActionState.instance.handler, and merges live
 * link info updates delivered to onResult. Connecting is a chain of requests, each started by the
 * previous callback: connect, password auth, registration, version query and link information,
 * after which the fragment opens the settings screen; an item with status 0 enters at the version
 * query. Each request goes through one of the use case fields with a 20 second timeout, and
 * onDestroy cancels all of them.
 */
package app.link.devicelist;

import support.helper.ErrorHelper;

import com.annimon.stream.function.Function;

import com.annimon.stream.Collectors;

import com.annimon.stream.Stream;

import support.common.util.AppUtils;

import android.app.Activity;
import android.os.Bundle;

import app.base.view.SettingsBasePresenter;
import app.ble.BleUuids;
import app.ble.GattManager;
import app.core.KeyIndexedMap;
import app.core.util.FileUtils;
import app.device.response.WriteNotificationUseCase;
import app.device.response.GetLinkInfoUseCase;
import app.device.response.ConnectOuUseCase;
import app.device.response.WriteKeyUseCase;
import app.device.response.DisconnectOuUseCase;
import app.device.response.WriteCallbackFactory;
import app.device.response.WriteDataFactory;
import app.device.response.RegisterOuUseCase;
import app.device.response.DeleteOuUseCase;
import app.device.response.WriteRequestHandlerFactory;
import app.device.state.ActionState;
import app.network.callback.ApiCallback;
import app.protocol.message.ResetOuMessage;
import app.protocol.message.DisconnectOuResponse;
import app.protocol.message.AuthOuMessage;
import app.protocol.message.GetLinkInformationMessage;
import app.protocol.message.KeyedPacket;
import app.protocol.message.LabelPacket;
import app.protocol.message.DeleteOuMessage;
import app.protocol.message.DisconnectOuMessage;
import app.protocol.message.GetLinkInfoMessage;
import app.protocol.message.OuInfo;
import app.protocol.message.OuListResponse;
import app.protocol.message.RegisterOuMessage;
import app.protocol.message.ProductVersionResponse;
import app.protocol.message.UuidMessage;
import app.settings.action.LocalOuQueryActionFactory;
import app.settings.db.LocalOuRow;
import app.settings.item.DeviceItem;
import app.settings.request.LocalOamQueryRequest;
import app.settings.request.LocalOuListResult;
import app.settings.request.base.ContextRequest;
import app.task.core.Unsubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.obbenia.shuttersetting.R;

public class OuPresenter extends SettingsBasePresenter<LinkDeviceViewContract> implements LinkDevicePresenterContract {
    /**
     * Local rows keyed by localName, filled by onOutputEvent and read by findDisplayName; nothing
     * in this class removes entries, so a reload adds to or overwrites earlier rows.
     */
    public KeyIndexedMap<String, LocalOuRow> localOuMap = new KeyIndexedMap<>();
    public LocalOuQueryActionFactory localOuLoader = new LocalOuQueryActionFactory();
    public WriteNotificationUseCase notificationUseCase = new WriteNotificationUseCase();
    /**
     * Each use case runs one request type, and the callback given to execute decides the next
     * step.
     */
    public WriteRequestHandlerFactory authPasswordUseCase = new WriteRequestHandlerFactory();
    public RegisterOuUseCase registerUseCase = new RegisterOuUseCase();
    public WriteDataFactory resetUseCase = new WriteDataFactory();
    public DeleteOuUseCase deleteUseCase = new DeleteOuUseCase();
    public ConnectOuUseCase connectRequestUseCase = new ConnectOuUseCase();
    public DisconnectOuUseCase disconnectUseCase = new DisconnectOuUseCase();
    public GetLinkInfoUseCase linkRegisteredInfoUseCase = new GetLinkInfoUseCase();
    public WriteCallbackFactory ouVersionUseCase = new WriteCallbackFactory();
    public WriteKeyUseCase linkInfoUseCase = new WriteKeyUseCase();
    /**
     * Set in onLoad before the registered info request; while it is true, onResult drops every
     * update. Nothing in this class sets it back to false.
     */
    public boolean linkInfoPending;

    public OuPresenter(LinkDeviceViewContract view) {
        super(view);
        registered = true;
    }

    @Override
    public void onViewCreated(final Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // All startup work waits for post, so the view exists before the list, notification
        // and link info task touch it.
        post(new Runnable() {
            @Override
            public void run() {
                getLogTag();
                // Local rows are loaded first so that setNotification, run as the completion
                // listener, can rebuild the list with display names.
                onOutputEvent(OuPresenter.this::setNotification);

                // start a fresh link info map
                GattManager gattManager = GattManager.instance;
                // Cleared in place under its lock, so the update task and the link info packets
                // keep locking the same map.
                gattManager.clearLinkInfoMap();

                // The handler may still be null at startup, in which case no OU is passed on.
                final OuListResponse handler = ActionState.instance.handler;
                if (handler != null) {
                    Stream.of(handler.ouList).forEach(CommandResultConsumer.INSTANCE);
                }

                // Started only after the map is cleared, so the task never posts the old
                // entries.
                GattManager.instance.startUpdateLinkInfoTask();
            }
        });
    }

    public void reloadOuList() {
        getLogTag();

        // Reloads local rows and then rebuilds the list; unlike the startup path, no notification
        // request is sent.
        onOutputEvent(this::refreshOuList);
    }

    public void setNotification() {
        // The list is rebuilt before the notification request is sent, so it appears even if that
        // request fails.
        refreshOuList();

        // Replaced on every call, so onDestroy cancels the instance for the request sent most
        // recently.
        notificationUseCase = new WriteNotificationUseCase();
        UuidMessage message = new UuidMessage();
        // Asks for notifications on the read characteristic; the callback is given a null view.
        message.uuid = BleUuids.readCharacteristicUuid;
        message.enabled = true;
        notificationUseCase.execute(new SetNotificationCallback(this, null, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SET_NOTIFICATION_ERROR_DIALOG_TAG", true, true), message);
    }

    /**
     * Rebuilds the list from the current OU list and leaves the view untouched when no handler
     * exists. Entries with status 2 are left out; onResult adds those through
     * updateAdapterData instead.
     */
    public final void refreshOuList() {
        OuListResponse handler = ActionState.instance.handler;
        if (handler == null) {
            return;
        }
        List<DeviceItem> deviceList = new ArrayList<>();
        for (final OuInfo localOuInfo : handler.ouList) {
            // Example: an OU list of A (status 0), B (status 2) and C (status 1) yields items for
            // A and C only.
            if (localOuInfo.status == 2) {
                continue;
            }
            // Null when no local row matches the name, which is the case for every name until
            // onOutputEvent has loaded the rows.
            String displayName = findDisplayName(localOuInfo.localName);
            deviceList.add(new DeviceItem(localOuInfo, displayName));
        }

        ((LinkDeviceFragment) view).updateDeviceList(deviceList);
    }

    public void handleOuStatus(DeviceItem item) {
        // Status 0 goes directly to the version query, 1 asks the fragment to confirm deletion,
        // and any other status does nothing.
        switch (item.status) {
            case 0:
                fetchOuVersion(item);
                break;
            case 1:
                ((LinkDeviceFragment) view).showDeleteConfirm(item);
                break;
        }
    }

    public void requestConnect(DeviceItem item) {
        // A null item returns silently, without a request or a dialog.
        if (item == null) {
            return;
        }

        KeyedPacket message = new KeyedPacket();
        message.setKey(item.localName);
        // 20000 ms is the 20 second timeout every request in this class uses.
        message.timeoutMillis = 20000;
        // ConnectRequestCallback shows the password dialog for this item on a 0 result or the
        // connect error otherwise.
        connectRequestUseCase.execute(new ConnectRequestCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "CONNECT_REQUEST_OU_ERROR_DIALOG_TAG", true, true, item), message);
    }

    public void authPassword(DeviceItem item, String password) {
        if (item == null) {
            return;
        }

        AuthOuMessage message = new AuthOuMessage();
        message.localName = item.localName;
        message.password = password;
        message.timeoutMillis = 20000;

        // The fragment's args for the item travel with the callback as retry arguments; a 0 auth
        // result continues with registerOu.
        authPasswordUseCase.execute(new AuthPasswordCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "AUTH_PASSWORD_OU_ERROR_DIALOG_TAG", ((LinkDeviceFragment) view).createDeviceArgs(item), false, true, item), message);
    }

    public void disconnectOu(DeviceItem item) {
        if (item == null) {
            return;
        }

        // A response goes to handleDisconnectResult, which only builds a description of a failure;
        // the screen is not changed either way.
        sendDisconnectRequest(item, new DisconnectListener() {
            @Override
            public void onSuccess(DisconnectOuResponse result) {
                handleDisconnectResult(OuPresenter.this, item, result);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public void disconnectOuOnExit(DeviceItem item) {
        if (item == null) {
            return;
        }

        // The response is handled as in disconnectOu, through handleDisconnectResult, and the
        // screen stays as it is.
        sendDisconnectRequest(item, new DisconnectListener() {
            @Override
            public void onSuccess(DisconnectOuResponse result) {
                handleDisconnectResult(OuPresenter.this, item, result);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * The fragment returns to main on success, on error and for a null item, so leaving never
     * depends on the disconnect outcome.
     */
    public void finishAfterDisconnect(DeviceItem item) {
        if (item != null) {
            sendDisconnectRequest(item, new DisconnectListener() {
                @Override
                public void onSuccess(DisconnectOuResponse result) {
                    getLogTag();
                    ((LinkDeviceFragment) view).returnToMain();
                }

                @Override
                public void onError(Throwable throwable) {
                    getLogTag();
                    ((LinkDeviceFragment) view).returnToMain();
                }
            });
        } else {
            ((LinkDeviceFragment) view).returnToMain();
        }
    }

    public final void showRuntimeError() {
        getLogTag();

        ((LinkDeviceFragment) view).showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_RUNTIME_ERROR, "RUNTIME_ERROR_DIALOG_TAG");
    }

    /**
     * Uses the view's three-argument dialog, so no device item is attached, unlike the
     * item-bearing dialogs of the fragment.
     */
    public final void showConnectRequestError() {
        getLogTag();

        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "CONNECT_REQUEST_OU_ERROR_DIALOG_TAG");
    }

    public final void handleAuthPasswordFailed(final DeviceItem ouInfo) {
        // Reached for auth result 2 and for any auth result code the callback does not know.
        ErrorHelper.newBuilder("onAuthPasswordResultFailed ouDeviceStatus:").append(ouInfo).toString();
        ((LinkDeviceFragment) view).showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "AUTH_PASSWORD_OU_ERROR_DIALOG_TAG", ouInfo);
    }

    public final void showNetworkError(final DeviceItem ouInfo) {
        getLogTag();

        ((LinkDeviceFragment) view).showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "NETWORK_ERROR_DIALOG_TAG", ouInfo);
    }

    public final void registerOu(DeviceItem item) {
        if (item == null) {
            return;
        }

        RegisterOuMessage message = new RegisterOuMessage();
        // The request carries today's date and the user name and company from preferences, each
        // empty when never saved; site is always empty.
        message.date = FileUtils.todayDateString();
        message.userName = AppUtils.getPreferences(view.getContext()).getString("user_name", "");
        message.userCompany = AppUtils.getPreferences(view.getContext()).getString("user_company", "");
        message.site = "";
        message.localName = item.localName;
        message.timeoutMillis = 20000;

        // On a 0 result RegistrationCallback adds the item to the OU list and moves on to the
        // version query; on 1 it asks for a reset confirmation.
        registerUseCase.execute(new RegistrationCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "REGISTER_OU_ERROR_DIALOG_TAG", ((LinkDeviceFragment) view).createDeviceArgs(item), false, true, item), message);
    }

    public void deleteOu(DeviceItem item) {
        if (item == null) {
            return;
        }

        DeleteOuMessage message = new DeleteOuMessage();
        message.setDate(FileUtils.todayDateString());
        message.setUserName(AppUtils.getPreferences(view.getContext()).getString("user_name", ""));
        message.setUserCompany(AppUtils.getPreferences(view.getContext()).getString("user_company", ""));
        message.setSite("");
        message.setLocalName(item.localName);
        message.timeoutMillis = 20000;
        // Unlike registerOu and resetOu, no retry args are passed and the progress flag is true.
        deleteUseCase.execute(new RemoveCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "DELETE_OU_ERROR_DIALOG_TAG", true, true, item), message);
    }

    public void resetOu(DeviceItem item) {
        if (item == null) {
            return;
        }

        ResetOuMessage message = new ResetOuMessage();
        message.date = FileUtils.todayDateString();
        message.userName = AppUtils.getPreferences(view.getContext()).getString("user_name", "");
        message.userCompany = AppUtils.getPreferences(view.getContext()).getString("user_company", "");
        message.site = "";
        message.localName = item.localName;
        message.timeoutMillis = 20000;
        // Carries the same fields as registerOu, with the item's args as retry arguments;
        // ResetOuCallback handles the response.
        resetUseCase.execute(new ResetOuCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "RESET_OU_ERROR_DIALOG_TAG", ((LinkDeviceFragment) view).createDeviceArgs(item), false, true, item), message);
    }

    public final void handleDisconnectOuError(final DeviceItem item) {
        ErrorHelper.newBuilder("onDisconnectOuResultError ouDeviceStatus:").append(item).toString();
    }

    public final void fetchOuVersion(final DeviceItem ouInfo) {
        // Unlike the other entry points there is no null check here, so ouInfo must not be null.
        final String ouLabel = ouInfo.localName;

        LabelPacket message = new LabelPacket();
        message.label = ouLabel;
        message.timeoutMillis = 20000;
        // Success hands the response and the same item to handleGetOuVersionInfoComplete.
        ouVersionUseCase.execute(new ApiCallback<ProductVersionResponse>(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "GET_OU_VERSION_INFORMATION_ERROR_DIALOG_TAG", false, true) {
            @Override
            public void handleSuccess(ProductVersionResponse result) {
                OuPresenter.this.handleGetOuVersionInfoComplete(result, ouInfo);
            }

            @Override
            public void handleFailure(Throwable e) {
            }
        }, message);
    }

    public final void showOuVersionError() {
        getLogTag();

        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "GET_OU_VERSION_INFORMATION_ERROR_DIALOG_TAG");
    }

    private void handleGetOuVersionInfoComplete(final ProductVersionResponse result, final DeviceItem ouInfo) {
        getLogTag();
        String message = "onGetOuVersionInfoComplete result:" + result;

        boolean showProgress = true;
        // A 0 result stores the version response in ActionState.instance.callback and asks for
        // link information while keeping progress visible; any other result shows the version
        // error and hides progress.
        switch (result.requestResult) {
            case 0:
                ActionState.instance.callback = result;
                fetchLinkInformation(ouInfo);
                showProgress = false;
                break;
            default:
                showOuVersionError();
                break;
        }
        if (showProgress) {
            view.showProgress(false);
        }
    }

    private void fetchLinkInformation(final DeviceItem ouInfo) {
        final String ouLabel = ouInfo.localName;

        GetLinkInformationMessage message = new GetLinkInformationMessage();
        message.key = ouLabel;
        message.timeoutMillis = 20000;
        // ReceiverInfoCallback opens the settings screen when this request succeeds.
        linkInfoUseCase.execute(new ReceiverInfoCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "GET_LINK_INFORMATION_ERROR_DIALOG_TAG", true, true, ouInfo), message);
    }

    public final void showLinkInfoError() {
        getLogTag();

        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "GET_LINK_INFORMATION_ERROR_DIALOG_TAG");
    }

    @Override
    public void onResult(KeyIndexedMap<String, OuInfo> updatedLinkInfoItemMap) {
        getLogTag();
        String message = "handleOnLinkInfoUpdated. updatedLinkInfoItemMap:" + updatedLinkInfoItemMap;

        // A null map ends the call before the list or adapter is touched.
        if (updatedLinkInfoItemMap == null) {
            getLogTag();

            return;
        }
        // Updates are dropped while the registered info request from onLoad is pending.
        if (linkInfoPending) {
            getLogTag();

            return;
        }

        OuListResponse handler = ActionState.instance.handler;
        if (handler != null) {
            // copy the updated values into the registered and new OUs
            Stream.of(handler.ouList)
                    .filter((OuInfo value) -> (value.status == 0 || value.status == 1)
                            && updatedLinkInfoItemMap.get(value.localName) != null)
                    .forEach((OuInfo value) -> {
                        OuInfo newLinkInfo = updatedLinkInfoItemMap.get(value.localName);
                        // Skips an entry whose own localName differs from its key, so one device's
                        // values never land on another.
                        if (value.localName.equals(newLinkInfo.localName)) {
                            value.status = newLinkInfo.status;
                            value.rssi = newLinkInfo.rssi;
                            value.errorStatusFlag = newLinkInfo.errorStatusFlag;
                            // Stamps the merge time and clears someSecondOver for this OU.
                            value.updateTime = new Date();
                            value.someSecondOver = false;
                        }
                    });

            // Every OU in the list is rebound in the registered rows, not only the ones just merged.
            Stream.of(handler.ouList).forEach((OuInfo value) -> {
                ((LinkDeviceFragment) view).headerView.bindDevice(new DeviceItem(value, findDisplayName(value.localName)));
            });
        }

        // Status 2 items come only from the update map, never from the OU list. Example: an update
        // holding A with status 0 and B with status 2 merges A into the OU list if A is there and
        // passes [B] to the adapter.
        Stream<Map.Entry<String, OuInfo>> searchEntries = Stream.of(updatedLinkInfoItemMap)
                .filter((Map.Entry<String, OuInfo> entry) -> entry.getValue().status == 2);
        Function<Map.Entry<String, OuInfo>, DeviceItem> toDeviceItem =
                entry -> new DeviceItem(entry.getValue(), findDisplayName(entry.getValue().localName));
        List<DeviceItem> deviceList = searchEntries.map(toDeviceItem)
                .collect(Collectors.toList());

        final LinkDeviceFragment fragment = (LinkDeviceFragment) view;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // The adapter is changed on the UI thread; when the fragment has no activity the built
            // list is dropped.
            activity.runOnUiThread(() -> fragment.updateAdapterData(deviceList));
        }
    }

    public final String findDisplayName(final String localName) {
        String displayName = null;
        // Returns null when the name has no local row or the row has no display name.
        LocalOuRow localOuEntity = localOuMap.get(localName);
        if (localOuEntity != null) {
            displayName = localOuEntity.displayName;
        }
        return displayName;
    }

    @Override
    public void onLoad() {
        getLogTag();

        // Both the registered list and the adapter list are emptied first, so old rows are not
        // shown while the request runs.
        final List<DeviceItem> deviceList = new ArrayList<>();
        ((LinkDeviceFragment) view).updateDeviceList(deviceList);

        final List<DeviceItem> historyList = new ArrayList<>();
        final LinkDeviceFragment fragment = (LinkDeviceFragment) view;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> fragment.updateAdapterData(historyList));
        }

        // Set before execute so that updates arriving during the request are ignored by onResult.
        linkInfoPending = true;
        GetLinkInfoMessage message = new GetLinkInfoMessage();
        // The callback is given a null view and showError false.
        linkRegisteredInfoUseCase.execute(new DeviceRequestCallback(this, null, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "GET_LINK_REGISTERED_INFO_ERROR_DIALOG_TAG", true, false), message);
    }

    @Override
    public void onDestroy() {
        // Cancels the instance each field holds at this moment, before the base class is torn
        // down.
        Unsubscriber.cancelAll(
                localOuLoader,
                notificationUseCase,
                authPasswordUseCase,
                registerUseCase,
                resetUseCase,
                deleteUseCase,
                connectRequestUseCase,
                disconnectUseCase,
                linkRegisteredInfoUseCase,
                ouVersionUseCase,
                linkInfoUseCase
        );
        super.onDestroy();
    }

    public final void onOutputEvent(final CompleteListener listener) {
        getLogTag();

        // Local rows are queried with the view's context.
        ContextRequest query = new LocalOamQueryRequest();
        query.context = view.getContext();
        localOuLoader.execute(new ApiCallback<LocalOuListResult>(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_RUNTIME_ERROR, "GET_LOCAL_OU_ERROR_DIALOG_TAG", true, true) {
            @Override
            public void handleSuccess(LocalOuListResult result) {
                // Each row is put under its localName, so a later row with the same name replaces
                // an earlier one.
                for (LocalOuRow row : result.items) {
                    String localName = row.localName;
                    String displayName = row.getDisplayName();

                    localOuMap.put(localName, row);
                    getLogTag();
                    String message = "storeLocalOuEntityMap add localName:" + localName + " displayName:" + displayName;
                }

                // The listener may be null and runs only after the whole map is filled; on failure
                // it is never called.
                if (listener != null) {
                    listener.onFinished();
                }
                getLogTag();
            }

            @Override
            public void handleFailure(Throwable e) {
            }
        }, query);
        getLogTag();
    }

    public static void handleDisconnectResult(OuPresenter presenter, DeviceItem item, DisconnectOuResponse result) {
        presenter.getLogTag();
        String message = "onDisconnectOuComplete result:" + result;
        // 0 needs nothing; 1 and any other code only build a description of the item, and no
        // dialog is shown.
        int response = result.getAuthResult();
        switch (response) {
            case 0:
                break;
            case 1:
                ErrorHelper.newBuilder("onDisconnectOuResultDisconnectFailed ouDeviceStatus:").append(item).toString();
                break;
            default:
                presenter.handleDisconnectOuError(item);
                break;
        }
    }

    /**
     * item and listener must both be non-null: item is read for its name and the listener is
     * called without a check.
     */
    public final void sendDisconnectRequest(DeviceItem item, final DisconnectListener listener) {
        DisconnectOuMessage request = new DisconnectOuMessage();
        request.key = item.localName;
        request.timeoutMillis = 20000;
        // Adapts ApiCallback to DisconnectListener, passing success and failure straight through.
        disconnectUseCase.execute(new ApiCallback<DisconnectOuResponse>(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "DISCONNECT_OU_ERROR_DIALOG_TAG", true, true) {
            @Override
            public void handleSuccess(DisconnectOuResponse result) {
                listener.onSuccess(result);
            }

            @Override
            public void handleFailure(Throwable e) {
                listener.onError(e);
            }

        }, request);
    }

    /**
     * Lets each caller decide what happens after a disconnect succeeds or fails.
     */
    public interface DisconnectListener {
        void onSuccess(DisconnectOuResponse value);

        void onError(final Throwable e);
    }

    /**
     * Called by onOutputEvent once the local rows are stored.
     */
    public interface CompleteListener {
        void onFinished();
    }
}
