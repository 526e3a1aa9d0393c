/*
 * Supplies the AS variant's values for the per-model hooks of BaseSettingMenu: a row mode of 2, a
 * panel count of 6, a My Favorite name string, and three lookups that map a SettingGroup to its
 * body, title and help string resource IDs. Each lookup starts from -1 and overwrites it only for
 * the groups its switch names, so callers must read -1 as "no text for this group". The help
 * lookup names the status, area and output groups but none of the LINK_DEVICE_SETTING groups, so
 * those three have body and title text here but no help entry.
 */
package app.device.explorer;

import app.device.common.DeviceModel;
import app.device.common.DeviceSeries;
import app.settings.menu.base.BaseSettingMenu;
import app.device.setting.SettingGroup;
import app.task.request.VersionInfo;

import jp.co.obbenia.shuttersetting.R;

/**
 * AS model settings menu.
 */
public class ExplorerAsModel extends BaseSettingMenu {
    /**
     * Get row mode.
     *
     * @return Row mode.
     */
    @Override
    public int getRowMode() {
        // The value comes from the shared enum constant rather than a literal, so this returns 2,
        // and any change to DeviceSeries.TWO changes every model class that reads it.
        return DeviceSeries.TWO.value;
    }

    /**
     * Get information panel count.
     *
     * @return Information panel count of this device.
     */
    @Override
    public int getPanelCount() {
        // OAM_EXPLORER_AS is built with 6, the largest count among the DeviceModel constants; the
        // EU class reads OAM_EXPLORER and gets 4 instead.
        return DeviceModel.OAM_EXPLORER_AS.value;
    }

    /**
     * Constructor.
     */
    public ExplorerAsModel() {
    }

    /**
     * Constructor.
     *
     * @param primaryVersion Primary firmware version.
     */
    public ExplorerAsModel(VersionInfo primaryVersion) {
        // Passes the firmware version up to BaseSettingMenu; the no-argument constructor above
        // passes nothing and relies on the superclass's implicit default constructor.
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
        // -1 is returned for any SettingGroup the switch below does not name, because no default
        // branch replaces it.
        int resId = -1;
        // A switch on an enum dereferences its argument, so a null group throws
        // NullPointerException here rather than yielding -1.
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_AS_A4100_Status_display_detection_state_body;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_AS_A4100_Status_display_detection_sound_body;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_AS_A4100_Status_display_setting_mode_body;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_AS_A4100_Status_display_operation_body;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_AS_A4200_Area_setting_display_mw_body;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_AS_A4200_Area_setting_display_air_body;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_launch_body;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_safety_body;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_assist_body;
                break;
            // The three link groups get AS body strings here, although getHelpId gives them no
            // entry.
            case LINK_DEVICE_SETTING_OUT:
                resId = R.string.EXP_AS_A4500_Link_setting_display_out_body;
                break;
            case LINK_DEVICE_SETTING_OTHER:
                resId = R.string.EXP_AS_A4500_Link_setting_display_other_body;
                break;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                resId = R.string.EXP_AS_A4500_Link_setting_display_operation_body;
                break;

        }
        // Each case assigns once and breaks, so exactly one string is chosen; for example
        // AREA_AIR_AREA returns the A4200 air body string and an unnamed group returns -1.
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
        // Covers the same twelve groups as getImageId (four status, two area, three output, three
        // link), so a group has a title string exactly when it has a body string in this class.
        int resId = -1;
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_AS_A4100_Status_display_detection_state_title;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_AS_A4100_Status_display_detection_sound_title;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_AS_A4100_Status_display_setting_mode_title;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_AS_A4100_Status_display_operation_title;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_AS_A4200_Area_setting_display_mw_title;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_AS_A4200_Area_setting_display_air_title;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_launch_title;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_safety_title;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_assist_title;
                break;
            // Link groups keep their A4500 titles here even though getHelpId returns -1 for them.
            case LINK_DEVICE_SETTING_OUT:
                resId = R.string.EXP_AS_A4500_Link_setting_display_out_title;
                break;
            case LINK_DEVICE_SETTING_OTHER:
                resId = R.string.EXP_AS_A4500_Link_setting_display_other_title;
                break;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                resId = R.string.EXP_AS_A4500_Link_setting_display_operation_title;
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
        // Same -1 default as the other lookups, but this switch names only nine groups.
        int resId = -1;
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.EXP_AS_A4100_Status_display_detection_state_url;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.EXP_AS_A4100_Status_display_detection_sound_url;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.EXP_AS_A4100_Status_display_setting_mode_url;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.EXP_AS_A4100_Status_display_operation_url;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.EXP_AS_A4200_Area_setting_display_mw_url;
                break;
            case AREA_AIR_AREA:
                resId = R.string.EXP_AS_A4200_Area_setting_display_air_url;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_launch_url;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_safety_url;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.EXP_AS_A4400_Output_setting_display_assist_url;
                // OUT_AUX_OUTPUT is the last case; LINK_DEVICE_SETTING_OUT,
                // LINK_DEVICE_SETTING_OTHER and LINK_DEVICE_SETTING_OPERATION_STATUS fall past the
                // switch and return -1.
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
        // Despite the method name, the result is an R.string ID holding the AS-specific My
        // Favorite label, so it is resolved as text rather than as a layout.
        return R.string.A4700_my_favorite_display_AS;
    }
}
