/*
 * Request body of two passwords: each is fitted with ByteUtils.stringToBytes and the two are
 * joined, with nothing else sent.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class ChangePasswordMessage extends FrameRequest {
    public String oldPassword;
    public String newPassword;

    public ChangePasswordMessage() {}

    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        // oldPassword and newPassword take 4 bytes each, in that order, for 8 total.
        values.add(ByteUtils.stringToBytes(oldPassword, 4));
        values.add(ByteUtils.stringToBytes(newPassword, 4));
        return ByteUtils.concatBytes(values, 8);
    }
}
