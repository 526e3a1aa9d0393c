/*
 * Request frame for login details: a date, a user name, a company and a token. toBytes packs them
 * as four fixed-width string fields in a set order.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class LoginInfoPacket extends FrameRequest {
    public String date;
    public String userName;
    public String userCompany;
    public String token;

    public LoginInfoPacket() {}

    /**
     * The total passed to concatBytes has to equal the sum of the four widths, so adding, removing
     * or resizing a field means updating that total as well.
     */
    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        // date 8, userName 30, userCompany 45, token 6 bytes, in this order: 89 total passed to
        // concatBytes.
        values.add(ByteUtils.stringToBytes(date, 8));
        values.add(ByteUtils.stringToBytes(userName, 30));
        values.add(ByteUtils.stringToBytes(userCompany, 45));
        values.add(ByteUtils.stringToBytes(token, 6));
        return ByteUtils.concatBytes(values, 89);
    }
}
