/*
 * Builds a fixed-size request from four fixed-width strings and a one-byte mode, writing them into
 * a ByteBuffer in field order.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.nio.ByteBuffer;

public class BackFactoryMessage extends FrameRequest {
    public String date;
    public String userName;
    public String userCompany;
    public String token;
    public int mode;

    public BackFactoryMessage() {}

    public byte[] toBytes() {
        // date 8, userName 30, userCompany 45, token 6, mode 1: 90 bytes. put throws
        // BufferOverflowException if any piece runs longer.
        ByteBuffer buffer = ByteBuffer.allocate(90);
        buffer.put(ByteUtils.stringToBytes(date, 8));
        buffer.put(ByteUtils.stringToBytes(userName, 30));
        buffer.put(ByteUtils.stringToBytes(userCompany, 45));
        buffer.put(ByteUtils.stringToBytes(token, 6));
        buffer.put(ByteUtils.intToBytes(mode, 1));
        // flip only resets position and limit; array() below still returns all 90 bytes of the
        // backing array.
        buffer.flip();
        return buffer.array();
    }
}
