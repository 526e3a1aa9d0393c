package app.device.state;

import android.location.Location;

import app.core.KeyIndexedMap;
import app.device.common.LinkSettingTab;
import app.device.common.MainTab;
import app.device.common.SettingsMenu;
import app.device.setting.SettingGroup;
import app.protocol.message.LocationAuthResponse;
import app.settings.item.SettingCategory;
import app.task.request.VersionInfo;

/**
 * 기기 속성 상태 관리
 * Device properties state
 *
 * <p>기기 기본 정보(이름, 버전, 위치 등)를 보관합니다.</p>
 */
public class DeviceState {
    /**
     * This is a shared, mutable instance. Every reference field starts null, and getExtraData is
     * the only member that fills one lazily.
     */
    public static DeviceState instance = new DeviceState();

    /// <summary>現在地</summary>
    public Location location;

    /// <summary>付加データ</summary>
    public ValueMap extraData;

    /// <summary>デバイス名</summary>
    public String deviceName;

    /// <summary>ソフトウェアバージョン</summary>
    public String softwareVersion;

    /// <summary>ファームウェアバージョン</summary>
    public String firmwareVersion;

    /// <summary>現場名</summary>
    public String siteName;

    /** The site address confirmed on the on-site screen. */
    public String siteAddress;

    /// <summary>既定の検出設定(検知状態画面)</summary>
    public SettingsMenu detectionState;

    /// <summary>検査エリア設定画面の各SubTabの状態</summary>
    public KeyIndexedMap<MainTab, KeyIndexedMap<SettingGroup, SettingCategory>> areaState;

    /// <summary>連動設定画面の各SubTabの状態</summary>
    public KeyIndexedMap<LinkSettingTab, KeyIndexedMap<SettingGroup, SettingCategory>> outputState;

    /**
     * 人物認証レスポンス（ユーザー情報）
     * User authentication response (User information)
     */
    public LocationAuthResponse user;

    /// <summary>
    /// Get extraData auto create
    /// </summary>
    public ValueMap getExtraData() {
        // The map is created on first access, so this getter never returns null. Reading the
        // extraData field directly can still see null.
        if (extraData == null) {
            extraData = new ValueMap();
        }
        return extraData;
    }

    /// <summary>
    /// Set deviceName
    /// </summary>
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /// <summary>
    /// Accepts VersionInfo data; does nothing
    /// </summary>
    /// <param name="versionInfo">versionInfo</param>
    public void setVersionInfo(VersionInfo versionInfo) {
    }

    /// <summary>
    /// Get siteName
    /// </summary>
    public String getSiteName() {
        return siteName;
    }

    /**
     * Get software version
     * @return software version
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }
}
