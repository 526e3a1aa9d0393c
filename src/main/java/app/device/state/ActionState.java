package app.device.state;

import app.device.config.OuSettings;
import app.protocol.message.OuListResponse;
import app.protocol.message.ProductVersionResponse;
import app.settings.item.DeviceItem;

/**
 * 액션 상태 관리
 * Action state
 *
 * <p>응답 데이터 및 액세스 정보를 보관합니다.</p>
 */
public class ActionState {
    /**
     * This is a shared instance. Every field is null until set, and previousSettings has no
     * setter.
     */
    public static ActionState instance = new ActionState();

    /**
     * 현재 액세스 정보
     * Current access info
     */
    public OuSettings settings;

    /**
     * 제품 버전 응답
     * Product version response
     */
    public ProductVersionResponse callback;

    /**
     * 설정 그룹 아이템
     * Setting group item
     */
    public DeviceItem settingGroup;

    /**
     * OuList 응답
     * OuList response
     */
    public OuListResponse handler;

    public void setHandler(OuListResponse handler) {
        this.handler = handler;
    }

    /**
     * This stores the caller's object, not a copy. Later edits to that OuSettings show up here,
     * and clone gives a separate copy.
     */
    public void setSettings(OuSettings settings) {
        this.settings = settings;
    }

    /**
     * 이전 액세스 정보
     * Previous access info
     */
    public OuSettings previousSettings;

}
