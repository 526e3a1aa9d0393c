package app.device.state;

import app.device.config.DeviceSettings;

/**
 * 기기 설정 스냅샷 상태 관리
 * Device settings snapshot state
 *
 * <p>기기 설정 및 이전 설정 스냅샷 데이터를 보관합니다.</p>
 */
public class SettingsSnapshot {
    /**
     * This is a shared, mutable, replaceable instance. settings and previousSettings stay null
     * until something assigns them.
     */
    public static SettingsSnapshot instance = new SettingsSnapshot();

    /**
     * 설정값
     * Item settings
     */
    public DeviceSettings settings;

    /**
     * 이전 설정값
     * Previous item settings
     */
    public DeviceSettings previousSettings;
}
