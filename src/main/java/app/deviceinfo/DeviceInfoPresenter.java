/*
 * Fills the device information rows of the settings list from the shared DeviceState and NameState
 * singletons. onViewCreated first lists every INFORMATION tab setting and then calls
 * showDeviceInfo. That method writes name, address and site name from DeviceState and, when a
 * SiteInfoResponse is present, the version and access rows, ending with showLastAccess. Taps
 * arrive in onOutputEvent and open the fragment's name or password input. The name result comes
 * back through onEditResult, which stores the new value and updates both the row and the host
 * activity.
 */
package app.deviceinfo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.view.SettingsBasePresenter;
import app.core.util.FileUtils;
import app.device.common.MainTab;
import app.device.setting.SettingItem;
import app.device.state.DeviceState;
import app.device.state.NameState;
import app.protocol.message.SiteInfoResponse;
import app.settings.item.LabeledSettingItem;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;

public class DeviceInfoPresenter extends SettingsBasePresenter<DeviceInfoViewContract> implements DeviceInfoSettingListener {

    /**
     * Both references are taken from the singletons once, at construction.
     */
    public NameState nameState;
    public DeviceState appState;

    public DeviceInfoPresenter(DeviceInfoViewContract view) {
        super(view);
        this.nameState = NameState.instance;
        this.appState = DeviceState.instance;
    }



    public void onEditResult(Intent data) {
        // A missing error_flag counts as success; the new name is read from input_text.
        boolean isFail = data.getBooleanExtra("error_flag", false);
        String newName = data.getStringExtra("input_text");

        // On failure nothing is stored and an error dialog with the CM_OVERLAP_NAME message is
        // shown.
        if (isFail) {
            ((DeviceInfoFragment)view).showErrorDialog(R.string.DIALOG_TITLE_ERROR, R.string.CM_OVERLAP_NAME, "INPUT_DISPLAY_NAME_ERROR_DIALOG_TAG");
        } else {
            // showDeviceInfo prefers firmwareVersion over deviceName for the name row, so the
            // value stored here is what later refreshes display.
            DeviceState.instance.firmwareVersion = newName;
            // 編集成功
            view.setStringEnabled(SettingItem.INFORMATION_DEVICE_CHANGE_NAME, newName, R.color.common_item_title_label_text_color);

            // The cast assumes the view is a DeviceInfoFragment, as the fragment's createPresenter
            // passes itself in.
            Fragment fragment = ((DeviceInfoFragment) view);
            FragmentActivity activity = fragment.getActivity();
            // Only a MainActivity host is told the new name; any other host is left unchanged.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showSensorName(newName);
            }
        }
    }

    @Override
    public void onOutputEvent(LabeledSettingItem item) {
        // Base handling runs first for every item, before the ordinal check.
        super.onOutputEvent(item);
        // ordinals of the items that open the name input and the password input
        switch (item.settingItem.ordinal()) {
            // Matching on ordinal ties these cases to the enum's declaration order, so inserting
            // or reordering SettingItem constants changes which rows open which screen; any other
            // ordinal does nothing here.
            case 46:
                ((DeviceInfoFragment) view).openNameInput();
                break;
            case 47:
                ((DeviceInfoFragment) view).openPasswordInput();
                break;
        }
    }

    @Override
    public void onViewCreated(Bundle instanceState) {
        super.onViewCreated(instanceState);
        // Lists every INFORMATION tab row before showDeviceInfo fills in their values.
        view.showAllSettings(DeviceState.instance.areaState.get(MainTab.INFORMATION));
        showDeviceInfo();
    }

    /**
     * Each row prefers the NameState value and falls back to the SiteInfoResponse only when that
     * value is null. lastUpdateDate is formatted as the last access date, lastUpdatePerson fills the
     * name row, and lastUpdatePersonCompanyName fills the company row.
     */
    public void showLastAccess(){
        view.showStringValue(SettingItem.INFORMATION_ACCESS_LAST,
                FileUtils.formatDate(view.getContext(), nameState.lastUpdateDate == null ?  nameState.siteInfo.getLastUpdateDate() : nameState.lastUpdateDate),
                R.color.common_item_title_label_text_color);
        view.showStringValue(SettingItem.INFORMATION_ACCESS_LAST_NAME, nameState.lastUpdatePerson == null ? nameState.siteInfo.getLastUpdatePerson() : nameState.lastUpdatePerson, R.color.common_item_title_label_text_color);
        view.showStringValue(SettingItem.INFORMATION_ACCESS_LAST_COMPANY, nameState.lastUpdatePersonCompanyName == null ?  nameState.siteInfo.getLastUpdatePersonCompanyName() : nameState.lastUpdatePersonCompanyName, R.color.common_item_title_label_text_color);
    }

    public void showDeviceInfo() {
        // The name, address and site name rows are written even without a SiteInfoResponse; res
        // decides only the rows after the null check.
        SiteInfoResponse res = nameState.siteInfo;
        String deviceName = appState.deviceName;
        // A non-null firmwareVersion replaces deviceName: with deviceName "A" and firmwareVersion
        // null the row shows "A", and after onEditResult stores "B" it shows "B".
        deviceName = (appState.firmwareVersion==null)? deviceName:appState.firmwareVersion;
        view.setStringEnabled(SettingItem.INFORMATION_DEVICE_CHANGE_NAME, deviceName, R.color.common_item_title_label_text_color);
        view.showStringRange(SettingItem.INFORMATION_DEVICE_ADDRESS, appState.siteAddress, R.color.common_item_title_label_text_color, R.dimen.main_information_text_size);
        view.showStringRange(SettingItem.INFORMATION_DEVICE_SITE_NAME, appState.siteName, R.color.common_item_title_label_text_color, R.dimen.main_information_text_size);

        // Without site information the version and access rows keep whatever they showed before.
        if (res == null) return;

        view.showStringValue(SettingItem.INFORMATION_VERSION_SOFTWARE, res.softwareVersion.toVersionString(), R.color.common_item_title_label_text_color);
        view.showStringValue(SettingItem.INFORMATION_VERSION_FIRMWARE, res.moduleSoftVersion.toVersionString(), R.color.common_item_title_label_text_color);
        // The login count is formatted into the access-total string resource.
        view.showStringValue(SettingItem.INFORMATION_ACCESS_TOTAL, getString(R.string.A4600_Other_setting_display_Access_Total_Count, res.totalLoginNum), R.color.common_item_title_label_text_color);
        view.showStringValue(SettingItem.INFORMATION_ACCESS_PREV, FileUtils.formatDate(view.getContext(), res.prevLoginDate), R.color.common_item_title_label_text_color);
        view.showStringValue(SettingItem.INFORMATION_ACCESS_PREV_NAME, res.prevLoginPerson, R.color.common_item_title_label_text_color);
        view.showStringValue(SettingItem.INFORMATION_ACCESS_PREV_COMPANY, res.prevLoginCompany, R.color.common_item_title_label_text_color);

        // Reached only with siteInfo non-null, so the fallbacks in showLastAccess have a response
        // to read.
        showLastAccess();
    }
}
