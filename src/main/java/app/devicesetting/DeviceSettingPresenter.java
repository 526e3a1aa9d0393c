/*
 * Drives the link device settings screen. The user edits a working copy of the unit's output
 * settings (previousSettings) in the shared ActionState, and each value is compared against the
 * saved copy (settings); a differing item's title is shown in red. onViewCreated loads the items
 * and marks changes, onAreaValueChanged writes each edit into the working copy, and onLinkInfoSent
 * copies the working values into the saved copy after a successful write. Removing a unit sends a
 * delete request and, on authResult 0, drops every matching entry from the handler's unit list.
 */
package app.devicesetting;

import support.common.util.AppUtils;

import android.os.Bundle;

import app.base.view.SettingsBasePresenter;
import app.core.KeyIndexedMap;
import app.core.util.FileUtils;
import app.device.common.LinkSettingTab;
import app.device.config.OuSettings;
import app.device.response.SendOuSettingUseCase;
import app.device.response.DeleteOuUseCase;
import app.device.setting.SettingItem;
import app.device.state.ActionState;
import app.device.state.DeviceState;
import app.network.callback.ApiCallback;
import app.protocol.message.DeleteOuResponse;
import app.protocol.message.SendOuSettingResponse;
import app.protocol.message.DeleteOuMessage;
import app.protocol.message.OuInfo;
import app.settings.item.LabeledSettingItem;
import app.settings.item.ListSettingItem;
import app.settings.item.OptionsSettingItem;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;

import java.util.Iterator;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;

/**
 * Presenter of DeviceSetting[Link setting]
 *   - デバイス設定
 */
public class DeviceSettingPresenter extends SettingsBasePresenter<DeviceSettingView>
        implements DeviceSettingContract {

    /**
     * Holds the ActionState singleton, so edits go straight into that shared object rather than a
     * private copy.
     */
    public ActionState linkInfo = ActionState.instance;
    /**
     * Never executed in this class; only cancelled in onDestroy together with removeOuTask.
     */
    public SendOuSettingUseCase linkInfoTask = new SendOuSettingUseCase();
    public DeleteOuUseCase removeOuTask = new DeleteOuUseCase();

    /**
     * Starts from settings.operationStatus in onViewCreated and is replaced by the unit's
     * errorStatusFlag on each onResult.
     */
    public int operationStatus;

    public DeviceSettingPresenter(DeviceSettingView view) {
        super(view);

        registered = true;
    }

    @Override
    public void onResult(final KeyIndexedMap<String, OuInfo> map) {
        // A missing entry or a nonzero status shows the unit error and leaves operationStatus
        // unchanged.
        OuInfo ouInfo = map.get(ActionState.instance.settingGroup.localName);
        if (ouInfo == null || ouInfo.status != 0) {
            showOuConnectionError();
            return;
        }
        // The value is kept so that a later notifySettingChanges shows the same status.
        operationStatus = ouInfo.errorStatusFlag;
        view.showIntValue(SettingItem.LINK_DEVICE_SETTING_OPERATION_ERROR_STATUS, operationStatus);
    }

    @Override
    public void onOutputEvent(LabeledSettingItem item) {

        // Only the other-display item opens the other-display screen; every other output item is
        // ignored.
        if (item.settingItem != SettingItem.LINK_DEVICE_SETTING_OTHER_DISPLAY) {
            return;
        }
        view.showOtherDisplay();
    }

    @Override
    public void onSettingUpdate(OptionsSettingItem item) {

        // Only the delete-device option reacts, asking the view to confirm deleting the selected
        // group's unit.
        if (item.settingItem != SettingItem.LINK_DEVICE_SETTING_OPERATION_DELETE_DEVICE) {
            return;
        }
        String settingGroup = linkInfo.settingGroup.localName;
        view.showDeleteDevice(settingGroup);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        DeviceState dev = DeviceState.instance;
        view.showAllSettings(dev.outputState.get(LinkSettingTab.LINK_DEVICE_SETTING));
        // Must be set before notifySettingChanges, which shows operationStatus.
        operationStatus = linkInfo.settings.operationStatus;
        notifySettingChanges();
    }

    /**
     * Example: isChange true gives the red title colour, false the normal one.
     */
    public final int getTitleColor(boolean isChange) {
        return (isChange) ?
                R.color.common_item_title_label_text_color_red :
                R.color.common_item_title_label_text_color;
    }

    /**
     * Shows the working values, not the saved ones, each in red where the two differ. Example:
     * working outputTarget 2 against saved 1 shows 2 with a red title. The name field is compared
     * only in isOuSettingChanged, not here.
     */
    public final void notifySettingChanges() {
        OuSettings previous = linkInfo.previousSettings;
        OuSettings settings = linkInfo.settings;

        boolean isChange;

        isChange = (previous.outputTarget != settings.outputTarget);
        view.showIntRange(SettingItem.LINK_DEVICE_SETTING_OUT_SELECT,
                previous.outputTarget, getTitleColor(isChange));

        isChange = (previous.outputLogic != settings.outputLogic);
        view.showIntRange(SettingItem.LINK_DEVICE_SETTING_OUT_CONTACT,
                previous.outputLogic, getTitleColor(isChange));

        isChange = (previous.outputHoldTime != settings.outputHoldTime);
        view.showIntRange(SettingItem.LINK_DEVICE_SETTING_OUT_HOLD,
                previous.outputHoldTime, getTitleColor(isChange));

        view.showIntValue(SettingItem.LINK_DEVICE_SETTING_OPERATION_ERROR_STATUS, operationStatus);

    }

    @Override
    public void onAreaValueChanged(int value, int period, ListSettingItem item) {
        boolean isChanged;
        // Each case stores the picked value in the working copy, then compares it with the saved
        // value. Picking the saved value again turns the title back to the normal colour.
        switch (item.settingItem) {
            case LINK_DEVICE_SETTING_OUT_SELECT:
                linkInfo.previousSettings.setOutputTarget(value);
                isChanged = !(value == linkInfo.settings.outputTarget);
                view.showIntRange(SettingItem.LINK_DEVICE_SETTING_OUT_SELECT, value, getTitleColor(isChanged));
                view.refreshView();
                break;
            case LINK_DEVICE_SETTING_OUT_CONTACT:
                linkInfo.previousSettings.setOutputLogic(value);
                isChanged = !(value == linkInfo.settings.outputLogic);
                view.showIntRange(SettingItem.LINK_DEVICE_SETTING_OUT_CONTACT, value, getTitleColor(isChanged));
                view.refreshView();
                break;
            case LINK_DEVICE_SETTING_OUT_HOLD:
                linkInfo.previousSettings.setOutputHoldTime(value);
                isChanged = !(value == linkInfo.settings.outputHoldTime);
                view.showIntRange(SettingItem.LINK_DEVICE_SETTING_OUT_HOLD, value, getTitleColor(isChanged));
                view.refreshView();
                break;
            // Any other item stores nothing and shows nothing.
            default: {
                getLogTag();
                String result = "onSingleChoiceItemSelected irregular selectedId:" + value;
            }
        }
    }

    /**
     * Missing state counts as no change. The name is compared with equals, so the edited name must
     * not be null.
     */
    public boolean isOuSettingChanged() {
        if (linkInfo == null ||
                linkInfo.previousSettings == null ||
                linkInfo.settings == null) {
            return false;
        }
        OuSettings editedSetting = linkInfo.previousSettings;
        OuSettings savedSetting = linkInfo.settings;

        return !(editedSetting.name.equals(savedSetting.name) &&
                editedSetting.outputTarget == savedSetting.outputTarget &&
                editedSetting.outputLogic == savedSetting.outputLogic &&
                editedSetting.outputHoldTime == savedSetting.outputHoldTime);
    }

    /**
     * 退美した装置を取り除く
     */
    public void removeOu() {

        String localName = ActionState.instance.settingGroup.localName;

        DeleteOuMessage packet = new DeleteOuMessage();
        packet.date = FileUtils.todayDateString();
        packet.userName = AppUtils.getPreferences(view.getContext()).
                getString("user_name", "");
        packet.userCompany = AppUtils.getPreferences(view.getContext()).
                getString("user_company", "");
        packet.site = "";
        packet.localName = localName;
        // 20000 ms for the delete request.
        packet.timeoutMillis = 20000;

        removeOuTask.execute(new ApiCallback(
                view,
                R.string.DIALOG_TITLE_ERROR,
                R.string.CM_NETWORK_ERROR,
                "REMOVE_OU_ERROR_DIALOG_TAG",
                true,
                true) {
            @Override
            public void handleSuccess(BaseResult result) {
                DeleteOuResponse res = (DeleteOuResponse) result;
                onRemoveOuResult(res);
            }

            @Override
            public void handleFailure(Throwable e) {

            }
        }, packet);
    }

    public final void onRemoveOuResult(DeleteOuResponse result) {
        // A nonzero authResult shows the connection error and leaves the unit list untouched.
        if (result.authResult != 0) {
            view.showErrorDialog(
                    R.string.DIALOG_TITLE_CONNECTION_ERROR,
                    R.string.CM_NETWORK_ERROR,
                    "REMOVE_OU_ERROR_DIALOG_TAG");
            return;
        }
        ActionState instance = ActionState.instance;
        String localName = instance.settingGroup.localName;

        List<OuInfo> ouInfos = instance.handler.ouList;
        // Removing through the iterator lets the loop delete while walking. Every entry with the
        // selected local name goes, not just the first.
        Iterator<OuInfo> iterator = ouInfos.iterator();
        while (iterator.hasNext()) {
            OuInfo ouInfo = iterator.next();
            if (ouInfo.localName.equals(localName)) {
                iterator.remove();
            }
        }
        view.onOuRemoved();
    }

    public final void onLinkInfoSent(SendOuSettingResponse result) {
        // A nonzero error code keeps the saved copy as it was, so the changed titles stay red.
        if (result.errorCode != 0) {
            view.showErrorDialog(
                    R.string.DIALOG_TITLE_CONNECTION_ERROR,
                    R.string.CM_NETWORK_ERROR,
                    "SEND_LINK_INFORMATION_ERROR_DIALOG_TAG");
            return;
        }
        if (linkInfo != null) {
            // After this the saved copy matches the working copy, so notifySettingChanges shows
            // every title in the normal colour.
            linkInfo.settings = linkInfo.previousSettings.clone();
            notifySettingChanges();

            view.refreshView();
            view.onLinkInfoSaved();
        }
    }

    @Override
    public void onDestroy() {
        // Both tasks are cancelled before the base teardown runs.
        Unsubscriber.cancelAll(linkInfoTask, removeOuTask);
        super.onDestroy();
    }
}
