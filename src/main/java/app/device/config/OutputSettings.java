/*
 * Holds output settings in boot, safety and other groups, each with microwave and air on-off
 * flags, an output point and a hold time, plus a response time for boot and a pre-microwave flag
 * for other. isSameAs compares all fourteen fields, getValue reads one by SettingItem as an int
 * with booleans as 1 or 0, and clone copies every field.
 */
package app.device.config;

import app.device.setting.SettingItem;

/**
 * 출력 설정값 (동작 개시 / 보조 안전 / 기타 출력)
 */
public class OutputSettings implements Cloneable {

    // ========== 동작 개시 ==========
    public boolean bootMw = true;          // 마이크로파
    public boolean bootAir = true;         // 에어
    public int bootOutPoint = 0;           // 출력포인트
    /**
     * All three hold times default to 5 and all three output points to 0.
     */
    public int bootHoldTime = 5;           // 홀드시간
    public int bootResponseTime = 0;       // 응답시간

    // ========== 보조 안전 출력 ==========
    public boolean safetyMw = true;        // 마이크로파
    public boolean safetyAir = true;       // 에어
    public int safetyOutPoint = 0;         // 출력포인트
    public int safetyHoldTime = 5;         // 홀드시간

    // ========== 기타 출력 ==========
    public boolean otherMw = true;         // 마이크로파
    public boolean otherAir = true;        // 에어
    public boolean otherPreMw = true;      // 예비 마이크로파
    public int otherOutPoint = 0;          // 출력포인트
    public int otherHoldTime = 5;          // 홀드시간

    /// <summary>
    /// 설정값이 일치하는지 판별한다</summary>
    /// <param name="setting">현재 설정값</param>
    /// <returns>설정값이 일치하는지</returns>
    public boolean isSameAs(OutputSettings setting) {
        // Compares every field with ==, returning false at the first mismatch; a null argument
        // throws NullPointerException. A field left out here would never count as a change.
        return this.bootMw == setting.bootMw
            && this.bootAir == setting.bootAir
            && this.bootOutPoint == setting.bootOutPoint
            && this.bootHoldTime == setting.bootHoldTime
            && this.bootResponseTime == setting.bootResponseTime
            && this.safetyMw == setting.safetyMw
            && this.safetyAir == setting.safetyAir
            && this.safetyOutPoint == setting.safetyOutPoint
            && this.safetyHoldTime == setting.safetyHoldTime
            && this.otherMw == setting.otherMw
            && this.otherAir == setting.otherAir
            && this.otherPreMw == setting.otherPreMw
            && this.otherOutPoint == setting.otherOutPoint
            && this.otherHoldTime == setting.otherHoldTime;
    }

    /**
     * SettingItem에 해당하는 값을 반환 (OutputSettings 전용)
     * @param type 대상 SettingItem
     * @param setting 출력 설정
     * @return 설정값
     */
    public static int getValue(SettingItem type, OutputSettings setting) {
        // A null type throws NullPointerException from the switch. Each boolean flag becomes 1 for
        // true, so the default bootMw of true reads as 1.
        switch (type) {
            case OUTPUT_INFO_BOOT_MW:
                return setting.bootMw ? 1 : 0;
            case OUTPUT_INFO_BOOT_AIR:
                return setting.bootAir ? 1 : 0;
            case OUTPUT_INFO_BOOT_OUT_POINT:
                return setting.bootOutPoint;
            case OUTPUT_INFO_BOOT_HOLD_TIME:
                return setting.bootHoldTime;
            case OUTPUT_INFO_BOOT_RESPONSE_TIME:
                return setting.bootResponseTime;
            case OUTPUT_INFO_SAFETY_MW:
                return setting.safetyMw ? 1 : 0;
            case OUTPUT_INFO_SAFETY_AIR:
                return setting.safetyAir ? 1 : 0;
            case OUTPUT_INFO_SAFETY_OUT_POINT:
                return setting.safetyOutPoint;
            case OUTPUT_INFO_SAFETY_HOLD_TIME:
                return setting.safetyHoldTime;
            case OUTPUT_INFO_OTHER_MW:
                return setting.otherMw ? 1 : 0;
            case OUTPUT_INFO_OTHER_AIR:
                return setting.otherAir ? 1 : 0;
            case OUTPUT_INFO_OTHER_PRE_MW:
                return setting.otherPreMw ? 1 : 0;
            case OUTPUT_INFO_OTHER_OUT_POINT:
                return setting.otherOutPoint;
            case OUTPUT_INFO_OTHER_HOLD_TIME:
                return setting.otherHoldTime;
            // Every other item, including each AREA_INFO one, returns 0, indistinguishable from a
            // real zero such as the default bootResponseTime.
            default:
                return 0;
        }
    }

    @Override
    public OutputSettings clone() {
        try {
            // All fields are primitives, so the copy shares no state with this object.
            return (OutputSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            // super.clone does not throw because the class implements Cloneable; the checked
            // exception must still be caught, and this path returns null.
            e.printStackTrace();
            return null;
        }
    }
}
