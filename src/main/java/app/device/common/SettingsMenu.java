/*
 * Builds the menu model for a device's settings screens: five tabs, each a map from setting group
 * to a category of rows made from switch, list, text, label and error items. Concrete subclasses
 * answer the abstract hooks for per-group icon, image and help ids and for row mode, and may
 * replace the error table. The shared tab builders call those hooks while they assemble each
 * category, so a subclass changes artwork and layout without repeating any row definition.
 * getAllSettings runs the five builders in turn, and getVisibleGroups runs getAllSettings and
 * keeps the tabs that came back with a map. Every call builds new maps and item objects; nothing
 * is cached between calls.
 */
package app.device.common;

import com.annimon.stream.Stream;

import app.core.ChoiceOption;
import app.core.KeyIndexedMap;
import app.device.setting.SettingGroup;
import app.device.setting.SettingItem;
import app.settings.item.ErrorListItem;
import app.settings.item.ItemViewOptions;
import app.settings.item.LabeledSettingItem;
import app.settings.item.ListSettingItem;
import app.settings.item.SettingCategory;
import app.settings.item.SwitchSettingItem;
import app.settings.item.TextSettingItem;
import app.task.request.VersionInfo;

import java.util.Arrays;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;

/**
 * Base for per-model menus. The row definitions live here and are shared, while each concrete
 * subclass answers the six abstract hooks. The builders in this class read only getIconId,
 * getImageId, getHelpId and getRowMode. Every builder is public and non-final except
 * addWidthSettings, so a subclass may override a whole tab builder to drop or add rows while
 * keeping the others.
 */
public abstract class SettingsMenu {

    /**
     * First of the two version records. Only the two-argument constructor sets it; the no-argument
     * constructor leaves it null, and none of the builders in this class read it.
     */
    public VersionInfo primary;
    /**
     * Second version record, with the same rules as primary: it is null after the no-argument
     * constructor and no builder here reads it.
     */
    public VersionInfo secondary;

    /**
     * Leaves both version fields null. The menu builders do not depend on them, so a menu built
     * this way still yields every tab.
     */
    public SettingsMenu() { }

    /**
     * Assigns the two references as given, with no null check, so a caller may pass null for
     * either one.
     */
    public SettingsMenu(VersionInfo primaryVersion, VersionInfo secondaryVersion) {
        primary = primaryVersion;
        secondary = secondaryVersion;
    }

    /**
     * Each tab builder calls this once for every category it creates, passing that category's own
     * group, and hands the int to the SettingCategory constructor unchanged.
     */
    public abstract int getIconId(SettingGroup group);
    /**
     * Called alongside getIconId with the same group for each category, so the subclass answers
     * once per group on every tab build.
     */
    public abstract int getImageId(SettingGroup group);
    /**
     * Third per-category lookup. All three hooks run again each time a tab is built, because the
     * builders keep nothing between calls.
     */
    public abstract int getHelpId(SettingGroup group);

    /**
     * No method in this class reads this value.
     */
    public abstract int getPanelCount();
    /**
     * Only getAreaSettings reads this. A value equal to DeviceSeries.TWO.value selects the two-row
     * air-area layout; any other value, including an unexpected one, falls through to the
     * three-row layout.
     */
    public abstract int getRowMode();
    /**
     * Like getPanelCount, no method in this class reads this value.
     */
    public abstract int getLayoutType();

    /**
     * The error table that this model's error status rows use.
     */
    public SettingItem getErrorTable() {
        // Subclasses that do not override this get this table. getStatusSettings calls it while
        // building the error status row, so an override takes effect on the next status build.
        return SettingItem.A4000_ERROR_STATUS_EU_JP;
    }

    /**
     * Builds the status tab with four categories: detection status, detection sound, installation
     * support and operation status. The rows of each category are assembled into local maps first,
     * then wrapped in SettingCategory objects together with the subclass's icon, image and help
     * ids. Each call returns new maps and new item objects.
     */
    public KeyIndexedMap<SettingGroup, SettingCategory> getStatusSettings() {
        getName();

        // Outer map from group to category. The row maps below are built in local variables and
        // attached to it only at the end of the method.
        KeyIndexedMap<SettingGroup, SettingCategory> categories = new KeyIndexedMap<>();

        // 検知状況情報  Detection Status Information
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryDetectionStatus = new KeyIndexedMap<>();

        // Text rows for the three detection areas. Each put passes the same enum constant as the
        // map key and as the item's first argument; every row in this class follows that pairing,
        // so a new row should keep the two equal.
        categoryDetectionStatus.put(
                SettingItem.STATUS_DETECTION_STATUS_MICROWAVE_AREA,
                new TextSettingItem(
                        SettingItem.STATUS_DETECTION_STATUS_MICROWAVE_AREA,
                        R.string.A4100_Status_display_Mw_Area
                )
        );

        // Air area row, built the same way as the microwave row above.
        categoryDetectionStatus.put(
                SettingItem.STATUS_DETECTION_STATUS_AIR_AREA,
                new TextSettingItem(
                        SettingItem.STATUS_DETECTION_STATUS_AIR_AREA,
                        R.string.A4100_Status_display_Air_Area
                )
        );

        // Microwave pre-area row, the third of the detection status rows.
        categoryDetectionStatus.put(
                SettingItem.STATUS_DETECTION_STATUS_MICROWAVE_AREA_PRE,
                new TextSettingItem(
                        SettingItem.STATUS_DETECTION_STATUS_MICROWAVE_AREA_PRE,
                        R.string.A4100_Status_display_Mw_Pre_Area
                )
        );

        // 検知状況音出し設定
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categorySoundStart = new KeyIndexedMap<>();

        // One switch per detection area, in the same order as the status rows above: microwave,
        // air, microwave pre. Each switch gets false as its last argument.
        categorySoundStart.put(
                SettingItem.STATUS_DETECTION_SOUND_MICROWAVE_AREA,
                new SwitchSettingItem(
                        SettingItem.STATUS_DETECTION_SOUND_MICROWAVE_AREA,
                        R.string.A4100_Status_display_Sound_Mw,
                        false
                )
        );
        // Air area switch, built like the microwave switch.
        categorySoundStart.put(
                SettingItem.STATUS_DETECTION_SOUND_AIR_AREA,
                new SwitchSettingItem(
                        SettingItem.STATUS_DETECTION_SOUND_AIR_AREA,
                        R.string.A4100_Status_display_Sound_Air,
                        false
                )
        );
        // Microwave pre-area switch, completing the three switches of the sound category.
        categorySoundStart.put(
                SettingItem.STATUS_DETECTION_SOUND_MICROWAVE_AREA_PRE,
                new SwitchSettingItem(
                        SettingItem.STATUS_DETECTION_SOUND_MICROWAVE_AREA_PRE,
                        R.string.A4100_Status_display_Sound_Mw_Pre,
                        false
                )
        );

        // 感知調整補助
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryInstallationSupport = new KeyIndexedMap<>();

        // The stored values 0, 1 and 2 go with the not, detection and non-detection labels, so
        // here a value equals its option's position. The int before the list is 0, the first
        // option's value. Every list row built in this class follows that pattern.
        categoryInstallationSupport.put(
                SettingItem.STATUS_INSTALLATION_SUPPORT_FIXED_OUTPUT,
                new ListSettingItem(
                        SettingItem.STATUS_INSTALLATION_SUPPORT_FIXED_OUTPUT,
                        R.string.A4100_Status_display_Output,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4100_Status_display_Output_Not),
                                new ChoiceOption(1, R.string.A4100_Status_display_Output_Detection),
                                new ChoiceOption(2, R.string.A4100_Status_display_Output_Non_Detection)
                        )
                )
        );

        // Switch row that sits in the installation support category beside the fixed-output list.
        categoryInstallationSupport.put(
                SettingItem.STATUS_INSTALLATION_SUPPORT_INSTALLATION_MODE,
                new SwitchSettingItem(
                        SettingItem.STATUS_INSTALLATION_SUPPORT_INSTALLATION_MODE,
                        R.string.A4100_Status_display_Installation,
                        false
                )
        );

        // 動作状況  Operation Status
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryOperationStatus = new KeyIndexedMap<>();

        // The only status row whose content comes from a hook. getErrorTable is a virtual call, so
        // a subclass override changes the table this ErrorListItem receives without any edit to
        // this builder.
        categoryOperationStatus.put(
                SettingItem.STATUS_OPERATION_STATUS_ERROR_STATUS,
                new ErrorListItem(SettingItem.STATUS_OPERATION_STATUS_ERROR_STATUS, getErrorTable())
        );

        // Operating hours and the three per-output operating times that follow are all text rows
        // built with only a key and a title.
        categoryOperationStatus.put(
                SettingItem.STATUS_OPERATION_STATUS_OPERATING_HOURS,
                new TextSettingItem(
                        SettingItem.STATUS_OPERATION_STATUS_OPERATING_HOURS,
                        R.string.A4100_Status_display_Operating_Hours
                )
        );

        // Activation output operating time, keyed OPERATING_TIME_ACTIVATION.
        categoryOperationStatus.put(
                SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_ACTIVATION,
                new TextSettingItem(
                        SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_ACTIVATION,
                        R.string.A4100_Status_display_Operating_Boot_Output
                )
        );

        // Supplemental output operating time, keyed OPERATING_TIME_SUPPL.
        categoryOperationStatus.put(
                SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_SUPPL,
                new TextSettingItem(
                        SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_SUPPL,
                        R.string.A4100_Status_display_Operating_Assist_Output
                )
        );

        // Aux output operating time, keyed OPERATING_TIME_AUX.
        categoryOperationStatus.put(
                SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_AUX,
                new TextSettingItem(
                        SettingItem.STATUS_OPERATION_STATUS_OPERATING_TIME_AUX,
                        R.string.A4100_Status_display_Operating_Other_Output
                )
        );

        // Total number of errors, the last text row in this category.
        categoryOperationStatus.put(
                SettingItem.STATUS_OPERATION_STATUS_TOTAL_NUMBER_OF_ERRORS,
                new TextSettingItem(
                        SettingItem.STATUS_OPERATION_STATUS_TOTAL_NUMBER_OF_ERRORS,
                        R.string.A4100_Status_display_Total_Error
                )
        );

        // Unlike the list and switch rows, LabeledSettingItem takes just the key and the title,
        // with no value and no options. It is the only such row in the status tab.
        categoryOperationStatus.put(
                SettingItem.STATUS_OPERATION_STATUS_ERROR_HISTORY,
                new LabeledSettingItem(
                        SettingItem.STATUS_OPERATION_STATUS_ERROR_HISTORY,
                        R.string.A4100_Status_display_History_Error
                )
        );

        // Each category pairs its group with a title string and the three hook results for that
        // same group. Passing a different group to any one hook would attach another category's
        // icon, image or help to this one.
        categories.put(
                SettingGroup.STATUS_DETECTION_STATUS,
                new SettingCategory(
                        SettingGroup.STATUS_DETECTION_STATUS,
                        R.string.A4100_Status_display_Detection_State,
                        getIconId(SettingGroup.STATUS_DETECTION_STATUS),
                        getImageId(SettingGroup.STATUS_DETECTION_STATUS),
                        getHelpId(SettingGroup.STATUS_DETECTION_STATUS),
                        categoryDetectionStatus
                )
        );

        // Sound category, wrapping the three switches built above.
        categories.put(
                SettingGroup.STATUS_DETECTION_SOUND,
                new SettingCategory(
                        SettingGroup.STATUS_DETECTION_SOUND,
                        R.string.A4100_Status_display_Sound,
                        getIconId(SettingGroup.STATUS_DETECTION_SOUND),
                        getImageId(SettingGroup.STATUS_DETECTION_SOUND),
                        getHelpId(SettingGroup.STATUS_DETECTION_SOUND),
                        categorySoundStart
                )
        );

        // Installation support category, wrapping the fixed-output list and the installation mode
        // switch.
        categories.put(
                SettingGroup.STATUS_DETECTION_INSTALLATION_SUPPORT,
                new SettingCategory(
                        SettingGroup.STATUS_DETECTION_INSTALLATION_SUPPORT,
                        R.string.A4100_Status_display_Construction,
                        getIconId(SettingGroup.STATUS_DETECTION_INSTALLATION_SUPPORT),
                        getImageId(SettingGroup.STATUS_DETECTION_INSTALLATION_SUPPORT),
                        getHelpId(SettingGroup.STATUS_DETECTION_INSTALLATION_SUPPORT),
                        categoryInstallationSupport
                )
        );

        // Operation status category, holding the error row, the time and count text rows and the
        // error history row.
        categories.put(
                SettingGroup.STATUS_DETECTION_OPERATION_STATUS,
                new SettingCategory(
                        SettingGroup.STATUS_DETECTION_OPERATION_STATUS,
                        R.string.A4100_Status_display_Operation,
                        getIconId(SettingGroup.STATUS_DETECTION_OPERATION_STATUS),
                        getImageId(SettingGroup.STATUS_DETECTION_OPERATION_STATUS),
                        getHelpId(SettingGroup.STATUS_DETECTION_OPERATION_STATUS),
                        categoryOperationStatus
                )
        );

        getName();
        return categories;
    }

    /**
     * Builds the area tab with two categories, microwave area and air area. The air area's rows
     * depend on getRowMode, so the subclass's row mode decides how many depth choices and width
     * rows appear.
     */
    public KeyIndexedMap<SettingGroup, SettingCategory> getAreaSettings() {
        getName();

        KeyIndexedMap<SettingGroup, SettingCategory> categories = new KeyIndexedMap<>();

        // マイクロウェーブーエリア  Microwave Area
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryMicrowaveArea = new KeyIndexedMap<>();

        // Nine sensitivity steps. Each option value is its label number minus one, so label 1
        // stores 0 and label 9 stores 8.
        categoryMicrowaveArea.put(
                SettingItem.AREA_INFO_MW_AREA_SENSITIVITY,
                new ListSettingItem(
                        SettingItem.AREA_INFO_MW_AREA_SENSITIVITY,
                        R.string.A4200_Area_setting_display_Mw_Sensitivity,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Mw_Sensitivity_1),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Mw_Sensitivity_2),
                                new ChoiceOption(2, R.string.A4200_Area_setting_display_Mw_Sensitivity_3),
                                new ChoiceOption(3, R.string.A4200_Area_setting_display_Mw_Sensitivity_4),
                                new ChoiceOption(4, R.string.A4200_Area_setting_display_Mw_Sensitivity_5),
                                new ChoiceOption(5, R.string.A4200_Area_setting_display_Mw_Sensitivity_6),
                                new ChoiceOption(6, R.string.A4200_Area_setting_display_Mw_Sensitivity_7),
                                new ChoiceOption(7, R.string.A4200_Area_setting_display_Mw_Sensitivity_8),
                                new ChoiceOption(8, R.string.A4200_Area_setting_display_Mw_Sensitivity_9)
                        )
                )
        );

        // Pre-area sensitivity uses the same 0 to 8 scale, with its own label strings.
        categoryMicrowaveArea.put(
                SettingItem.AREA_INFO_MW_AREA_PRE_SENSITIVITY,
                new ListSettingItem(
                        SettingItem.AREA_INFO_MW_AREA_PRE_SENSITIVITY,
                        R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_1),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_2),
                                new ChoiceOption(2, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_3),
                                new ChoiceOption(3, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_4),
                                new ChoiceOption(4, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_5),
                                new ChoiceOption(5, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_6),
                                new ChoiceOption(6, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_7),
                                new ChoiceOption(7, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_8),
                                new ChoiceOption(8, R.string.A4200_Area_setting_display_Mw_Pre_Sensitivity_9)
                        )
                )
        );

        // In this list 0 goes with the Non label and 1 to 3 go with labels 1 to 3, so here a value
        // equals its label number instead of being one less.
        categoryMicrowaveArea.put(
                SettingItem.AREA_INFO_MW_AREA_IMMUNITY,
                new ListSettingItem(
                        SettingItem.AREA_INFO_MW_AREA_IMMUNITY,
                        R.string.A4200_Area_setting_display_Mw_Immunity,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Mw_Immunity_Non),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Mw_Immunity_1),
                                new ChoiceOption(2, R.string.A4200_Area_setting_display_Mw_Immunity_2),
                                new ChoiceOption(3, R.string.A4200_Area_setting_display_Mw_Immunity_3)
                        )
                )
        );

        // Three direction choices, stored as 0, 1 and 2.
        categoryMicrowaveArea.put(
                SettingItem.AREA_INFO_MW_AREA_DIRECTION,
                new ListSettingItem(
                        SettingItem.AREA_INFO_MW_AREA_DIRECTION,
                        R.string.A4200_Area_setting_display_Direction,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Direction_Bi),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Direction_Uni),
                                new ChoiceOption(2, R.string.A4200_Area_setting_display_Direction_Autocaution)
                        )
                )
        );

        // Only the cross row receives this options object, which raises its title weight to 1.4f.
        // The other microwave rows use the constructor without options.
        ItemViewOptions crossOptions = new ItemViewOptions();
        crossOptions.titleViewWeight = 1.4f;

        // Same 0 to 3 layout as immunity, with the options object passed as a fifth argument.
        categoryMicrowaveArea.put(
                SettingItem.AREA_INFO_MW_AREA_CROSS,
                new ListSettingItem(
                        SettingItem.AREA_INFO_MW_AREA_CROSS,
                        R.string.A4200_Area_setting_display_Cross,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Cross_Non),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Cross_1),
                                new ChoiceOption(2, R.string.A4200_Area_setting_display_Cross_2),
                                new ChoiceOption(3, R.string.A4200_Area_setting_display_Cross_3)
                        ),
                        crossOptions
                )
        );

        // 赤外線エリア   InfraRed Area
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryInfraRedArea = new KeyIndexedMap<>();

        // Air sensitivity mirrors the microwave scale: values 0 to 8 for labels 1 to 9.
        categoryInfraRedArea.put(
                SettingItem.AREA_INFO_AIR_AREA_SENSITIVITY,
                new ListSettingItem(
                        SettingItem.AREA_INFO_AIR_AREA_SENSITIVITY,
                        R.string.A4200_Area_setting_display_Air_Sensitivity,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Air_Sensitivity_1),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Air_Sensitivity_2),
                                new ChoiceOption(2, R.string.A4200_Area_setting_display_Air_Sensitivity_3),
                                new ChoiceOption(3, R.string.A4200_Area_setting_display_Air_Sensitivity_4),
                                new ChoiceOption(4, R.string.A4200_Area_setting_display_Air_Sensitivity_5),
                                new ChoiceOption(5, R.string.A4200_Area_setting_display_Air_Sensitivity_6),
                                new ChoiceOption(6, R.string.A4200_Area_setting_display_Air_Sensitivity_7),
                                new ChoiceOption(7, R.string.A4200_Area_setting_display_Air_Sensitivity_8),
                                new ChoiceOption(8, R.string.A4200_Area_setting_display_Air_Sensitivity_9)
                        )
                )
        );

        // These stored values are not positions. Each option carries its own number, and the
        // labels read as ten to one in seconds: 20 goes with 2s, 300 with 30s, 600 with 1m and
        // 6000 with 10m. 65000 goes with the Infinity label. The int before the list is 20, the
        // first option's value, rather than 0.
        categoryInfraRedArea.put(
                SettingItem.AREA_INFO_AIR_AREA_PRESENCE_TIMER,
                new ListSettingItem(
                        SettingItem.AREA_INFO_AIR_AREA_PRESENCE_TIMER,
                        R.string.A4200_Area_setting_display_Presence_Timer,
                        20,
                        Arrays.asList(
                                new ChoiceOption(20, R.string.A4200_Area_setting_display_Presence_2s),
                                new ChoiceOption(100, R.string.A4200_Area_setting_display_Presence_10s),
                                new ChoiceOption(300, R.string.A4200_Area_setting_display_Presence_30s),
                                new ChoiceOption(600, R.string.A4200_Area_setting_display_Presence_1m),
                                new ChoiceOption(1800, R.string.A4200_Area_setting_display_Presence_3m),
                                new ChoiceOption(6000, R.string.A4200_Area_setting_display_Presence_10m),
                                new ChoiceOption(65000, R.string.A4200_Area_setting_display_Presence_Infinity)
                        )
                )
        );

        // Multiple areas switch, with false as its last argument like the other switches.
        categoryInfraRedArea.put(
                SettingItem.AREA_INFO_AIR_AREA_MULTIPLE_AREAS,
                new SwitchSettingItem(
                        SettingItem.AREA_INFO_AIR_AREA_MULTIPLE_AREAS,
                        R.string.A4200_Area_setting_display_Multiple_Areas,
                        false)
        );

        // Four choices, labelled A to D, stored as 0 to 3.
        categoryInfraRedArea.put(
                SettingItem.AREA_INFO_AIR_AREA_FREQUENCY,
                new ListSettingItem(
                        SettingItem.AREA_INFO_AIR_AREA_FREQUENCY,
                        R.string.A4200_Area_setting_display_Frequency,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Frequency_A),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Frequency_B),
                                new ChoiceOption(2, R.string.A4200_Area_setting_display_Frequency_C),
                                new ChoiceOption(3, R.string.A4200_Area_setting_display_Frequency_D)
                        )
                )
        );

        // Both branches put a row under the same AREA_INFO_AIR_AREA_DEPTH key, so exactly one
        // depth row exists in either layout. The two-row layout offers two depth choices and two
        // width rows; any other row mode offers three of each.
        if (getRowMode() == DeviceSeries.TWO.value) {

            // Two-row depth keeps the values 0 and 2 and leaves out 1. Here 0 goes with the Row2
            // label, but in the other branch 0 goes with Row3; 2 goes with Row1 in both branches.
            categoryInfraRedArea.put(
                    SettingItem.AREA_INFO_AIR_AREA_DEPTH,
                    new ListSettingItem(
                            SettingItem.AREA_INFO_AIR_AREA_DEPTH,
                            R.string.A4200_Area_setting_display_Depth,
                            0,
                            Arrays.asList(
                                    new ChoiceOption(0, R.string.A4200_Area_setting_display_Depth_Row2),
                                    new ChoiceOption(2, R.string.A4200_Area_setting_display_Depth_Row1)
                            )
                    )
            );

            // First width row, keyed WIDTH_ROW1 and titled with the Row1 string.
            addWidthSettings(
                    categoryInfraRedArea,
                    SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW1,
                    R.string.A4200_Area_setting_display_Width_Row1
            );

            // The second width row uses the WIDTH_ROW3 key with the Row2 title. As a result,
            // two-row mode has no WIDTH_ROW2 entry, and its second row shares a key with the
            // three-row branch's Row3 row.
            addWidthSettings(
                    categoryInfraRedArea,
                    SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW3,
                    R.string.A4200_Area_setting_display_Width_Row2
            );

        } else {

            // Three depth choices, 0, 1 and 2, go with the Row3, Row2 and Row1 labels, so the
            // stored value counts up while the row label counts down.
            categoryInfraRedArea.put(
                    SettingItem.AREA_INFO_AIR_AREA_DEPTH,
                    new ListSettingItem(
                            SettingItem.AREA_INFO_AIR_AREA_DEPTH,
                            R.string.A4200_Area_setting_display_Depth,
                            0,
                            Arrays.asList(
                                    new ChoiceOption(0, R.string.A4200_Area_setting_display_Depth_Row3),
                                    new ChoiceOption(1, R.string.A4200_Area_setting_display_Depth_Row2),
                                    new ChoiceOption(2, R.string.A4200_Area_setting_display_Depth_Row1)
                            )
                    )
            );

            // One width row per key, ROW1 to ROW3, each titled with the matching row label. All
            // three go through addWidthSettings, so they offer the same choice list.
            addWidthSettings(
                    categoryInfraRedArea,
                    SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW1,
                    R.string.A4200_Area_setting_display_Width_Row1
            );

            addWidthSettings(
                    categoryInfraRedArea,
                    SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW2,
                    R.string.A4200_Area_setting_display_Width_Row2
            );

            addWidthSettings(
                    categoryInfraRedArea,
                    SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW3,
                    R.string.A4200_Area_setting_display_Width_Row3
            );

        }

        // In both branches this row is put after the width rows. It uses the same 0 to 3 layout as
        // microwave immunity, with 0 on the Non label.
        categoryInfraRedArea.put(
                SettingItem.AREA_INFO_AIR_AREA_IMMUNITY,
                new ListSettingItem(
                        SettingItem.AREA_INFO_AIR_AREA_IMMUNITY,
                        R.string.A4200_Area_setting_display_Air_Immunity,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Air_Immunity_Non),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Air_Immunity_1),
                                new ChoiceOption(2, R.string.A4200_Area_setting_display_Air_Immunity_2),
                                new ChoiceOption(3, R.string.A4200_Area_setting_display_Air_Immunity_3)
                        )
                )
        );

        // The first option and the int before the list are both 65000, which goes with the Non
        // label. The other options run from 0 to 100 in steps of 10 and go with the 0s to 10s
        // labels; for example, 30 goes with 3s. That makes twelve choices in all.
        categoryInfraRedArea.put(
                SettingItem.AREA_INFO_AIR_AREA_DOOR,
                new ListSettingItem(
                        SettingItem.AREA_INFO_AIR_AREA_DOOR,
                        R.string.A4200_Area_setting_display_Door_Cancel,
                        65000,
                        Arrays.asList(
                                new ChoiceOption(65000, R.string.A4200_Area_setting_display_Door_Non),
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Door_0s),
                                new ChoiceOption(10, R.string.A4200_Area_setting_display_Door_1s),
                                new ChoiceOption(20, R.string.A4200_Area_setting_display_Door_2s),
                                new ChoiceOption(30, R.string.A4200_Area_setting_display_Door_3s),
                                new ChoiceOption(40, R.string.A4200_Area_setting_display_Door_4s),
                                new ChoiceOption(50, R.string.A4200_Area_setting_display_Door_5s),
                                new ChoiceOption(60, R.string.A4200_Area_setting_display_Door_6s),
                                new ChoiceOption(70, R.string.A4200_Area_setting_display_Door_7s),
                                new ChoiceOption(80, R.string.A4200_Area_setting_display_Door_8s),
                                new ChoiceOption(90, R.string.A4200_Area_setting_display_Door_9s),
                                new ChoiceOption(100, R.string.A4200_Area_setting_display_Door_10s)
                        )
                )
        );

        // Microwave category first, then air. Each category passes its own group to all three
        // hooks.
        categories.put(
                SettingGroup.AREA_MICROWAVE_AREA,
                new SettingCategory(
                        SettingGroup.AREA_MICROWAVE_AREA,
                        R.string.A4200_Area_setting_display_Mw_Area,
                        getIconId(SettingGroup.AREA_MICROWAVE_AREA),
                        getImageId(SettingGroup.AREA_MICROWAVE_AREA),
                        getHelpId(SettingGroup.AREA_MICROWAVE_AREA),
                        categoryMicrowaveArea
                )
        );

        categories.put(
                SettingGroup.AREA_AIR_AREA,
                new SettingCategory(
                        SettingGroup.AREA_AIR_AREA,
                        R.string.A4200_Area_setting_display_Air_Area,
                        getIconId(SettingGroup.AREA_AIR_AREA),
                        getImageId(SettingGroup.AREA_AIR_AREA),
                        getHelpId(SettingGroup.AREA_AIR_AREA),
                        categoryInfraRedArea
                )
        );

        getName();
        return categories;
    }

    /**
     * Adds one width list row under item, with title as its string id. The method is final, so
     * every subclass gets the same width choices. Each call builds its own ItemViewOptions, so no
     * two width rows share an options object. Despite the parameter's name, any row map can be
     * passed.
     */
    public final void addWidthSettings(KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryInfraRedArea,
                               SettingItem item, int title) {

        // Turns on title indent and title auto-size. extraResId points at the area indent
        // dimension, which keeps these rows apart from the information tab's access rows, since
        // those use main_information_indent_size.
        ItemViewOptions widthOptions = new ItemViewOptions();
        widthOptions.titleIndentEnabled = true;
        widthOptions.titleAutoSizeEnabled = true;
        widthOptions.extraResId = R.dimen.main_area_setting_indent_size;

        // In display order the width values run 0, 1, 3, 8, 12, 9, which is neither contiguous nor
        // ascending: the fifth choice stores 12 and the sixth stores 9. A stored value therefore
        // cannot be turned into a list position by arithmetic, and code handling this row has to
        // match on the value.
        categoryInfraRedArea.put(
                item,
                new ListSettingItem(
                        item,
                        title,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4200_Area_setting_display_Width_1),
                                new ChoiceOption(1, R.string.A4200_Area_setting_display_Width_2),
                                new ChoiceOption(3, R.string.A4200_Area_setting_display_Width_3),
                                new ChoiceOption(8, R.string.A4200_Area_setting_display_Width_4),
                                new ChoiceOption(12, R.string.A4200_Area_setting_display_Width_5),
                                new ChoiceOption(9, R.string.A4200_Area_setting_display_Width_6)
                        ),
                        widthOptions
                )
        );

    }

    /**
     * Builds the output tab with activation, supplemental safety and aux output categories. Each
     * category has switches keyed by MW and AIR, an out-point list with NO and NC choices and a
     * hold-time list. Only activation also has a response-time list, and only aux has a third
     * switch, for pre MW.
     */
    public KeyIndexedMap<SettingGroup, SettingCategory> getOutputSettings() {
        getName();

        KeyIndexedMap<SettingGroup, SettingCategory> categories = new KeyIndexedMap<>();

        // 起動出力
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryActivationOutput = new KeyIndexedMap<>();

        // MW switch for the activation output, with false as its last argument.
        categoryActivationOutput.put(
                SettingItem.OUTPUT_INFO_BOOT_MW,
                new SwitchSettingItem(
                        SettingItem.OUTPUT_INFO_BOOT_MW,
                        R.string.A4400_Output_setting_display_Boot_Mw,
                        false
                )
        );

        // AIR switch for the activation output, built like the MW switch.
        categoryActivationOutput.put(
                SettingItem.OUTPUT_INFO_BOOT_AIR,
                new SwitchSettingItem(
                        SettingItem.OUTPUT_INFO_BOOT_AIR,
                        R.string.A4400_Output_setting_display_Boot_Air,
                        false
                )
        );

        // Out point stores 0 with the NO label and 1 with the NC label. The safety and other
        // out-point lists below use the same pair.
        categoryActivationOutput.put(
                SettingItem.OUTPUT_INFO_BOOT_OUT_POINT,
                new ListSettingItem(
                        SettingItem.OUTPUT_INFO_BOOT_OUT_POINT,
                        R.string.A4400_Output_setting_display_Boot_Out,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4400_Output_setting_display_Boot_Out_NO),
                                new ChoiceOption(1, R.string.A4400_Output_setting_display_Boot_Out_NC)
                        )
                )
        );

        // Each hold value goes with a label one hundred times larger in milliseconds, from 5 with
        // 500ms up to 30 with 3000ms, in steps of 5. The int before the list is 5, the first
        // option, not 0.
        categoryActivationOutput.put(
                SettingItem.OUTPUT_INFO_BOOT_HOLD_TIME,
                new ListSettingItem(
                        SettingItem.OUTPUT_INFO_BOOT_HOLD_TIME,
                        R.string.A4400_Output_setting_display_Boot_Hold,
                        5,
                        Arrays.asList(
                                new ChoiceOption(5, R.string.A4400_Output_setting_display_Boot_Hold_500ms),
                                new ChoiceOption(10, R.string.A4400_Output_setting_display_Boot_Hold_1000ms),
                                new ChoiceOption(15, R.string.A4400_Output_setting_display_Boot_Hold_1500ms),
                                new ChoiceOption(20, R.string.A4400_Output_setting_display_Boot_Hold_2000ms),
                                new ChoiceOption(25, R.string.A4400_Output_setting_display_Boot_Hold_2500ms),
                                new ChoiceOption(30, R.string.A4400_Output_setting_display_Boot_Hold_3000ms)
                        )
                )
        );

        // Response time starts at 0 with the Normal label, then runs 5 to 30 with the 500ms to
        // 3000ms labels. That is the hold-time scale plus one leading choice, seven choices in
        // all.
        categoryActivationOutput.put(
                SettingItem.OUTPUT_INFO_BOOT_RESPONSE_TIME,
                new ListSettingItem(
                        SettingItem.OUTPUT_INFO_BOOT_RESPONSE_TIME,
                        R.string.A4400_Output_setting_display_Boot_Res,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4400_Output_setting_display_Boot_Res_Normal),
                                new ChoiceOption(5, R.string.A4400_Output_setting_display_Boot_Res_500ms),
                                new ChoiceOption(10, R.string.A4400_Output_setting_display_Boot_Res_1000ms),
                                new ChoiceOption(15, R.string.A4400_Output_setting_display_Boot_Res_1500ms),
                                new ChoiceOption(20, R.string.A4400_Output_setting_display_Boot_Res_2000ms),
                                new ChoiceOption(25, R.string.A4400_Output_setting_display_Boot_Res_2500ms),
                                new ChoiceOption(30, R.string.A4400_Output_setting_display_Boot_Res_3000ms)
                        )
                )
        );

        // 補助出力
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryAssistSettings = new KeyIndexedMap<>();

        // Supplemental safety mirrors activation without a response-time row: MW and AIR switches,
        // then out point and hold time.
        categoryAssistSettings.put(
                SettingItem.OUTPUT_INFO_SAFETY_MW,
                new SwitchSettingItem(
                        SettingItem.OUTPUT_INFO_SAFETY_MW,
                        R.string.A4400_Output_setting_display_Safety_Mw,
                        false
                )
        );

        // AIR switch for the safety output.
        categoryAssistSettings.put(
                SettingItem.OUTPUT_INFO_SAFETY_AIR,
                new SwitchSettingItem(
                        SettingItem.OUTPUT_INFO_SAFETY_AIR,
                        R.string.A4400_Output_setting_display_Safety_Air,
                        false
                )
        );

        // Same 0 for NO and 1 for NC as the activation out point.
        categoryAssistSettings.put(
                SettingItem.OUTPUT_INFO_SAFETY_OUT_POINT,

                new ListSettingItem(
                        SettingItem.OUTPUT_INFO_SAFETY_OUT_POINT,
                        R.string.A4400_Output_setting_display_Safety_Out,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4400_Output_setting_display_Safety_Out_NO),
                                new ChoiceOption(1, R.string.A4400_Output_setting_display_Safety_Out_NC)
                        )
                )
        );

        // Same six hold values, 5 to 30, with 5 first and before the list, as in activation.
        categoryAssistSettings.put(
                SettingItem.OUTPUT_INFO_SAFETY_HOLD_TIME,
                new ListSettingItem(
                        SettingItem.OUTPUT_INFO_SAFETY_HOLD_TIME,
                        R.string.A4400_Output_setting_display_Safety_Hold,
                        5,
                        Arrays.asList(
                                new ChoiceOption(5, R.string.A4400_Output_setting_display_Safety_Hold_500ms),
                                new ChoiceOption(10, R.string.A4400_Output_setting_display_Safety_Hold_1000ms),
                                new ChoiceOption(15, R.string.A4400_Output_setting_display_Safety_Hold_1500ms),
                                new ChoiceOption(20, R.string.A4400_Output_setting_display_Safety_Hold_2000ms),
                                new ChoiceOption(25, R.string.A4400_Output_setting_display_Safety_Hold_2500ms),
                                new ChoiceOption(30, R.string.A4400_Output_setting_display_Safety_Hold_3000ms)
                        )
                )
        );

        // そのほかの出力
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryOtherSettings = new KeyIndexedMap<>();

        // The aux output has three switches where the other two categories have two: MW, AIR and
        // pre MW.
        categoryOtherSettings.put(
                SettingItem.OUTPUT_INFO_OTHER_MW,
                new SwitchSettingItem(
                        SettingItem.OUTPUT_INFO_OTHER_MW,
                        R.string.A4400_Output_setting_display_Other_Mw,
                        false
                )
        );

        // AIR switch for the aux output.
        categoryOtherSettings.put(
                SettingItem.OUTPUT_INFO_OTHER_AIR,
                new SwitchSettingItem(
                        SettingItem.OUTPUT_INFO_OTHER_AIR,
                        R.string.A4400_Output_setting_display_Other_Air,
                        false
                )
        );

        // Pre MW switch, found only in the aux category.
        categoryOtherSettings.put(
                SettingItem.OUTPUT_INFO_OTHER_PRE_MW,
                new SwitchSettingItem(
                        SettingItem.OUTPUT_INFO_OTHER_PRE_MW,
                        R.string.A4400_Output_setting_display_Other_Mw_Pre,
                        false
                )
        );

        // Aux out point, again 0 for NO and 1 for NC.
        categoryOtherSettings.put(
                SettingItem.OUTPUT_INFO_OTHER_OUT_POINT,
                new ListSettingItem(
                        SettingItem.OUTPUT_INFO_OTHER_OUT_POINT,
                        R.string.A4400_Output_setting_display_Other_Out,
                        0,
                        Arrays.asList(
                                new ChoiceOption(0, R.string.A4400_Output_setting_display_Other_Out_NO),
                                new ChoiceOption(1, R.string.A4400_Output_setting_display_Other_Out_NC)
                        )
                )
        );

        // Same hold-time scale and first value as the activation and safety hold lists.
        categoryOtherSettings.put(
                SettingItem.OUTPUT_INFO_OTHER_HOLD_TIME,
                new ListSettingItem(
                        SettingItem.OUTPUT_INFO_OTHER_HOLD_TIME,
                        R.string.A4400_Output_setting_display_Other_Hold,
                        5,
                        Arrays.asList(
                                new ChoiceOption(5, R.string.A4400_Output_setting_display_Other_Hold_500ms),
                                new ChoiceOption(10, R.string.A4400_Output_setting_display_Other_Hold_1000ms),
                                new ChoiceOption(15, R.string.A4400_Output_setting_display_Other_Hold_1500ms),
                                new ChoiceOption(20, R.string.A4400_Output_setting_display_Other_Hold_2000ms),
                                new ChoiceOption(25, R.string.A4400_Output_setting_display_Other_Hold_2500ms),
                                new ChoiceOption(30, R.string.A4400_Output_setting_display_Other_Hold_3000ms)
                        )
                )
        );

        // The three output categories are put in the same order in which their row maps were
        // built.
        categories.put(
                SettingGroup.OUT_ACTIVATION_OUTPUT,
                new SettingCategory(
                        SettingGroup.OUT_ACTIVATION_OUTPUT,
                        R.string.A4400_Output_setting_display_Boot,
                        getIconId(SettingGroup.OUT_ACTIVATION_OUTPUT),
                        getImageId(SettingGroup.OUT_ACTIVATION_OUTPUT),
                        getHelpId(SettingGroup.OUT_ACTIVATION_OUTPUT),
                        categoryActivationOutput
                )
        );

        // Safety category, wrapping the switches, out point and hold time built for it.
        categories.put(
                SettingGroup.OUT_SUPPLEMENTAL_SAFETY_OUTPUT,
                new SettingCategory(
                        SettingGroup.OUT_SUPPLEMENTAL_SAFETY_OUTPUT,
                        R.string.A4400_Output_setting_display_Safety,
                        getIconId(SettingGroup.OUT_SUPPLEMENTAL_SAFETY_OUTPUT),
                        getImageId(SettingGroup.OUT_SUPPLEMENTAL_SAFETY_OUTPUT),
                        getHelpId(SettingGroup.OUT_SUPPLEMENTAL_SAFETY_OUTPUT),
                        categoryAssistSettings
                )
        );

        // Aux category, wrapping the five rows built for it.
        categories.put(
                SettingGroup.OUT_AUX_OUTPUT,
                new SettingCategory(
                        SettingGroup.OUT_AUX_OUTPUT,
                        R.string.A4400_Output_setting_display_Other,
                        getIconId(SettingGroup.OUT_AUX_OUTPUT),
                        getImageId(SettingGroup.OUT_AUX_OUTPUT),
                        getHelpId(SettingGroup.OUT_AUX_OUTPUT),
                        categoryOtherSettings
                )
        );

        getName();
        return categories;
    }

    /**
     * Returns an empty but non-null map. Because of that, getVisibleGroups keeps the LINK tab even
     * though it has no categories.
     */
    public KeyIndexedMap<SettingGroup, SettingCategory> getLinkSettings() {
        getName();

        KeyIndexedMap<SettingGroup, SettingCategory> categories = new KeyIndexedMap<>();
        //  设置項目がないため、画面の表示は箱のみ表示
        //  ＜未対応＞

        getName();
        return categories;
    }

    /**
     * Builds the information tab with device info, version and access categories. Most rows are
     * text rows; change name and change password are LabeledSettingItem rows. Several rows receive
     * ItemViewOptions that adjust their title or value weight.
     */
    public KeyIndexedMap<SettingGroup, SettingCategory> getInformationSettings() {
        getName();

        KeyIndexedMap<SettingGroup, SettingCategory> categories = new KeyIndexedMap<>();

        // 装置情報
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryDeviceInfo = new KeyIndexedMap<>();

        // Change name and change password take only a key and a title, like the error history row
        // in the status tab.
        categoryDeviceInfo.put(
                SettingItem.INFORMATION_DEVICE_CHANGE_NAME,
                new LabeledSettingItem(
                        SettingItem.INFORMATION_DEVICE_CHANGE_NAME,
                        R.string.A4600_Other_setting_display_Change_Name
                )
        );

        categoryDeviceInfo.put(
                SettingItem.INFORMATION_DEVICE_CHANGE_PASSWORD,
                new LabeledSettingItem(
                        SettingItem.INFORMATION_DEVICE_CHANGE_PASSWORD,
                        R.string.A4600_Other_setting_display_Change_Password
                )
        );

        // Address and site name each get their own options object with title weight 0.5f. They are
        // separate instances even though they hold the same value.
        ItemViewOptions addressOptions = new ItemViewOptions();
        addressOptions.titleViewWeight = 0.5f;

        // Text row that takes the options object as a third argument.
        categoryDeviceInfo.put(
                SettingItem.INFORMATION_DEVICE_ADDRESS,
                new TextSettingItem(
                        SettingItem.INFORMATION_DEVICE_ADDRESS,
                        R.string.A4600_Other_setting_display_Address,
                        addressOptions
                )
        );

        ItemViewOptions siteNameOptions = new ItemViewOptions();
        siteNameOptions.titleViewWeight = 0.5f;

        categoryDeviceInfo.put(
                SettingItem.INFORMATION_DEVICE_SITE_NAME,
                new TextSettingItem(
                        SettingItem.INFORMATION_DEVICE_SITE_NAME,
                        R.string.A4600_Other_setting_display_Site_Name,
                        siteNameOptions
                )
        );

        // バージョン情報
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryVersion = new KeyIndexedMap<>();

        // One options object with value weight 0.5f is built once and passed to both version rows,
        // so both rows receive the same instance.
        ItemViewOptions versionOptions = new ItemViewOptions();
        versionOptions.valueViewWeight = 0.5f;

        categoryVersion.put(
                SettingItem.INFORMATION_VERSION_SOFTWARE,
                new TextSettingItem(
                        SettingItem.INFORMATION_VERSION_SOFTWARE,
                        R.string.A4600_Other_setting_display_Version_Software,
                        versionOptions
                )
        );

        categoryVersion.put(
                SettingItem.INFORMATION_VERSION_FIRMWARE,
                new TextSettingItem(
                        SettingItem.INFORMATION_VERSION_FIRMWARE,
                        R.string.A4600_Other_setting_display_Version_Firmware,
                        versionOptions
                )
        );

        //アクセス情報
        KeyIndexedMap<SettingItem, app.settings.item.SettingItem> categoryAccess = new KeyIndexedMap<>();

        // Built before the access rows but passed only to the name and company rows. It sets
        // indent with main_information_indent_size and title weight 0.5f. Total, prev and last use
        // the constructor without options.
        ItemViewOptions accessOptions = new ItemViewOptions();
        accessOptions.titleIndentEnabled = true;
        accessOptions.extraResId = R.dimen.main_information_indent_size;
        accessOptions.titleViewWeight = 0.5f;

        // Total, prev and last are text rows built from a key and a title only.
        categoryAccess.put(
                SettingItem.INFORMATION_ACCESS_TOTAL,
                new TextSettingItem(
                        SettingItem.INFORMATION_ACCESS_TOTAL,
                        R.string.A4600_Other_setting_display_Access_Total
                )
        );

        categoryAccess.put(
                SettingItem.INFORMATION_ACCESS_PREV,
                new TextSettingItem(
                        SettingItem.INFORMATION_ACCESS_PREV,
                        R.string.A4600_Other_setting_display_Access_Prev
                )
        );

        // Name and company rows under prev share accessOptions.
        categoryAccess.put(
                SettingItem.INFORMATION_ACCESS_PREV_NAME,
                new TextSettingItem(
                        SettingItem.INFORMATION_ACCESS_PREV_NAME,
                        R.string.A4600_Other_setting_display_Access_Prev_Name,
                        accessOptions
                )
        );

        categoryAccess.put(
                SettingItem.INFORMATION_ACCESS_PREV_COMPANY,
                new TextSettingItem(
                        SettingItem.INFORMATION_ACCESS_PREV_COMPANY,
                        R.string.A4600_Other_setting_display_Access_Prev_Company,
                        accessOptions
                )
        );

        categoryAccess.put(
                SettingItem.INFORMATION_ACCESS_LAST,
                new TextSettingItem(
                        SettingItem.INFORMATION_ACCESS_LAST,
                        R.string.A4600_Other_setting_display_Access_Last
                )
        );

        // Name and company rows under last share the same accessOptions instance as the prev rows.
        categoryAccess.put(
                SettingItem.INFORMATION_ACCESS_LAST_NAME,
                new TextSettingItem(
                        SettingItem.INFORMATION_ACCESS_LAST_NAME,
                        R.string.A4600_Other_setting_display_Access_Last_Name,
                        accessOptions
                )
        );

        categoryAccess.put(
                SettingItem.INFORMATION_ACCESS_LAST_COMPANY,
                new TextSettingItem(
                        SettingItem.INFORMATION_ACCESS_LAST_COMPANY,
                        R.string.A4600_Other_setting_display_Access_Last_Company,
                        accessOptions
                )
        );

        // Three categories, put in the order device info, version, access.
        categories.put(
                SettingGroup.OTHER_SETTING_DEVICE_INFORMATION,
                new SettingCategory(
                        SettingGroup.OTHER_SETTING_DEVICE_INFORMATION,
                        R.string.A4600_Other_setting_display_Device_Info,
                        getIconId(SettingGroup.OTHER_SETTING_DEVICE_INFORMATION),
                        getImageId(SettingGroup.OTHER_SETTING_DEVICE_INFORMATION),
                        getHelpId(SettingGroup.OTHER_SETTING_DEVICE_INFORMATION),
                        categoryDeviceInfo
                )
        );

        categories.put(
                SettingGroup.OTHER_SETTING_VERSION_INFORMATION,
                new SettingCategory(
                        SettingGroup.OTHER_SETTING_VERSION_INFORMATION,
                        R.string.A4600_Other_setting_display_Version,
                        getIconId(SettingGroup.OTHER_SETTING_VERSION_INFORMATION),
                        getImageId(SettingGroup.OTHER_SETTING_VERSION_INFORMATION),
                        getHelpId(SettingGroup.OTHER_SETTING_VERSION_INFORMATION),
                        categoryVersion
                )
        );

        categories.put(
                SettingGroup.OTHER_SETTING_ACCESS_INFORMATION,
                new SettingCategory(
                        SettingGroup.OTHER_SETTING_ACCESS_INFORMATION,
                        R.string.A4600_Other_setting_display_Access,
                        getIconId(SettingGroup.OTHER_SETTING_ACCESS_INFORMATION),
                        getImageId(SettingGroup.OTHER_SETTING_ACCESS_INFORMATION),
                        getHelpId(SettingGroup.OTHER_SETTING_ACCESS_INFORMATION),
                        categoryAccess
                )
        );

        getName();
        return categories;
    }

    /**
     * getClass resolves on the instance, so this returns the concrete subclass's simple name
     * rather than SettingsMenu.
     */
    public String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Calls the five tab builders in the order status, area, output, link, information, and keys
     * each result by its MainTab. Because each builder creates new objects, every call rebuilds
     * the whole menu and calls every subclass hook again.
     */
    public KeyIndexedMap<MainTab, KeyIndexedMap<SettingGroup, SettingCategory>> getAllSettings() {

        KeyIndexedMap<MainTab, KeyIndexedMap<SettingGroup, SettingCategory>> map = new KeyIndexedMap<>();

        map.put(
                MainTab.STATUS,
                getStatusSettings()
        );

        map.put(
                MainTab.AREA_SETTING,
                getAreaSettings()
        );

        map.put(
                MainTab.OUTPUT_SETTING,
                getOutputSettings()
        );

        map.put(
                MainTab.LINK,
                getLinkSettings()
        );

        map.put(
                MainTab.INFORMATION,
                getInformationSettings()
        );

        // Holds one entry per tab put above, five in all.
        return map;
    }

    /**
     * Starts from MainTab.values() and returns, in that declaration order, the tabs for which the
     * settings map gives a non-null entry. The order of the result comes from the enum, not from
     * the order in which getAllSettings puts the tabs.
     */
    public List<MainTab> getVisibleGroups() {

        // デフォルトではすべて表示
        List<MainTab> visibleGroups = Arrays.asList(MainTab.values());

        // Builds every tab just to learn which tabs have a map, so each call costs a full menu
        // build, including all the hook calls.
        KeyIndexedMap<MainTab, KeyIndexedMap<SettingGroup, SettingCategory>> allSettings = getAllSettings();

        // keep only the tabs that have a settings map
        return Stream.of(visibleGroups)
                .filter(group -> allSettings.get(group) != null)
                .toList();
    }
}
