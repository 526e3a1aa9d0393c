/*
 * Holds one set of microwave-area and air-area detection values as public fields with defaults,
 * compares two sets field by field, reads a single value by SettingItem as an int, and copies
 * itself. Because every field is a primitive, clone yields a fully independent copy, and isSameAs
 * against such a copy reports whether any of the fifteen values differs.
 */
package app.device.config;

import app.device.setting.SettingItem;

/**
 * Device settings data class.
 *
 * Contains microwave area and air area sensitivity settings.
 */
public class DeviceSettings implements Cloneable {

    /**
     * [MICROWAVE_AREA] Detection sensitivity
     */
    public int mwAreaSensitivity = 4;

    /**
     * [MICROWAVE_AREA] Pre-detection sensitivity
     */
    public int mwAreaPreSensitivity = 8;

    /**
     * [MICROWAVE_AREA] Immunity
     */
    public int mwAreaImmunity = 0;

    /**
     * [MICROWAVE_AREA] Direction selection
     */
    public int mwAreaDirection = 1;

    /**
     * [MICROWAVE_AREA] Crossing plane selection
     */
    public int mwAreaCross = 0;

    /**
     * [AIR_AREA] Detection sensitivity
     */
    public int airAreaSensitivity = 4;

    /**
     * [AIR_AREA] Presence timer
     */
    public int airAreaPresenceTimer = 600;

    /**
     * [AIR_AREA] Multiple areas
     */
    public boolean airAreaMultipleAreas = false;

    /**
     * [AIR_AREA] Frequency
     */
    public int airAreaFrequency = 0;

    /**
     * [AIR_AREA] Depth
     */
    public int airAreaDepth = 0;

    /**
     * [AIR_AREA] Width Row 1
     */
    public int airAreaWidthRow1 = 0;

    /**
     * [AIR_AREA] Width Row 2
     */
    public int airAreaWidthRow2 = 0;

    /**
     * [AIR_AREA] Width Row 3
     */
    public int airAreaWidthRow3 = 0;

    /**
     * [AIR_AREA] Immunity
     */
    public int airAreaImmunity = 0;

    /**
     * [AIR_AREA] Door
     */
    public int airAreaDoor = 65_000;

    /// <summary>
    /// 設定値が一致するかを判別する</summary>
    /// <param name="settings">現在の設定値</param>
    /// <returns>設定値が一致するか</returns>
    public boolean isSameAs(DeviceSettings settings) {
        // Compares all fifteen fields with == and returns false at the first mismatch. A null
        // argument throws NullPointerException on the first field read. A field added to the class
        // but not here would never count as a difference.
        return mwAreaSensitivity == settings.mwAreaSensitivity
            && mwAreaPreSensitivity == settings.mwAreaPreSensitivity
            && mwAreaImmunity == settings.mwAreaImmunity
            && mwAreaDirection == settings.mwAreaDirection
            && mwAreaCross == settings.mwAreaCross
            && airAreaSensitivity == settings.airAreaSensitivity
            && airAreaPresenceTimer == settings.airAreaPresenceTimer
            && airAreaMultipleAreas == settings.airAreaMultipleAreas
            && airAreaFrequency == settings.airAreaFrequency
            && airAreaDepth == settings.airAreaDepth
            && airAreaWidthRow1 == settings.airAreaWidthRow1
            && airAreaWidthRow2 == settings.airAreaWidthRow2
            && airAreaWidthRow3 == settings.airAreaWidthRow3
            && airAreaImmunity == settings.airAreaImmunity
            && airAreaDoor == settings.airAreaDoor;
    }

    /**
     * SettingItemに対応する数値の内容を返す
     * @param type 対象のSettingItem
     * @param settings 対象の設定値
     * @return 対象のSettingItemの内容
     */
    public static int getValue(SettingItem type, DeviceSettings settings) {
        // Switching on a null type throws NullPointerException. Each of the fifteen fields has
        // exactly one case, matched by name rather than by declaration order.
        switch (type) {
            case AREA_INFO_MW_AREA_SENSITIVITY:
                return settings.mwAreaSensitivity;
            case AREA_INFO_MW_AREA_PRE_SENSITIVITY:
                return settings.mwAreaPreSensitivity;
            case AREA_INFO_MW_AREA_IMMUNITY:
                return settings.mwAreaImmunity;
            case AREA_INFO_MW_AREA_DIRECTION:
                return settings.mwAreaDirection;
            case AREA_INFO_MW_AREA_CROSS:
                return settings.mwAreaCross;
            case AREA_INFO_AIR_AREA_SENSITIVITY:
                return settings.airAreaSensitivity;
            case AREA_INFO_AIR_AREA_PRESENCE_TIMER:
                return settings.airAreaPresenceTimer;
            case AREA_INFO_AIR_AREA_WIDTH_ROW1:
                return settings.airAreaWidthRow1;
            case AREA_INFO_AIR_AREA_WIDTH_ROW2:
                return settings.airAreaWidthRow2;
            case AREA_INFO_AIR_AREA_WIDTH_ROW3:
                return settings.airAreaWidthRow3;
            case AREA_INFO_AIR_AREA_FREQUENCY:
                return settings.airAreaFrequency;
            case AREA_INFO_AIR_AREA_DEPTH:
                return settings.airAreaDepth;
            case AREA_INFO_AIR_AREA_IMMUNITY:
                return settings.airAreaImmunity;
            case AREA_INFO_AIR_AREA_MULTIPLE_AREAS:
                // The boolean becomes 1 for true and 0 for false, so with the default false this
                // returns 0.
                return settings.airAreaMultipleAreas ? 1 : 0;
            case AREA_INFO_AIR_AREA_DOOR:
                return settings.airAreaDoor;
            // Items outside the area group, such as OUTPUT_INFO_BOOT_MW or any STATUS_ item, end
            // here and return 0, the same as a field that truly holds 0, like the default
            // mwAreaImmunity.
            default:
                return 0;
        }
    }

    @Override
    public DeviceSettings clone() {
        try {
            // Object.clone copies each field, and since all are primitives, later edits to the
            // copy never reach this object.
            return (DeviceSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; the catch is
            // needed only because the exception is checked, and this path returns null.
            e.printStackTrace();
            return null;
        }
    }
}
