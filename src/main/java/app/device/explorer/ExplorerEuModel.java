/*
 * Supplies the EU Explorer values for the per-model hooks of BaseSettingMenu: a row mode of 2, a
 * panel count of 4, a My Favorite name string, and three lookups that map a SettingGroup to its EU
 * body, title and help string resource IDs. Every lookup starts from -1 and replaces it only for
 * groups its switch names, so -1 tells callers there is nothing to show. Body and title cover
 * twelve groups; help covers only the nine status, area and output groups, leaving the three link
 * groups at -1.
 */
package app.device.explorer;

import app.device.common.DeviceModel;
import app.device.common.DeviceSeries;
import app.settings.menu.base.BaseSettingMenu;
import app.device.setting.SettingGroup;
import app.task.request.VersionInfo;

import jp.co.obbenia.shuttersetting.R;

/**
 * Explorer EU model settings menu.
 */
public class ExplorerEuModel extends BaseSettingMenu {
    /**
     * Get row mode.
     *
     * @return Row mode.
     */
    @Override
    public int getRowMode() {
        // Reads DeviceSeries.TWO, so this returns 2, the same row mode as the AS class; only the
        // OAM7000 class uses the three-row constant.
        return DeviceSeries.TWO.value;
    }

    /**
     * Get information panel count.
     *
     * @return Information panel count of this device.
     */
    @Override
    public int getPanelCount() {
        // OAM_EXPLORER is built with 4, the same number HELIOS_2T carries, so the panel count
        // alone does not tell this model apart.
        return DeviceModel.OAM_EXPLORER.value;
    }

    /**
     * Constructor.
     */
    public ExplorerEuModel() {
    }

    /**
     * Constructor.
     *
     * @param primaryVersion Primary firmware version.
     */
    public ExplorerEuModel(VersionInfo primaryVersion) {
        // Passes the firmware version up to BaseSettingMenu; the no-argument constructor above
        // relies on the superclass's implicit default constructor instead.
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
        // Stays -1 for any SettingGroup the switch does not name, since there is no default
        // branch.
        int resId = -1;
        // Switching on a null enum throws NullPointerException, so a null group never reaches the
        // -1 return.
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_EU_A4100_Status_display_detection_state_body;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_EU_A4100_Status_display_detection_sound_body;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_EU_A4100_Status_display_setting_mode_body;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_EU_A4100_Status_display_operation_body;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_EU_A4200_Area_setting_display_mw_body;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_EU_A4200_Area_setting_display_air_body;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_launch_body;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_safety_body;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_assist_body;
                break;
            // The link groups receive EU body strings here even though getHelpId leaves them at
            // -1.
            case LINK_DEVICE_SETTING_OUT:
                resId = R.string.EXP_EU_A4500_Link_setting_display_out_body;
                break;
            case LINK_DEVICE_SETTING_OTHER:
                resId = R.string.EXP_EU_A4500_Link_setting_display_other_body;
                break;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                resId = R.string.EXP_EU_A4500_Link_setting_display_operation_body;
                break;

        }
        // One assignment per case followed by break, so for instance OUT_AUX_OUTPUT yields the
        // A4400 assist body string.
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
        // Names the same twelve groups as getImageId, keeping body and title present or absent
        // together for each group.
        int resId = -1;
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_EU_A4100_Status_display_detection_state_title;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_EU_A4100_Status_display_detection_sound_title;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_EU_A4100_Status_display_setting_mode_title;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_EU_A4100_Status_display_operation_title;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_EU_A4200_Area_setting_display_mw_title;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_EU_A4200_Area_setting_display_air_title;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_launch_title;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_safety_title;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_assist_title;
                break;
            // Link groups get their A4500 title strings here, unlike in the help lookup.
            case LINK_DEVICE_SETTING_OUT:
                resId = R.string.EXP_EU_A4500_Link_setting_display_out_title;
                break;
            case LINK_DEVICE_SETTING_OTHER:
                resId = R.string.EXP_EU_A4500_Link_setting_display_other_title;
                break;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                resId = R.string.EXP_EU_A4500_Link_setting_display_operation_title;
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
        // Starts from -1 like the other lookups but names only nine groups.
        int resId = -1;
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_EU_A4100_Status_display_detection_state_url;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_EU_A4100_Status_display_detection_sound_url;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_EU_A4100_Status_display_setting_mode_url;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_EU_A4100_Status_display_operation_url;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_EU_A4200_Area_setting_display_mw_url;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_EU_A4200_Area_setting_display_air_url;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_launch_url;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_safety_url;
                break;
            // No case follows OUT_AUX_OUTPUT, so the three LINK_DEVICE_SETTING groups return -1
            // from this method.
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_EU_A4400_Output_setting_display_assist_url;
                break;

        }
        // Callers must test for -1 before resolving this as a string resource.
        return resId;
    }

    /**
     * Gets the My Favorite display name resource ID.
     *
     * @return The string resource ID.
     */
    @Override
    public int getLayoutType() {
        // The method name notwithstanding, this is an R.string ID for the Explorer My Favorite
        // label, resolved as text rather than as a layout.
        return R.string.A4700_my_favorite_display_Explorer;
    }
}
