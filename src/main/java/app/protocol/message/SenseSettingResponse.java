/*
 * Holds sensing settings from a device as int fields, alongside the inherited success flag and raw
 * reply bytes. Nothing in this class assigns the settings, so each stays 0 until set elsewhere.
 * toString writes the header from ErrorHelper.appendClassHeader, then requestResult, then every
 * setting as name=value in declaration order, closed by a brace.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

public class SenseSettingResponse extends FrameResponse {
    /**
     * A status code kept apart from the inherited result flag. isSuccess returns that flag, not
     * this value.
     */
    public int requestResult;
    public int mwSenseNormal;
    public int mwSensePreNotification;
    public int mwImmunity;
    public int mwJudgeDirection;
    public int mwDetectCrossing;
    public int airSense;
    public int stopTime;
    public int interferencePrevention;
    public int areaColumnNum;
    public int columnWidth1;
    public int columnWidth2;
    public int columnWidth3;
    public int airImmunity;
    public int sheetCancel;
    public int multiAreaUnlimited;

    public SenseSettingResponse() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(SenseSettingResponse.class, builder, "{ requestResult=");
        // A field added to this class appears in this output only if it is also appended here.
        return builder.append(this.requestResult).append(" mwSenseNormal=").append(this.mwSenseNormal).append(" mwSensePreNotification=").append(this.mwSensePreNotification).append(" mwImmunity=").append(this.mwImmunity).append(" mwJudgeDirection=").append(this.mwJudgeDirection).append(" mwDetectCrossing=").append(this.mwDetectCrossing).append(" airSense=").append(this.airSense).append(" stopTime=").append(this.stopTime).append(" interferencePrevention=").append(this.interferencePrevention).append(" areaColumnNum=").append(this.areaColumnNum).append(" columnWidth1=").append(this.columnWidth1).append(" columnWidth2=").append(this.columnWidth2).append(" columnWidth3=").append(this.columnWidth3).append(" airImmunity=").append(this.airImmunity).append(" sheetCancel=").append(this.sheetCancel).append(" multiAreaUnlimited=").append(this.multiAreaUnlimited).append('}').toString();
    }
}
