/*
 * Screen listing devices to link, built in onCreateView as a ListView whose header is a
 * DeviceListView filled by updateDeviceList and whose rows come from a DeviceAdapter filled by
 * updateAdapterData. Tapping a row asks the OuPresenter made in createPresenter to connect to that
 * device. Each dialog stores its DeviceItem in a Bundle under LINK_OTHER_DEVICE or DEVICE_STATUS.
 * Its buttons come back through onDialogButton, onInputDialogResult or onCustomDialogResult, which
 * read the device out and call the matching presenter method. The link device settings screen is
 * started for a result under request code 1001, and its return reloads the list.
 */
package app.link.devicelist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.base.view.SettingsBaseFragment;
import app.dialog.CancelCallback;
import app.dialog.DialogButtonListener;
import app.dialog.DialogMarker;
import app.dialog.TextInputCallback;
import app.dialog.TextInputDialog;
import app.telrozo.list.Refreshable;
import app.settings.item.DeviceItem;
import app.ui.base.Presenter;

import java.util.List;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.link_device_setting.LinkDeviceSettingActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;

public class LinkDeviceFragment extends SettingsBaseFragment implements LinkDeviceViewContract, DialogButtonListener, Refreshable, DeviceListView.RegisteredDeviceClickListener, TextInputCallback, CancelCallback, DialogMarker {

    /**
     * Created in onCreateView, so it and the adapter are null until the view exists.
     */
    public DeviceListView headerView;

    public ListView deviceListView;
    public DeviceAdapter deviceAdapter;

    @Override
    public Presenter createPresenter() {
        return new OuPresenter(this);
    }

    public void updateAdapterData(List list) {
        // Replaces the adapter's items wholesale and then redraws; this needs onCreateView to have
        // run first.
        this.deviceAdapter.items = (list);
        this.deviceAdapter.notifyDataSetChanged();
    }

    public void showPasswordDialog(DeviceItem device) {

        // TextUtils.isEmpty is true for both null and "", so either case falls back to localName.
        String name = TextUtils.isEmpty(device.mDisplayName) ? device.localName : device.mDisplayName;

        // The tag and the device bundle let onInputDialogResult and onCustomDialogResult recover
        // which device the password was for.
        TextInputDialog.newInstance(
                getString(R.string.DIALOG_TITLE_LOGIN),
                getString(R.string.A45_PASSWORD_INPUT, name),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true,
                null,
                4,
                true,
                createDeviceArgs(device),
                "INPUT_PASSWORD_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 pairs with startLinkDeviceSettings. Progress is shown before the reload is
            // handed to presenter.post.
            case 1001:
                OuPresenter presenter = (OuPresenter) this.presenter;
                presenter.view.showProgress(true);
                presenter.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.reloadOuList();
                    }
                });
                break;
            // Results under any other request code only hide the keyboard.
            default:
                hideKeyboard();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_link, container, false);
        deviceListView = rootView.findViewById(R.id.device_area_list);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionWithHeader, long id) {

                // ヘッダーも含めて位置チェック
                int position = positionWithHeader - deviceListView.getHeaderViewsCount();

                if (position < 0) {
                    return;
                }

                // enabled is set by updateDeviceList and is read at tap time, so the adapter needs
                // no redraw when it changes.
                if (!deviceAdapter.enabled) {
                    // 無効な場合は何もしない
                    return;
                }

                DeviceItem device = (DeviceItem) deviceAdapter.getItem(position);
                OuPresenter presenter = (OuPresenter) LinkDeviceFragment.this.presenter;
                presenter.requestConnect(device);
            }
        });

        headerView = new DeviceListView(getContext());
        headerView.setRegisteredDeviceViewOnClickListener(this);
        // The header starts empty until updateDeviceList supplies devices.
        headerView.clearDevices();

        deviceAdapter = new DeviceAdapter(rootView.getContext());

        // The header is added before the adapter is set, the order older ListView versions
        // require.
        deviceListView.addHeaderView(headerView);
        deviceListView.setAdapter(deviceAdapter);

        return rootView;
    }

    public void updateDeviceList(List<DeviceItem> devices) {
        this.headerView.setDevices(devices);

        // Rows accept taps only while the header holds fewer than five devices: four gives true,
        // five or more gives false.
        boolean enabled = (devices.size() < 5);

        deviceAdapter.enabled = enabled;
    }

    @Override
    public void refresh() {
        OuPresenter presenter = ((OuPresenter) this.presenter);
        // The presenter's setNotification runs before the scroll position is restored.
        presenter.setNotification();

        restoreScrollPosition();
    }

    public Bundle createDeviceArgs(DeviceItem device) {
        // The LINK_OTHER_DEVICE key is read back by the password, authentication error, network
        // error and timeout branches.
        Bundle sendData = new Bundle();
        sendData.putSerializable("LINK_OTHER_DEVICE", device);
        return sendData;
    }

    public void showErrorDialog(int title, int message, String tag, DeviceItem device) {
        showDialogWithExtras(getString(title), getString(message), tag, createDeviceArgs(device));
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle sendData) {
        DeviceItem device;
        switch (tag) {
            case "CONFIRM_DELETE_DEVICE_DIALOG_TAG":
                DeviceItem delete = (DeviceItem) sendData.getSerializable("DEVICE_STATUS");
                // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the device in
                // place.
                if (which == -1) {
                    ((OuPresenter) this.presenter).deleteOu(delete);
                }
                break;
            case "CONFIRM_RESET_DEVICE_DIALOG_TAG":
                device = (DeviceItem) sendData.getSerializable("DEVICE_STATUS");
                // Confirming resets the device; any other button disconnects it instead.
                if (which == -1) {
                    ((OuPresenter) this.presenter).resetOu(device);
                } else {
                    ((OuPresenter) this.presenter).disconnectOuOnExit(device);
                }
                break;
            case "AUTH_PASSWORD_OU_NO_MATCH_DIALOG_TAG":
                device = (DeviceItem) sendData.getSerializable("LINK_OTHER_DEVICE");
                // A password mismatch reopens the password dialog for the same device.
                showPasswordDialog(device);
                break;
            case "AUTH_PASSWORD_OU_ERROR_DIALOG_TAG":
            case "AUTH_PASSWORD_OU_LOGIN_LOCK_DIALOG_TAG":
            case "AUTH_PASSWORD_OU_PASSWORD_RESET_DIALOG_TAG":
            case "NETWORK_ERROR_DIALOG_TAG":
                // All four error tags end the same way, by disconnecting the device carried in the
                // dialog.
                device = (DeviceItem) sendData.getSerializable("LINK_OTHER_DEVICE");
                ((OuPresenter) this.presenter).disconnectOuOnExit(device);
                break;
            case "GET_LOCAL_OU_ERROR_DIALOG_TAG":
                // The cast assumes a MainActivity host; when the fragment is detached nothing
                // happens.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null)
                    activity.refreshSettings();
                break;
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                DeviceItem dItem = null;
                // The timeout dialog may carry no device, in which case finishAfterDisconnect
                // receives null.
                if (sendData != null && sendData.containsKey("LINK_OTHER_DEVICE")) {
                    dItem = (DeviceItem) sendData.getSerializable("LINK_OTHER_DEVICE");
                }
                // Only the positive button acts on a timeout.
                if (which == -1) {
                    ((OuPresenter) this.presenter).finishAfterDisconnect(dItem);
                }
                break;
        }
    }

    public void onInputDialogResult(String tag, Dialog dialog, int which, String input, Bundle sendData) {
        switch (tag) {
            case "INPUT_PASSWORD_DIALOG_TAG":
                DeviceItem device = (DeviceItem) sendData.getSerializable("LINK_OTHER_DEVICE");
                // The keyboard is hidden for every button. Confirming sends the entered password
                // for authentication, and any other button disconnects.
                hideKeyboard();
                if (which == -1) {
                    String message = "onDialogButtonClick inputPassword:" + input;
                    ((OuPresenter) this.presenter).authPassword(device, input);
                } else {
                    ((OuPresenter) this.presenter).disconnectOu(device);
                }
                break;
        }
    }

    /**
     * Handles dialog closes that come without a button; a missing bundle skips the disconnect.
     */
    public void onCustomDialogResult(String tag, Dialog dialog, Bundle sendData) {
        switch (tag) {
            case "INPUT_PASSWORD_DIALOG_TAG":
                if (sendData != null) {
                    hideKeyboard();
                    DeviceItem device = (DeviceItem) sendData.getSerializable("LINK_OTHER_DEVICE");
                    ((OuPresenter) this.presenter).disconnectOu(device);
                }
                break;
            case "CONFIRM_RESET_DEVICE_DIALOG_TAG":
                if (sendData != null) {
                    hideKeyboard();
                    // Ends like the reset dialog's non-positive button in onDialogButton.
                    DeviceItem device = (DeviceItem) sendData.getSerializable("DEVICE_STATUS");
                    ((OuPresenter) this.presenter).disconnectOuOnExit(device);
                }
                break;
        }
    }


    public void showDeleteConfirm(DeviceItem itemz) {
        Bundle sendDataz = new Bundle();
        // Stored under DEVICE_STATUS, the key onDialogButton reads for the delete tag.
        sendDataz.putSerializable("DEVICE_STATUS", itemz);

        showAlertDialog(
                getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_DELETE_Q, itemz.getDisplayName()),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true,
                sendDataz,
                "CONFIRM_DELETE_DEVICE_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    public void showResetConfirm(DeviceItem item) {

        Bundle sendData = new Bundle();
        // The same DEVICE_STATUS key is read by both onDialogButton and onCustomDialogResult for
        // the reset tag.
        sendData.putSerializable("DEVICE_STATUS", item);

        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.A45_OU_RESET, item.getDisplayName()),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true,
                sendData,
                "CONFIRM_RESET_DEVICE_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    public void showNetworkError(DeviceItem device) {
        // The button on this dialog disconnects the device, through the NETWORK_ERROR_DIALOG_TAG
        // case.
        showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "NETWORK_ERROR_DIALOG_TAG", device);
    }

    /**
     * メイン画面に戻る
     */
    public void returnToMain() {
        // When the fragment is detached getActivity returns null and nothing is refreshed.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null)
            activity.refreshSettings();
    }

    public void startLinkDeviceSettings() {
        Intent intent = new Intent(LinkDeviceFragment.this.getContext(), LinkDeviceSettingActivity.class);
        // Request code 1001 must match the case in onActivityResult that reloads the list.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing drops existing items, so only the empty menu's entries remain.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.common_empty_menu, menu);
    }
}
