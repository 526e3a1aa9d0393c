package app.device.state;

import app.device.config.DeviceSettings;
import app.device.config.OutputSettings;

/**
 * 구성 스냅샷 상태 관리
 * Configuration snapshot state
 *
 * <p>기기/출력 설정 스냅샷 데이터를 보관합니다.</p>
 */
public class ConfigSnapshot {
    /**
     * This is a shared, replaceable instance. Both snapshot fields are null until assigned.
     */
    public static ConfigSnapshot instance = new ConfigSnapshot();

    /// <summary>デバイス設定スナップショット</summary>
    public DeviceSettings deviceSettings;

    /// <summary>出力設定スナップショット</summary>
    public OutputSettings outputSettings;
}
