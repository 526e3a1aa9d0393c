/*
 * Answers the per-group resource and fixed-value queries that BaseSettingMenu and SettingsMenu put
 * to a concrete menu. Three lookups switch over SettingGroup and map each listed group to an
 * R.string id, falling back to -1 for any group not listed. The image and icon lookups cover the
 * same twelve groups, while the help lookup covers only nine and leaves out the three
 * LINK_DEVICE_SETTING groups. getErrorTable returns the key that ErrorListItem's constructor
 * expands into its fourteen-entry US table. The version given to the one-argument constructor
 * travels up to SettingsMenu, and BaseSettingMenu.getAllSettings reads a version when it decides
 * on the LINK tab.
 */
package app.device.explorer;

import app.device.setting.SettingItem;

import app.device.common.DeviceModel;
import app.device.common.DeviceSeries;
import app.settings.menu.base.BaseSettingMenu;
import app.device.setting.SettingGroup;
import app.task.request.VersionInfo;
import jp.co.obbenia.shuttersetting.R;

public class UsSettingMenu extends BaseSettingMenu {
    @Override
    public int getRowMode() {
        return DeviceSeries.THREE.value;
    }

    @Override
    public int getPanelCount() {
        return DeviceModel.OAM_EXPLORER_US.value;
    }

    /**
     * Forwards no version; the BaseSettingMenu no-argument constructor passes nothing on to
     * SettingsMenu either.
     */
    public UsSettingMenu() {
    }

    /**
     * The version goes through BaseSettingMenu, which adds ConnectParams.connectParams before
     * handing both to SettingsMenu.
     */
    public UsSettingMenu(VersionInfo primary) {
        super(primary);
    }

    /**
     * Maps a group to the string resource whose name ends in _body; for example, AREA_AIR_AREA
     * gives EXP_US_A4200_Area_setting_display_air_body.
     */
    @Override
    public int getImageId(SettingGroup category) {
        // Switching on an enum reference throws NullPointerException when the reference is null,
        // so a group must be passed.
        switch (category) {
            case STATUS_DETECTION_STATUS:
                return R.string.EXP_US_A4100_Status_display_detection_state_body;
            case STATUS_DETECTION_SOUND:
                return R.string.EXP_US_A4100_Status_display_detection_sound_body;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                return R.string.EXP_US_A4100_Status_display_setting_mode_body;
            case STATUS_DETECTION_OPERATION_STATUS:
                return R.string.EXP_US_A4100_Status_display_operation_body;
            case AREA_MICROWAVE_AREA:
                return R.string.EXP_US_A4200_Area_setting_display_mw_body;
            case AREA_AIR_AREA:
                return R.string.EXP_US_A4200_Area_setting_display_air_body;
            case OUT_ACTIVATION_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_launch_body;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_safety_body;
            case OUT_AUX_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_assist_body;
            case LINK_DEVICE_SETTING_OUT:
                return R.string.EXP_US_A4500_Link_setting_display_out_body;
            case LINK_DEVICE_SETTING_OTHER:
                return R.string.EXP_US_A4500_Link_setting_display_other_body;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                return R.string.EXP_US_A4500_Link_setting_display_operation_body;
        }
        // -1 is the no-resource result for any group outside the twelve cases above.
        return -1;
    }

    /**
     * Covers the same twelve groups as getImageId but returns the _title variant, so the two
     * lookups stay in step only while a group is added to both.
     */
    @Override
    public int getIconId(SettingGroup group) {
        switch (group) {
            case STATUS_DETECTION_STATUS:
                return R.string.EXP_US_A4100_Status_display_detection_state_title;
            case STATUS_DETECTION_SOUND:
                return R.string.EXP_US_A4100_Status_display_detection_sound_title;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                return R.string.EXP_US_A4100_Status_display_setting_mode_title;
            case STATUS_DETECTION_OPERATION_STATUS:
                return R.string.EXP_US_A4100_Status_display_operation_title;
            case AREA_MICROWAVE_AREA:
                return R.string.EXP_US_A4200_Area_setting_display_mw_title;
            case AREA_AIR_AREA:
                return R.string.EXP_US_A4200_Area_setting_display_air_title;
            case OUT_ACTIVATION_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_launch_title;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_safety_title;
            case OUT_AUX_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_assist_title;
            case LINK_DEVICE_SETTING_OUT:
                return R.string.EXP_US_A4500_Link_setting_display_out_title;
            case LINK_DEVICE_SETTING_OTHER:
                return R.string.EXP_US_A4500_Link_setting_display_other_title;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                return R.string.EXP_US_A4500_Link_setting_display_operation_title;
        }
        return -1;
    }

    /**
     * Returns the _url string for nine groups. LINK_DEVICE_SETTING_OUT, LINK_DEVICE_SETTING_OTHER
     * and LINK_DEVICE_SETTING_OPERATION_STATUS fall through to the -1 below, even though the two
     * lookups above cover them.
     */
    @Override
    public int getHelpId(SettingGroup group) {
        switch (group) {
            case STATUS_DETECTION_STATUS:
                return R.string.EXP_US_A4100_Status_display_detection_state_url;
            case STATUS_DETECTION_SOUND:
                return R.string.EXP_US_A4100_Status_display_detection_sound_url;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                return R.string.EXP_US_A4100_Status_display_setting_mode_url;
            case STATUS_DETECTION_OPERATION_STATUS:
                return R.string.EXP_US_A4100_Status_display_operation_url;
            case AREA_MICROWAVE_AREA:
                return R.string.EXP_US_A4200_Area_setting_display_mw_url;
            case AREA_AIR_AREA:
                return R.string.EXP_US_A4200_Area_setting_display_air_url;
            case OUT_ACTIVATION_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_launch_url;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_safety_url;
            case OUT_AUX_OUTPUT:
                return R.string.EXP_US_A4400_Output_setting_display_assist_url;
        }
        return -1;
    }

    /**
     * ErrorListItem's constructor turns this key into fourteen entries: codes 101–111 as warnings
     * and 201–203 as cautions.
     */
    @Override
    public SettingItem getErrorTable() {
        return SettingItem.A4000_ERROR_STATUS_US;
    }

    /**
     * Returns the R.string id A4700_my_favorite_display_US as the layout type, the same for every
     * instance.
     */
    @Override
    public int getLayoutType() {
        return R.string.A4700_my_favorite_display_US;
    }
}
