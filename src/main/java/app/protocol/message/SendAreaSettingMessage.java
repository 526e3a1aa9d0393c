/*
 * Builds an area-setting request from four strings and fifteen public ints, written into a
 * ByteBuffer in put order. toBytes also changes sheetCancel, so calling it alters the object. A
 * put longer than the space left in the buffer throws BufferOverflowException.
 */
package app.protocol.message;

import app.core.util.ByteUtils;
import sensor.frame.base.FrameRequest;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SendAreaSettingMessage extends FrameRequest {
    public String date;
    public String userName;
    public String userCompany;
    public String site;
    public int mwSenseNormal;
    public int mwSensePreNotification;
    public int mwImmunity;
    public int mwJudgeDirection;
    public int mwDetectCrossing;
    public int airSense;
    public int stopTime;
    public int areaColumnNum;
    public int columnWidth1;
    public int columnWidth2;
    public int columnWidth3;
    public int airImmunity;
    public int interferencePrevention;
    public int multiAreaUnlimited;
    public int sheetCancel;

    public SendAreaSettingMessage() {
    }

    public byte[] toBytes() {
        // Total is 106 bytes: 89 string bytes, six 1-byte values, areaColumnNum (2), six 1-byte
        // values, sheetCancel (2) and stopTime (1). Wire order differs from declaration order.
        ByteBuffer buf = ByteBuffer.allocate(106);
        buf.put(ByteUtils.stringToBytes(this.date, 8));
        buf.put(ByteUtils.stringToBytes(this.userName, 30));
        buf.put(ByteUtils.stringToBytes(this.userCompany, 45));
        buf.put(ByteUtils.stringToBytes(this.site, 6));
        // The six one-byte mw and air values fill offsets 89 to 94, right after the strings.
        buf.put(ByteUtils.intToBytes(this.mwSenseNormal, 1));
        buf.put(ByteUtils.intToBytes(this.mwSensePreNotification, 1));
        buf.put(ByteUtils.intToBytes(this.mwImmunity, 1));
        buf.put(ByteUtils.intToBytes(this.mwJudgeDirection, 1));
        buf.put(ByteUtils.intToBytes(this.mwDetectCrossing, 1));
        buf.put(ByteUtils.intToBytes(this.airSense, 1));
        // areaColumnNum fills offsets 95 to 96, so columnWidth1 starts at 97 and
        // multiAreaUnlimited ends at 102.
        buf.put(ByteUtils.intToBytes(this.areaColumnNum, 2));
        buf.put(ByteUtils.intToBytes(this.columnWidth1, 1));
        buf.put(ByteUtils.intToBytes(this.columnWidth2, 1));
        buf.put(ByteUtils.intToBytes(this.columnWidth3, 1));
        buf.put(ByteUtils.intToBytes(this.airImmunity, 1));
        buf.put(ByteUtils.intToBytes(this.interferencePrevention, 1));
        buf.put(ByteUtils.intToBytes(this.multiAreaUnlimited, 1));
        String msg = "toBytes sheetCancel:" + this.sheetCancel;

        // A sheetCancel of 0 is sent as 2. The field itself is overwritten, so later calls and
        // reads also see 2.
        if (this.sheetCancel == 0) {
            this.sheetCancel = 2;
        }

        // sheetCancel occupies offsets 103 to 104 and stopTime takes the final byte, offset 105,
        // filling the buffer exactly.
        buf.put(ByteUtils.intToBytes(this.sheetCancel, 2));
        buf.put(ByteUtils.intToBytes(this.stopTime, 1));
        ((Buffer) buf).flip();
        // array() returns the whole backing array, whatever the position and limit.
        return buf.array();
    }
}
