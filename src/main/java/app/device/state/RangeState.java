package app.device.state;

import app.device.config.Range;
import app.protocol.message.DetectionStatusResponse;

/**
 * 범위 상태 관리
 * Range state
 *
 * <p>범위 데이터와 관련 플래그를 보관합니다.</p>
 */
public class RangeState {
    /**
     * This is a shared instance. range, previousRange and listener start null, and the three flags
     * start false.
     */
    public static RangeState instance = new RangeState();

    /**
     * 현재 범위 설정
     * Current range setting
     */
    public Range range;

    /**
     * 이전 범위 설정
     * Previous range setting
     */
    public Range previousRange;

    /// <summary>
    /// 검지 상태 응답
    /// </summary>
    public DetectionStatusResponse listener;

    public boolean enabled;

    public boolean changed;

    public boolean locked;

    /**
     * 범위 설정 반환
     * Get range settings
     *
     * @return 현재 범위 설정
     */
    public Range getRange() {
        return this.range;
    }

    /**
     * 범위 설정
     * Set range settings
     *
     * @param value 설정할 범위
     */
    public void setRange(Range value) {
        // This stores the given object itself, so later changes through the caller's reference
        // alter this state.
        this.range = value;
    }
}
