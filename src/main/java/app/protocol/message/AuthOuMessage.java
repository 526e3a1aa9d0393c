/*
 * Request body built from two public strings that are set before toBytes is called. Each string is
 * fitted to a fixed width by ByteUtils.stringToBytes, and the pieces are joined in the order they
 * were added.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class AuthOuMessage extends FrameRequest {
    public String password;
    public String localName;

    public AuthOuMessage() {}

    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(password, 4));
        // password takes 4 bytes, then localName 13; the 17 total must equal their sum.
        values.add(ByteUtils.stringToBytes(localName, 13));
        return ByteUtils.concatBytes(values, 17);
    }
}
