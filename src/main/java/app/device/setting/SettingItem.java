package app.device.setting;

/**
 * Setting item types for the settings UI.
 *
 * Defines all configurable items available in the device settings screen.
 */
public enum SettingItem {

    // ==================== Detection Status (STATUS_DETECTION) ====================
    /**
     * 검지 상태 - 마이크로파 영역
     */
    STATUS_DETECTION_STATUS_MICROWAVE_AREA,
    /**
     * 검지 상태 - 에어 영역
     */
    STATUS_DETECTION_STATUS_AIR_AREA,
    /**
     * 검지 상태 - 프리 마이크로파 영역
     */
    STATUS_DETECTION_STATUS_MICROWAVE_AREA_PRE,

    // ==================== Detection Sound (STATUS_DETECTION) ====================
    /**
     * 검지음 정보 - 마이크로파 영역
     */
    STATUS_DETECTION_SOUND_MICROWAVE_AREA,
    /**
     * 검지음 정보 - 에어 영역
     */
    STATUS_DETECTION_SOUND_AIR_AREA,
    /**
     * 검지음 정보 - 프리 영역
     */
    STATUS_DETECTION_SOUND_MICROWAVE_AREA_PRE,

    // ==================== Installation Support (STATUS_INSTALLATION_SUPPORT) ====================
    /**
     * 설치 보조 - 고정 출력
     */
    STATUS_INSTALLATION_SUPPORT_FIXED_OUTPUT,
    /**
     * 설치 보조 - 설치 모드
     */
    STATUS_INSTALLATION_SUPPORT_INSTALLATION_MODE,

    // ==================== Operation Status (STATUS_OPERATION_STATUS) ====================
    /**
     * 동작 상태 - 오류 상태
     */
    STATUS_OPERATION_STATUS_ERROR_STATUS,
    /**
     * 동작 상태 - 가동 시간
     */
    STATUS_OPERATION_STATUS_OPERATING_HOURS,
    /**
     * 동작 상태 - 활성 시간
     */
    STATUS_OPERATION_STATUS_OPERATING_TIME_ACTIVATION,
    /**
     * 동작 상태 - 보조 시간
     */
    STATUS_OPERATION_STATUS_OPERATING_TIME_SUPPL,
    /**
     * 동작 상태 - 보조 시간
     */
    STATUS_OPERATION_STATUS_OPERATING_TIME_AUX,
    /**
     * 동작 상태 - 총 오류 수
     */
    STATUS_OPERATION_STATUS_TOTAL_NUMBER_OF_ERRORS,
    /**
     * 동작 상태 - 오류 기록
     */
    STATUS_OPERATION_STATUS_ERROR_HISTORY,

    // ==================== Detection Area Info (AREA_INFO) ====================
    /**
     * 마이크로파 영역 - 검지 감도
     */
    AREA_INFO_MW_AREA_SENSITIVITY,
    /**
     * 마이크로파 영역 - 프리 감도
     */
    AREA_INFO_MW_AREA_PRE_SENSITIVITY,
    /**
     * 마이크로파 - 면역
     */
    AREA_INFO_MW_AREA_IMMUNITY,
    /**
     * 마이크로파 - 방향 선택
     */
    AREA_INFO_MW_AREA_DIRECTION,
    /**
     * 마이크로파 - 교차면 선택
     */
    AREA_INFO_MW_AREA_CROSS,
    /**
     * 에어리어 - 검지 감도
     */
    AREA_INFO_AIR_AREA_SENSITIVITY,
    /**
     * 에어리어 - 상주 타이머
     */
    AREA_INFO_AIR_AREA_PRESENCE_TIMER,
    /**
     * 에어리어 - 복수 영역
     */
    AREA_INFO_AIR_AREA_MULTIPLE_AREAS,
    /**
     * 에어리어 - 주파수
     */
    AREA_INFO_AIR_AREA_FREQUENCY,
    /**
     * 에어리어 - 깊이
     */
    AREA_INFO_AIR_AREA_DEPTH,
    /**
     * 에어리어 - 1열 폭
     */
    AREA_INFO_AIR_AREA_WIDTH_ROW1,
    /**
     * 에어리어 - 2열 폭
     */
    AREA_INFO_AIR_AREA_WIDTH_ROW2,
    /**
     * 에어리어 - 3열 폭
     */
    AREA_INFO_AIR_AREA_WIDTH_ROW3,
    /**
     * 에어리어 - 면역
     */
    AREA_INFO_AIR_AREA_IMMUNITY,
    /**
     * 에어리어 - 문
     */
    AREA_INFO_AIR_AREA_DOOR,

    // ==================== Output Info (OUTPUT_INFO) ====================
    /**
     * 출력 - 동작 개시 MW
     */
    OUTPUT_INFO_BOOT_MW,
    /**
     * 출력 - 동작 개시 에어
     */
    OUTPUT_INFO_BOOT_AIR,
    /**
     * 출력 - 동작 개시 출력 포인트
     */
    OUTPUT_INFO_BOOT_OUT_POINT,
    /**
     * 출력 - 동작 개시 홀드 타임
     */
    OUTPUT_INFO_BOOT_HOLD_TIME,
    /**
     * 출력 - 동작 개시 응답 시간
     */
    OUTPUT_INFO_BOOT_RESPONSE_TIME,
    /**
     * 출력 - 보조 안전 MW
     */
    OUTPUT_INFO_SAFETY_MW,
    /**
     * 출력 - 보조 안전 에어
     */
    OUTPUT_INFO_SAFETY_AIR,
    /**
     * 출력 - 보조 안전 출력 포인트
     */
    OUTPUT_INFO_SAFETY_OUT_POINT,
    /**
     * 출력 - 보조 안전 홀드 타임
     */
    OUTPUT_INFO_SAFETY_HOLD_TIME,
    /**
     * 출력 - 기타 MW
     */
    OUTPUT_INFO_OTHER_MW,
    /**
     * 출력 - 기타 에어
     */
    OUTPUT_INFO_OTHER_AIR,
    /**
     * 출력 - 기타 프리 MW
     */
    OUTPUT_INFO_OTHER_PRE_MW,
    /**
     * 출력 - 기타 출력 포인트
     */
    OUTPUT_INFO_OTHER_OUT_POINT,
    /**
     * 출력 - 기타 홀드 타임
     */
    OUTPUT_INFO_OTHER_HOLD_TIME,

    // ==================== Linked Device Settings (LINK_DEVICE_SETTINGS) ====================
    /**
     * 연동 - 내 기기 목록
     */
    LINK_MY_DEVICES_LIST,
    /**
     * 연동 - 다른 기기 목록
     */
    LINK_OTHER_DEVICES_LIST,

    // ==================== Device Info (INFORMATION_DEVICE) ====================
    /**
     * 기기 정보 - 이름 변경
     */
    INFORMATION_DEVICE_CHANGE_NAME,
    /**
     * 기기 정보 - 비밀번호 변경
     */
    INFORMATION_DEVICE_CHANGE_PASSWORD,
    /**
     * 기기 정보 - 주소
     */
    INFORMATION_DEVICE_ADDRESS,
    /**
     * 기기 정보 - 현장명
     */
    INFORMATION_DEVICE_SITE_NAME,

    // ==================== Version Info (INFORMATION_VERSION) ====================
    /**
     * 버전 정보 - 소프트웨어
     */
    INFORMATION_VERSION_SOFTWARE,
    /**
     * 버전 정보 - 펌웨어
     */
    INFORMATION_VERSION_FIRMWARE,

    // ==================== Access Info (INFORMATION_ACCESS) ====================
    /**
     * 액세스 정보 - 총 액세스 수
     */
    INFORMATION_ACCESS_TOTAL,
    /**
     * 액세스 정보 - 이전 액세스 시간
     */
    INFORMATION_ACCESS_PREV,
    /**
     * 액세스 정보 - 이전 액세스 이름
     */
    INFORMATION_ACCESS_PREV_NAME,
    /**
     * 액세스 정보 - 이전 액세스 회사
     */
    INFORMATION_ACCESS_PREV_COMPANY,
    /**
     * 액세스 정보 - 마지막 액세스 시간
     */
    INFORMATION_ACCESS_LAST,
    /**
     * 액세스 정보 - 마지막 액세스 이름
     */
    INFORMATION_ACCESS_LAST_NAME,
    /**
     * 액세스 정보 - 마지막 액세스 회사
     */
    INFORMATION_ACCESS_LAST_COMPANY,

    // ==================== Linked Device Output Settings (LINK_DEVICE_SETTING_OUT) ====================
    /**
     * 연동 기기 출력 - 기기 선택
     */
    LINK_DEVICE_SETTING_OUT_SELECT,
    /**
     * 연동 기기 출력 - 접점 방식
     */
    LINK_DEVICE_SETTING_OUT_CONTACT,
    /**
     * 연동 기기 출력 - 홀드
     */
    LINK_DEVICE_SETTING_OUT_HOLD,

    // ==================== Linked Device Other Settings (LINK_DEVICE_SETTING_OTHER) ====================
    /**
     * 연동 기기 기타 - 디스플레이
     */
    LINK_DEVICE_SETTING_OTHER_DISPLAY,

    // ==================== Linked Device Operation Status (LINK_DEVICE_SETTING_OPERATION) ====================
    /**
     * 연동 기기 동작 - 오류 상태
     */
    LINK_DEVICE_SETTING_OPERATION_ERROR_STATUS,
    /**
     * 연동 기기 동작 - 기기 삭제
     */
    LINK_DEVICE_SETTING_OPERATION_DELETE_DEVICE,

    // Error tables of ErrorListItem: each model chooses one (SettingsMenu.getErrorTable).
    A4000_ERROR_STATUS_US,
    A4000_ERROR_STATUS_EU_JP,
}
