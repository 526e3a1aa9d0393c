/*
 * Supplies the OAM7000 values for the per-model hooks of BaseSettingMenu: a row mode of 3, a panel
 * count of 2, a My Favorite name string, and three lookups that map a SettingGroup to its EXP_J
 * body, title and help string resource IDs. Each lookup starts from -1 and replaces it only for
 * groups its switch names, so -1 means nothing to show. Body and title cover twelve groups, while
 * help covers only the nine status, area and output groups, so the three link groups have no help
 * entry.
 */
package app.device.explorer;

import app.device.common.DeviceModel;
import app.device.common.DeviceSeries;
import app.settings.menu.base.BaseSettingMenu;
import app.device.setting.SettingGroup;
import app.task.request.VersionInfo;

import jp.co.obbenia.shuttersetting.R;

/**
 * OAM7000 model settings menu.
 */
public class Oam7000Model extends BaseSettingMenu {
    /**
     * Get row mode.
     *
     * @return Row mode.
     */
    @Override
    public int getRowMode() {
        // The only model class here that reads DeviceSeries.THREE, so it returns 3 where the
        // Explorer AS and EU classes return 2.
        return DeviceSeries.THREE.value;
    }

    /**
     * Get information panel count.
     *
     * @return Information panel count of this device.
     */
    @Override
    public int getPanelCount() {
        // OAM7000 is built with 2, the smallest panel count among the DeviceModel constants.
        return DeviceModel.OAM7000.value;
    }

    /**
     * Constructor.
     */
    public Oam7000Model() {
    }

    /**
     * Constructor.
     *
     * @param primaryVersion Primary firmware version.
     */
    public Oam7000Model(VersionInfo primaryVersion) {
        // Passes the firmware version up to BaseSettingMenu; the no-argument constructor above
        // relies on the superclass's implicit default constructor.
        super(primaryVersion);
    }

    /**
     * Return the body text resource ID of given group.
     *
     * @param group Setting group.
     * @return The body text resource ID, or -1 if none.
     */
    @Override
    public int getImageId(SettingGroup group) {
        // Remains -1 for any SettingGroup not named below, as the switch has no default branch.
        int resId = -1;
        // A null group makes this enum switch throw NullPointerException instead of returning -1.
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_J_A4100_Status_display_detection_state_body;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_J_A4100_Status_display_detection_sound_body;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_J_A4100_Status_display_setting_mode_body;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_J_A4100_Status_display_operation_body;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_J_A4200_Area_setting_display_mw_body;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_J_A4200_Area_setting_display_air_body;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_launch_body;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_safety_body;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_assist_body;
                break;
            // The three link groups get EXP_J body strings here although getHelpId gives them
            // none.
            case LINK_DEVICE_SETTING_OUT:
                resId = R.string.EXP_J_A4500_Link_setting_display_out_body;
                break;
            case LINK_DEVICE_SETTING_OTHER:
                resId = R.string.EXP_J_A4500_Link_setting_display_other_body;
                break;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                resId = R.string.EXP_J_A4500_Link_setting_display_operation_body;
                break;

        }
        // One assignment per case then break, so for example AREA_MICROWAVE_AREA returns the A4200
        // mw body string.
        return resId;
    }

    /**
     * Return the title text resource ID of given group.
     *
     * @param group Setting group.
     * @return The title text resource ID, or -1 if none.
     */
    @Override
    public int getIconId(SettingGroup group) {
        // Names the same twelve groups as getImageId, so title and body strings exist for the same
        // groups.
        int resId = -1;
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_J_A4100_Status_display_detection_state_title;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_J_A4100_Status_display_detection_sound_title;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_J_A4100_Status_display_setting_mode_title;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_J_A4100_Status_display_operation_title;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_J_A4200_Area_setting_display_mw_title;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_J_A4200_Area_setting_display_air_title;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_launch_title;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_safety_title;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_assist_title;
                break;
            // Link groups get their A4500 titles here but stay at -1 in the help lookup.
            case LINK_DEVICE_SETTING_OUT:
                resId = R.string.EXP_J_A4500_Link_setting_display_out_title;
                break;
            case LINK_DEVICE_SETTING_OTHER:
                resId = R.string.EXP_J_A4500_Link_setting_display_other_title;
                break;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                resId = R.string.EXP_J_A4500_Link_setting_display_operation_title;
                break;
        }
        return resId;
    }

    /**
     * Return the help URL resource ID of given group.
     *
     * @param group Setting group.
     * @return The help URL resource ID, or -1 if none.
     */
    @Override
    public int getHelpId(SettingGroup group) {
        // Same -1 start as the other lookups, with only nine groups named.
        int resId = -1;
        switch (group) {

            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_J_A4100_Status_display_detection_state_url;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_J_A4100_Status_display_detection_sound_url;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_J_A4100_Status_display_setting_mode_url;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_J_A4100_Status_display_operation_url;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_J_A4200_Area_setting_display_mw_url;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_J_A4200_Area_setting_display_air_url;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_launch_url;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_safety_url;
                break;
            // OUT_AUX_OUTPUT is the last case, so LINK_DEVICE_SETTING_OUT,
            // LINK_DEVICE_SETTING_OTHER and LINK_DEVICE_SETTING_OPERATION_STATUS return -1.
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_J_A4400_Output_setting_display_assist_url;
                break;

        }
        // Callers must check for -1 before resolving this as a string resource.
        return resId;
    }

    /**
     * Gets the My Favorite display name resource ID.
     *
     * @return The string resource ID.
     */
    @Override
    public int getLayoutType() {
        // Although named getLayoutType, this returns an R.string ID for the OAM7000 My Favorite
        // label, resolved as text rather than as a layout.
        return R.string.A4700_my_favorite_display_OAM7000;
    }
}
