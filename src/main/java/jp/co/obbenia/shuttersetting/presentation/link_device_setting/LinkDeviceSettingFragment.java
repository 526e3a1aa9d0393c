/*
 * Lets the user edit link device (OU) settings through a DeviceSettingPresenter. The send menu
 * item is enabled only while the presenter reports changed settings. Sending, leaving with unsent
 * changes and deleting each ask for confirmation first. Every dialog result comes back through
 * onDialogButton, matched by tag string, so each tag passed to showAlertDialog with this fragment
 * as listener must have a matching case. A confirmed send builds a SendOuSettingMessage from
 * linkInfo.previousSettings, the group's local name and the user name and company stored in
 * preferences, then runs it on linkInfoTask. The presenter reports back through onLinkInfoSaved,
 * onOuRemoved, showOtherDisplay and refreshView.
 */
package jp.co.obbenia.shuttersetting.presentation.link_device_setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import support.common.util.AppUtils;

import app.device.config.OuSettings;
import app.device.state.ActionState;
import app.protocol.message.SendOuSettingMessage;
import app.dialog.DialogButtonListener;
import app.ui.base.BasePresenter;
import app.base.view.SettingsBaseFragment;
import app.devicesetting.DeviceSettingContract;
import app.devicesetting.DeviceSettingPresenter;
import app.devicesetting.DeviceSettingRequestCallback;
import app.devicesetting.DeviceSettingView;
import app.core.util.FileUtils;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.link_device_setting.information.LinkDeviceSettingInformationActivity;

public class LinkDeviceSettingFragment extends SettingsBaseFragment<DeviceSettingContract> implements DeviceSettingView, DialogButtonListener {

    /*==============================================================================================
     * Viewイベント
     *============================================================================================*/

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle extras) {

        switch (tag) {

            // 送信確認ダイアログ
            case "SEND_OU_SETTINGS_CONFIRMATION_DIALOG_TAG":

                // OKボタン押下
                if (which == AlertDialog.BUTTON_POSITIVE) {

                    // presenter is declared as a DeviceSettingContract. The cast holds because
                    // createPresenter always returns a DeviceSettingPresenter.
                    DeviceSettingPresenter deviceSettingPresenter = (DeviceSettingPresenter) presenter;
                    ActionState settingManager = deviceSettingPresenter.linkInfo;

                    // If linkInfo or its previousSettings is null, nothing is sent and the
                    // confirmation simply ends.
                    if (settingManager != null && settingManager.previousSettings != null) {

                        // settingGroup is read without a null check, so a setting group must be
                        // selected whenever this confirmation can appear.
                        String deviceName = ActionState.instance.settingGroup.localName;

                        // 連携情報を作成して送信する
                        SendOuSettingMessage packet = new SendOuSettingMessage();
                        packet.date = FileUtils.todayDateString();
                        // User name and company are read from the app preferences and default to
                        // an empty string if they were never stored.
                        packet.userName = AppUtils.getPreferences(deviceSettingPresenter.view.getContext()).getString("user_name", "");
                        packet.userCompany = AppUtils.getPreferences(deviceSettingPresenter.view.getContext()).getString("user_company", "");
                        packet.mode = "";
                        packet.localName = deviceName;

                        // Output target, logic and hold time are copied from the same
                        // previousSettings object that was null-checked above.
                        OuSettings accessInfo = deviceSettingPresenter.linkInfo.previousSettings;
                        packet.outputTarget = accessInfo.outputTarget;
                        packet.outputLogic = accessInfo.outputLogic;
                        packet.outputHoldTime = accessInfo.outputHoldTime;
                        // 20000 milliseconds gives the request a 20-second timeout.
                        packet.timeoutMillis = 20000;

                        // The callback receives the presenter, its view, an error title, the
                        // network error message and SEND_LINK_INFORMATION_ERROR_DIALOG_TAG, which
                        // the error dialog will use.
                        deviceSettingPresenter.linkInfoTask.execute(new DeviceSettingRequestCallback(deviceSettingPresenter,
                                deviceSettingPresenter.view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR,
                                "SEND_LINK_INFORMATION_ERROR_DIALOG_TAG", true, true), packet);
                    }
                }

                break;

            // 連携情報送信エラーダイアログ
            case "SEND_LINK_INFORMATION_ERROR_DIALOG_TAG":

                // No action is taken for the send error dialog's buttons; the user stays on this
                // screen.
                break;

            case "DELETE_DEVICE_CONFIRM_DIALOG_TAG":

                // Only OK starts removal. When the presenter reports the removal, onOuRemoved
                // below closes the activity.
                if (which == AlertDialog.BUTTON_POSITIVE) {

                    ((DeviceSettingPresenter) presenter).removeOu();
                }

                break;

            // タイムアウトエラーダイアログ
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":

                // ボタン押下
                if (which == AlertDialog.BUTTON_POSITIVE) {

                    // 再試行する
                    presenter.onStart();
                }

                break;

            // 連携機器OU切断エラーダイアログ
            case "COMMON_DISCONNECT_OU_ERROR_DIALOG_TAG":

                // OKボタン押下
                if (which == AlertDialog.BUTTON_POSITIVE) {

                    ((BasePresenter) presenter).applyDefaultLinkMode();

                }

                break;

            // 未送信確認ダイアログ
            case "NOT_SEND_CONFIRMATION_DIALOG_TAG":

                // OK throws away the unsent changes by closing the activity. Cancel leaves the
                // user on the screen with their edits.
                if (which == AlertDialog.BUTTON_POSITIVE) {

                    // 前の画面に戻る
                    finishActivity();
                }

                break;
        }
    }


    @Override
    public void onLinkInfoSaved() {

        // The completion dialog has only an OK button and passes null as its listener, so its tag
        // never reaches onDialogButton and has no case there.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_SUCCESS_SEND_DATA),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "SEND_LINK_INFORMATION_COMPLETE_DIALOG_TAG",
                getFragmentManager(),
                null);
    }


    @Override
    public void showOtherDisplay() {

        // Opens the information screen, where the display name can be changed.
        // LinkDeviceSettingActivity shows the new name when it resumes.
        Intent intent = new Intent(getContext(), LinkDeviceSettingInformationActivity.class);
        startActivity(intent);
    }

    @Override
    public void onOuRemoved() {

        finishActivity();
    }

    @Override
    public DeviceSettingContract createPresenter() {

        /** プレゼンター生成 */
        return new DeviceSettingPresenter(this);
    }

    @Override
    public void showDeleteDevice(String deviceName) {

        // CM_DELETE_Q is formatted with deviceName as its argument, so the prompt names the device
        // being deleted.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_DELETE_Q, deviceName),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true,
                null,
                "DELETE_DEVICE_CONFIRM_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    /*==============================================================================================
     * OU View イベント
     *============================================================================================*/

    @Override
    public void refreshView() {

        // refreshView can arrive while the fragment is detached; in that case getActivity() is
        // null and there is no menu to refresh.
        if (getActivity() == null) {

            return;
        }

        // オプションメニューを更新
        getActivity().invalidateOptionsMenu();
    }

    /*==============================================================================================
     * オーバーライドメソッド
     *============================================================================================*/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is cleared before inflating because this runs on every invalidation, and
        // inflating again without clearing would add a second copy of common_send_menu's items.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);

        // メニューを明示的にクリアし、再度インフレートする
        inflater.inflate(R.menu.common_send_menu, menu);

        // 設定の変更有無に応じて送信メニューのイネーブルを設定する
        boolean ouSettingChanged = ((DeviceSettingPresenter) presenter).isOuSettingChanged();

        // common_send_menu must contain menu_send, or findItem returns null here. With no changes,
        // isOuSettingChanged is false and the send item stays disabled.
        menu.findItem(R.id.menu_send).setEnabled(ouSettingChanged);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without setHasOptionsMenu(true), the fragment's onCreateOptionsMenu and
        // onOptionsItemSelected would not be called.
        setHasOptionsMenu(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the up arrow enabled by LinkDeviceSettingActivity. With no changes
        // it leaves at once; with changes it asks first, using NOT_SEND_CONFIRMATION_DIALOG_TAG.
        if (item.getItemId() == android.R.id.home) {

            boolean ouSettingChanged = ((DeviceSettingPresenter) presenter).isOuSettingChanged();

            if (!ouSettingChanged) {

                // 前の画面に戻る
                finishActivity();

            } else {

                // 変更有りの場合はダイアログを表示し、OK の場合は Activity を閉じる
                showAlertDialog(
                        getString(R.string.DIALOG_TITLE_CONFIRATION),
                        getString(R.string.CM_CHECK_LOGOUT),
                        getString(R.string.Dialog_Button_OK),
                        getString(R.string.Dialog_Button_Cancel),
                        true,
                        null,
                        "NOT_SEND_CONFIRMATION_DIALOG_TAG",
                        getFragmentManager(),
                        this);
            }

            return true;
        }

        // メニューの送信ボタンを押下した際の処理
        if (item.getItemId() == R.id.menu_send) {

            /* ダイアログを表示して選択された場合は送信する */
            showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                    getString(R.string.CM_CHECK_SEND_DATA),
                    getString(R.string.Dialog_Button_OK),
                    getString(R.string.Dialog_Button_Cancel),
                    true,
                    null,
                    "SEND_OU_SETTINGS_CONFIRMATION_DIALOG_TAG",
                    getFragmentManager(),
                    this);

            return true;
        }

        // Every other item is also reported as handled, so no menu selection reaches the activity.
        return true;
    }


}
