package app.device.state;

/**
 * 플래그 상태 관리
 * Flag state
 *
 * <p>활성화 플래그와 표시 텍스트를 보관합니다.</p>
 */
public class FlagState {
    /**
     * This is a shared instance. enabled starts false and label starts null.
     */
    public static FlagState instance = new FlagState();

    /// <summary>
    /// 활성화 여부
    /// </summary>
    public boolean enabled;

    /**
     * 표시 텍스트
     * Display text
     */
    public String label;
}
