/*
 * Output setting request: five fixed-width strings and four ints are fitted by ByteUtils,
 * collected in order and joined into one body. mode is a string here, sent in the 6-byte slot that
 * other messages use for site or token.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class SendOuSettingMessage extends FrameRequest {
    public String date;
    public String userName;
    public String userCompany;
    public String mode;
    public String localName;
    public int outputTarget;
    public int outputLogic;
    public int outputHoldTime;
    public int enabled = 0;

    public SendOuSettingMessage() {}

    public byte[] toBytes() {
        // Strings take 8+30+45+6+13 = 102 bytes, then outputTarget 1, outputLogic 1, outputHoldTime 2 and enabled 1,
        // giving 107. enabled is 0 unless set.
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(date, 8));
        values.add(ByteUtils.stringToBytes(userName, 30));
        values.add(ByteUtils.stringToBytes(userCompany, 45));
        values.add(ByteUtils.stringToBytes(mode, 6));
        values.add(ByteUtils.stringToBytes(localName, 13));
        values.add(ByteUtils.intToBytes(outputTarget, 1));
        values.add(ByteUtils.intToBytes(outputLogic, 1));
        // outputHoldTime is the only 2-byte int, at offsets 104 to 105; enabled takes the last
        // byte, offset 106.
        values.add(ByteUtils.intToBytes(outputHoldTime, 2));
        values.add(ByteUtils.intToBytes(enabled, 1));
        return ByteUtils.concatBytes(values, 107);
    }
}
