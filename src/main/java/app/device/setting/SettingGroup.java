package app.device.setting;

/**
 * Setting Sub-Tab group identifiers.
 *
 * Each group corresponds to a sub-tab in the settings UI.
 */
public enum SettingGroup {

	// ==================== Detection Status (STATUS) ====================

	/// <summary>検知状態(STATUS)-検知状態</summary>
	/** 검지 상태 (상태검지) */
	STATUS_DETECTION_STATUS,

	/// <summary>検知状態(STATUS)-検知音情報</summary>
	/** 검지 상태 - 검지음 정보 */
	STATUS_DETECTION_SOUND,

	/// <summary>検知状態(STATUS)-設置補助情報</summary>
	/** 검지 상태 - 설치 보조 정보 */
	STATUS_DETECTION_INSTALLATION_SUPPORT,

	/// <summary>検知状態(STATUS)-動作状態</summary>
	/** 검지 상태 - 동작 상태 */
	STATUS_DETECTION_OPERATION_STATUS,

	// ==================== Detection Area (AREA) ====================

	/// <summary>検知エリア(AREA)-マイクロ波エリア</summary>
	/** 검지 영역 - 마이크로파 영역 */
	AREA_MICROWAVE_AREA,

	/// <summary>検知エリア(AREA)-エアーエリア</summary>
	/** 검지 영역 - 에어 영역 */
	AREA_AIR_AREA,

	// ==================== Output Settings (OUT) ====================

	/// <summary>出力設定(OUT)-動作開始出力</summary>
	/** 출력 설정 - 동작 개시 출력 */
	OUT_ACTIVATION_OUTPUT,

	/// <summary>出力設定(OUT)-補助安全出力</summary>
	/** 출력 설정 - 보조 안전 출력 */
	OUT_SUPPLEMENTAL_SAFETY_OUTPUT,

	/// <summary>出力設定(OUT)-補助出力</summary>
	/** 출력 설정 - 보조 출력 */
	OUT_AUX_OUTPUT,

	// ==================== Other Settings (OTHER) ====================

	/// <summary>その他設定(OTHER)-機器情報設定</summary>
	/** 기타설정 - 기기 정보 */
	OTHER_SETTING_DEVICE_INFORMATION,

	/// <summary>その他設定(OTHER)-バージョン情報</summary>
	/** 기타설정 - 버전 정보 */
	OTHER_SETTING_VERSION_INFORMATION,

	/// <summary>その他設定(OTHER)-アクセス情報</summary>
	/** 기타 설정 - 엑세스 정보 */
	OTHER_SETTING_ACCESS_INFORMATION,

	// ==================== Linked Devices (LINK) ====================

	/// <summary>連動設定（連動機器設定-出力設定）</summary>
	/** 연동설정 - 연동 기기 설정 - 출력 설정 */
	LINK_DEVICE_SETTING_OUT,

	/// <summary>連動設定（連動機器設定-機器設定）</summary>
	/** 연동설정 - 연동 기기 설정 - 기기 설정 */
	LINK_DEVICE_SETTING_OTHER,

	/// <summary>連動設定（連動機器設定-動作状態）</summary>
	/** 연동설정 - 연동 기기 설정 - 동작 상태 */
	LINK_DEVICE_SETTING_OPERATION_STATUS,
}
