/*
 * Last-update request built from four public strings, set through the setters or directly, then
 * packed by toBytes into one fixed-size body. Each string is fitted by ByteUtils.stringToBytes to
 * its width and joined in the order added.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class LastUpdateMessage extends FrameRequest {

    public String date;
    public String userName;
    public String userCompany;
    public String token;

    public LastUpdateMessage() {}

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    /**
     * Same 89-byte layout as LoginInfoPacket: date 8, userName 30, userCompany 45, token 6. The
     * setters only assign; none checks length or null.
     */
    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(date, 8));
        values.add(ByteUtils.stringToBytes(userName, 30));
        values.add(ByteUtils.stringToBytes(userCompany, 45));
        // token takes the 6-byte slot that DeleteOuMessage and RegisterOuMessage give site, so the
        // 89 below equals 8+30+45+6.
        values.add(ByteUtils.stringToBytes(token, 6));
        return ByteUtils.concatBytes(values, 89);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
