package app.protocol.message;

import java.io.Serializable;
import java.util.Date;

/**
 * 출입문 정보(OU List 조회 응답 메시지에서 추출)를 저장하기 위한 클래스
 */
public class OuInfo implements Serializable, Cloneable {
    /**
     * rssi may be null from either constructor; errorStatusFlag never is, since both constructors
     * take it as a plain int.
     */
    public String localName;
    public int status;
    public Integer rssi;
    public Integer errorStatusFlag;
    public Date updateTime;
    public boolean someSecondOver;

    /**
     * Constructor
     * 업데이트 시간은 현재 시간으로 설정
     * @param localName 출입문 장치 명
     * @param status 출입문 상태
     * @param rssi 출입문 RSSI값
     * @param errorStatusFlag 출입문 에러 상태 플래그
     */
    public OuInfo(String localName, int status, Integer rssi, int errorStatusFlag) {
        // Stamps updateTime with the creation time and starts someSecondOver as false.
        this.localName = localName;
        this.status = status;
        this.rssi = rssi;
        this.errorStatusFlag = errorStatusFlag;
        this.updateTime = new Date();
        this.someSecondOver = false;
    }

    /**
     * Constructor
     * @param localName 출입문 장치 명
     * @param status 출입문 상태
     * @param rssi 출입문 RSSI값
     * @param errorStatusFlag 출입문 에러 상태 플래그
     * @param updateTime 최신 업데이트 시간
     * @param someSecondOver 업데이트 시간이 일정 시간 이상 지났는지 여부
     */
    public OuInfo(String localName, int status, Integer rssi, int errorStatusFlag, Date updateTime, boolean someSecondOver) {
        this.localName = localName;
        this.status = status;
        this.rssi = rssi;
        this.errorStatusFlag = errorStatusFlag;
        this.updateTime = updateTime;
        this.someSecondOver = someSecondOver;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public OuInfo clone() {
        OuInfo cp = null;
        try {
            // Shallow copy: the clone shares the same Date and String objects. The class
            // implements Cloneable, so the catch is not reached.
            cp = (OuInfo) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return cp;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()+"{"+" ouLocalName="+ this.localName + " ouStatus="+this.status + " rssi="+this.rssi + " ouErrorStatusFlag="+this.errorStatusFlag +" updateTime="+this.updateTime+" isSomeSecondOver="+this.someSecondOver+"}";
    }
}
