package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.nio.ByteBuffer;

public class ConfigPacket extends FrameRequest {
    public String userId;
    public String secret;
    public String address;
    public String token;
    public int mode;

    public ConfigPacket() {}

    public byte[] toBytes() {
        // userId 8, secret 30, address 45, token 6, mode 1: 90 bytes. put throws
        // BufferOverflowException if any piece runs longer.
        ByteBuffer buffer = ByteBuffer.allocate(90);
        buffer.put(ByteUtils.stringToBytes(userId, 8));
        buffer.put(ByteUtils.stringToBytes(secret, 30));
        buffer.put(ByteUtils.stringToBytes(address, 45));
        buffer.put(ByteUtils.stringToBytes(token, 6));
        buffer.put(ByteUtils.intToBytes(mode, 1));
        buffer.flip();
        return buffer.array();
    }
}
