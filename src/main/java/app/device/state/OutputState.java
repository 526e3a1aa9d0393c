package app.device.state;

import app.device.config.OutputSettings;

/**
 * 설정값 상태 관리
 * Output Settings State
 *
 * <p>출력 설정 및 이전 출력 설정 데이터를 보관합니다.</p>
 */
public class OutputState {
    /**
     * This is a shared, replaceable instance. Both output settings start null until assigned.
     */
    public static OutputState instance = new OutputState();

    /**
     * 출력 설정값
     * Output settings
     */
    public OutputSettings outputSettings;

    /**
     * 이전 출력 설정값
     * Previous output settings
     */
    public OutputSettings previousOutputSettings;


}
