package app.device.state;

import app.protocol.message.SiteInfoResponse;

/**
 * 디바이스 이름 관리 상태 관리
 * Device name management state
 *
 * <p>현재 이름/회사/비고 값과 변경 통지 대상을 보관합니다.</p>
 */
public class NameState {
    public static NameState instance = new NameState();

    /// <summary>
    /// 이전 값 통지 대상
    /// </summary>
    public SiteInfoResponse listener;

    /**
     * 현재 이름
     * Current name
     */
    public String currentName;

    /**
     * 현재 회사
     * Current company
     */
    public String currentCompany;

    /**
     * 현재 비고
     * Current note
     */
    public String currentNote;

    public void setListener(SiteInfoResponse listener) {
        this.listener = listener;
    }

    /**
     * 이전 값을 listener에 넘긴 뒤 이름, 회사, 비고 값을 갱신한다
     * Update name, company, and note values
     *
     * @param name 새 이름
     * @param company 새 회사
     * @param note 새 비고
     */
    public void updateNames(String name, String company, String note) {
        // The listener must be set first, or this throws NullPointerException before any value
        // changes. On the first call it receives nulls.
        this.listener.updateLastInfo(this.currentName, this.currentCompany, this.currentNote);
        // The values are overwritten only after the listener has been handed the old ones.
        // Reordering these lines would pass the new values instead.
        this.currentName = name;
        this.currentCompany = company;
        this.currentNote = note;
    }

}
