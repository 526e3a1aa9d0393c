package app.device.helios;

import app.device.common.DeviceModel;
import app.device.common.DeviceSeries;
import app.device.base.HeliosModelBase;
import app.device.setting.SettingGroup;
import app.task.request.VersionInfo;

import jp.co.obbenia.shuttersetting.R;

/**
 * Settings menu for Helios2 Model A
 */
public class Helios2AModel extends HeliosModelBase{
    /**
     * Get row mode.
     *
     * @return Row mode.
     */
    @Override
    public int getRowMode() {
        // Two rows, like Helios2TModel; the row count does not differ between the Helios variants.
        return DeviceSeries.TWO.value;
    }

    /**
     * Get information panel count.
     *
     * @return Information panel count of this device.
     */
    @Override
    public int getPanelCount() {
        // HELIOS_2A gives 5 panels, one more than HELIOS_2T.
        return DeviceModel.HELIOS_2A.value;
    }

    /**
     * Constructor.
     *
     * @param primaryVersion Primary firmware version.
     */
    public Helios2AModel(VersionInfo primaryVersion) {
        // There is no no-argument constructor, so every instance is built with a version argument.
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
        // Groups not listed keep -1, and callers must treat -1 as no body text. A null group
        // throws NullPointerException at the switch.
        int resId = -1;
        switch (group) {
            // Each case here is paired with the same case in getIconId; keep the two switches in
            // step.
            case STATUS_DETECTION_STATUS:
                resId = R.string.HELIOS_2A_A4100_Status_display_detection_state_body;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.HELIOS_2A_A4100_Status_display_detection_sound_body;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.HELIOS_2A_A4100_Status_display_setting_mode_body;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.HELIOS_2A_A4100_Status_display_operation_body;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.HELIOS_2A_A4200_Area_setting_display_mw_body;
                break;
            case AREA_AIR_AREA:
                resId = R.string.HELIOS_2A_A4200_Area_setting_display_air_body;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.HELIOS_2A_A4400_Output_setting_display_launch_body;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.HELIOS_2A_A4400_Output_setting_display_safety_body;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.HELIOS_2A_A4400_Output_setting_display_assist_body;
                break;
            // Link texts are mapped for every firmware, but HeliosModelBase shows the link tab
            // only from WriteParams.writeParams on.
            case LINK_DEVICE_SETTING_OUT:
                resId = R.string.HELIOS_2A_A4500_Link_setting_display_out_body;
                break;
            case LINK_DEVICE_SETTING_OTHER:
                resId = R.string.HELIOS_2A_A4500_Link_setting_display_other_body;
                break;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                resId = R.string.HELIOS_2A_A4500_Link_setting_display_operation_body;
                break;

        }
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
        // Same twelve groups as getImageId, returning the _title strings; other groups get -1.
        int resId = -1;
        switch (group) {
            case STATUS_DETECTION_STATUS:
                resId = R.string.HELIOS_2A_A4100_Status_display_detection_state_title;
                break;
            case STATUS_DETECTION_SOUND:
                resId = R.string.HELIOS_2A_A4100_Status_display_detection_sound_title;
                break;
            case STATUS_DETECTION_INSTALLATION_SUPPORT:
                resId = R.string.HELIOS_2A_A4100_Status_display_setting_mode_title;
                break;
            case STATUS_DETECTION_OPERATION_STATUS:
                resId = R.string.HELIOS_2A_A4100_Status_display_operation_title;
                break;
            case AREA_MICROWAVE_AREA:
                resId = R.string.HELIOS_2A_A4200_Area_setting_display_mw_title;
                break;
            case AREA_AIR_AREA:
                resId = R.string.HELIOS_2A_A4200_Area_setting_display_air_title;
                break;
            case OUT_ACTIVATION_OUTPUT:
                resId = R.string.HELIOS_2A_A4400_Output_setting_display_launch_title;
                break;
            case OUT_SUPPLEMENTAL_SAFETY_OUTPUT:
                resId = R.string.HELIOS_2A_A4400_Output_setting_display_safety_title;
                break;
            case OUT_AUX_OUTPUT:
                resId = R.string.HELIOS_2A_A4400_Output_setting_display_assist_title;
                break;
            case LINK_DEVICE_SETTING_OUT:
                resId = R.string.HELIOS_2A_A4500_Link_setting_display_out_title;
                break;
            case LINK_DEVICE_SETTING_OTHER:
                resId = R.string.HELIOS_2A_A4500_Link_setting_display_other_title;
                break;
            case LINK_DEVICE_SETTING_OPERATION_STATUS:
                resId = R.string.HELIOS_2A_A4500_Link_setting_display_operation_title;
                break;
        }
        return resId;
    }

    /**
     * Return the help URL resource ID of given group. This model has none.
     *
     * @param group Setting group.
     * @return Always -1.
     */
    @Override
    public int getHelpId(SettingGroup group) {
        // No Helios group has a help URL, unlike the Explorer menus, so this is -1 for every
        // group.
        int resId = -1;
        return resId;
    }

    /**
     * Gets the My Favorite display name resource ID.
     *
     * @return The string resource ID.
     */
    @Override
    public int getLayoutType() {
        // Despite the method name, this is a string resource for the My Favorite name, not a
        // layout.
        return R.string.A4700_my_favorite_display_helios_2A;
    }
}
