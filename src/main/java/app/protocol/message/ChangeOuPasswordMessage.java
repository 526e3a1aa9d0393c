/*
 * Password-change request: seven public strings are each fitted to a fixed width and joined, in
 * the order added, into one body. oldPassword and newPassword get 4 bytes each, the same width as
 * AuthOuMessage's password.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class ChangeOuPasswordMessage extends FrameRequest {
    public String date;
    public String userName;
    public String userCompany;
    public String pin;
    public String oldPassword;
    public String newPassword;
    public String localName;

    public ChangeOuPasswordMessage() {}

    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        // Widths 8+30+45+6+4+4+13 sum to the 110 passed. The first four fields use the same widths
        // as LoginInfoPacket.
        values.add(ByteUtils.stringToBytes(date, 8));
        values.add(ByteUtils.stringToBytes(userName, 30));
        values.add(ByteUtils.stringToBytes(userCompany, 45));
        values.add(ByteUtils.stringToBytes(pin, 6));
        // Swapping the oldPassword and newPassword adds would swap them on the wire without any
        // error, since both are 4 bytes.
        values.add(ByteUtils.stringToBytes(oldPassword, 4));
        values.add(ByteUtils.stringToBytes(newPassword, 4));
        values.add(ByteUtils.stringToBytes(localName, 13));
        return ByteUtils.concatBytes(values, 110);
    }
}
