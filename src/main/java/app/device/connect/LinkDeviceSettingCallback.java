/*
 * Handles the reply to the login-info send. A result code of zero builds the link-device setting
 * menu from the detection state and stores it in DeviceState as outputState. It then sets the
 * device name and starts a site-info request whose SiteInfoCallback carries the chain on. Any
 * other code shows the presenter's send-result error. The progress view is hidden only on that
 * error path; on success it is left showing while the site-info request runs.
 */
package app.device.connect;

import app.settings.item.ListSettingItem;

import app.core.ChoiceOption;
import app.core.Identifiable;
import app.core.KeyIndexedMap;
import app.device.common.LinkSettingTab;
import app.device.common.SettingsMenu;
import app.device.response.EmptyReadHandlerFactory;
import app.device.setting.SettingGroup;
import app.device.setting.SettingItem;
import app.device.state.DeviceState;
import app.network.callback.ApiCallback;
import app.protocol.message.GetSiteInfoRequest;
import app.protocol.message.SendLoginInfoResponse;
import app.settings.item.ErrorListItem;
import app.settings.item.ItemViewOptions;
import app.settings.item.LabeledSettingItem;
import app.settings.item.OptionsSettingItem;
import app.settings.item.SettingCategory;
import app.task.params.BaseResult;
import app.ui.base.BaseView;

import java.util.Arrays;

import jp.co.obbenia.shuttersetting.R;

/**
 * Handles the login-info send result: on success it builds the link-device setting menus
 * and requests the site info, otherwise it reports the error.
 */
public class LinkDeviceSettingCallback
        extends ApiCallback {

    /**
     * Shared with the SiteInfoCallback created below; it supplies the view, localName and the
     * notifyTask used to send the next request.
     */
    public final ConnectPresenter presenter;

    public LinkDeviceSettingCallback(ConnectPresenter presenter, BaseView view, int titleResId,
            int messageResId, String dialogTag, boolean progressCancelable, boolean progressOverlay) {
        super(view, titleResId, messageResId, dialogTag, progressCancelable, progressOverlay);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult response) {
        // Throws ClassCastException if the response is not a SendLoginInfoResponse.
        SendLoginInfoResponse result = (SendLoginInfoResponse) response;
        presenter.getLogTag();
        String logMessage = "onSendLoginInfoComplete result:" + result;
        int resultCode = result.resultCode;
        // Starts true so the error path hides the progress, and only the success path clears it
        // after handing off to the site-info request.
        boolean dismissDialog = true;
        // Only a result code of exactly 0 counts as success; any other value, negative ones
        // included, takes the error branch.
        if (resultCode != 0) {
            presenter.showSendResultError();
        } else {

            DeviceState state = DeviceState.instance;
            SettingsMenu detectionState = state.detectionState;
            // areaState gets the detection state's full settings here, before outputState is
            // replaced further down.
            state.areaState = detectionState.getAllSettings();
            // Reads the same static DeviceState.instance again; the finished menus are stored on
            // this reference at the end.
            DeviceState state2 = DeviceState.instance;
            // Two levels of keyed maps: the one tab key maps to its groups, and each group key
            // maps to a SettingCategory that holds that group's items.
            KeyIndexedMap<LinkSettingTab, KeyIndexedMap<SettingGroup, SettingCategory>> menus = new KeyIndexedMap<>();
            LinkSettingTab menu = LinkSettingTab.LINK_DEVICE_SETTING;
            detectionState.getName();
            KeyIndexedMap<SettingGroup, SettingCategory> groups = new KeyIndexedMap<>();
            KeyIndexedMap<SettingItem, app.settings.item.SettingItem> outItems = new KeyIndexedMap<>();

            SettingItem outSelect = SettingItem.LINK_DEVICE_SETTING_OUT_SELECT;
            // Out-select list with three choices whose stored values are 0, 1 and 2, each paired
            // with a label resource.
            outItems.put(outSelect, new ListSettingItem(outSelect,
                    R.string.A4500_Link_setting_display_Out_Select,
                    0,
                    Arrays.<Identifiable>asList(
                            new ChoiceOption(0, R.string.A4500_Link_setting_display_Out_Select_Boot),
                            new ChoiceOption(1, R.string.A4500_Link_setting_display_Out_Select_Safety),
                            new ChoiceOption(2, R.string.A4500_Link_setting_display_Out_Select_Other))));

            SettingItem outContact = SettingItem.LINK_DEVICE_SETTING_OUT_CONTACT;
            // Contact type list with two choices, stored as 0 and 1.
            outItems.put(outContact, new ListSettingItem(outContact,
                    R.string.A4500_Link_setting_display_Out_Contact,
                    0,
                    Arrays.<Identifiable>asList(
                            new ChoiceOption(0, R.string.A4500_Link_setting_display_Out_Contact_NO),
                            new ChoiceOption(1, R.string.A4500_Link_setting_display_Out_Contact_NC))));

            SettingItem outHold = SettingItem.LINK_DEVICE_SETTING_OUT_HOLD;
            // Each hold option pairs a stored value with a label, and the value is not the label's
            // millisecond figure: value 20 goes with the 2000ms label and 2400 with the 240000ms
            // label.
            outItems.put(outHold, new ListSettingItem(outHold,
                    R.string.A4500_Link_setting_display_Out_Hold,
                    0,
                    Arrays.<Identifiable>asList(
                            new ChoiceOption(0, R.string.A4400_Link_setting_display_Out_Hold_0000ms),
                            new ChoiceOption(20, R.string.A4400_Link_setting_display_Out_Hold_2000ms),
                            new ChoiceOption(50, R.string.A4400_Link_setting_display_Out_Hold_5000ms),
                            new ChoiceOption(100, R.string.A4400_Link_setting_display_Out_Hold_10000ms),
                            new ChoiceOption(200, R.string.A4400_Link_setting_display_Out_Hold_20000ms),
                            new ChoiceOption(300, R.string.A4400_Link_setting_display_Out_Hold_30000ms),
                            new ChoiceOption(600, R.string.A4400_Link_setting_display_Out_Hold_60000ms),
                            new ChoiceOption(1200, R.string.A4400_Link_setting_display_Out_Hold_120000ms),
                            new ChoiceOption(1800, R.string.A4400_Link_setting_display_Out_Hold_180000ms),
                            new ChoiceOption(2400, R.string.A4400_Link_setting_display_Out_Hold_240000ms))));

            SettingGroup outGroup = SettingGroup.LINK_DEVICE_SETTING_OUT;
            // The category title is fixed here, while its icon, image and help ids are all looked
            // up from detectionState for the same group key.
            groups.put(outGroup, new SettingCategory(outGroup,
                    R.string.A4500_Link_setting_display_Out, detectionState.getIconId(outGroup),
                    detectionState.getImageId(SettingGroup.LINK_DEVICE_SETTING_OUT),
                    detectionState.getHelpId(SettingGroup.LINK_DEVICE_SETTING_OUT),
                    outItems));
            KeyIndexedMap<SettingItem, app.settings.item.SettingItem> otherItems = new KeyIndexedMap<>();

            SettingItem otherDisplay = SettingItem.LINK_DEVICE_SETTING_OTHER_DISPLAY;
            // The other-device group holds a single label-only item with no choices.
            otherItems.put(otherDisplay, new LabeledSettingItem(otherDisplay,
                    R.string.A4500_Link_setting_display_Other_Device));

            SettingGroup otherGroup = SettingGroup.LINK_DEVICE_SETTING_OTHER;
            groups.put(otherGroup, new SettingCategory(otherGroup,
                    R.string.A4500_Link_setting_display_Other, detectionState.getIconId(otherGroup),
                    detectionState.getImageId(SettingGroup.LINK_DEVICE_SETTING_OTHER),
                    detectionState.getHelpId(SettingGroup.LINK_DEVICE_SETTING_OTHER),
                    otherItems));
            KeyIndexedMap<SettingItem, app.settings.item.SettingItem> operationItems = new KeyIndexedMap<>();

            SettingItem errorStatus = SettingItem.LINK_DEVICE_SETTING_OPERATION_ERROR_STATUS;
            // The error status item shows the error table taken from the detection state when this
            // reply arrives.
            operationItems.put(errorStatus, new ErrorListItem(errorStatus, detectionState.getErrorTable()));

            // Only the delete item gets custom view options, which render its title in the red
            // color resource.
            ItemViewOptions deleteDeviceOptions = new ItemViewOptions();
            deleteDeviceOptions.titleDefaultColorResId = R.color.common_item_title_label_text_color_red;
            SettingItem deviceDelete = SettingItem.LINK_DEVICE_SETTING_OPERATION_DELETE_DEVICE;
            operationItems.put(deviceDelete, new OptionsSettingItem(deviceDelete,
                    R.string.AA4500_Link_setting_display_Device_Delete,
                    deleteDeviceOptions));

            SettingGroup operationGroup = SettingGroup.LINK_DEVICE_SETTING_OPERATION_STATUS;
            groups.put(operationGroup, new SettingCategory(operationGroup,
                    R.string.A4500_Link_setting_display_Boot, detectionState.getIconId(operationGroup),
                    detectionState.getImageId(SettingGroup.LINK_DEVICE_SETTING_OPERATION_STATUS),
                    detectionState.getHelpId(SettingGroup.LINK_DEVICE_SETTING_OPERATION_STATUS),
                    operationItems));

            detectionState.getName();
            menus.put(menu, groups);
            // Replaces outputState as a whole with a map holding just the one link-device tab.
            state2.outputState = menus;
            // The device name comes from the presenter's localName, not from the reply.
            DeviceState.instance.setDeviceName(presenter.localName);
            // A new factory is assigned to presenter.notifyTask on every success, replacing any
            // earlier one, and the site-info request runs through it.
            presenter.notifyTask = new EmptyReadHandlerFactory();
            GetSiteInfoRequest siteInfoRequest = new GetSiteInfoRequest();
            // On failure the SiteInfoCallback reports a network error dialog under its own tag,
            // with a progress view that cannot be cancelled and is shown as an overlay.
            presenter.notifyTask.execute(new SiteInfoCallback(presenter, presenter.view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "GET_SITE_INFO_ERROR_DIALOG_TAG", false, true), siteInfoRequest);
            // Cleared so the progress stays up until the site-info chain finishes.
            dismissDialog = false;
        }
        if (dismissDialog) {
            presenter.view.showProgress(false);
        }
    }

    @Override
    public void handleFailure(Throwable e) {

    }
}
