package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class LoginInfoPacket extends FrameRequest {
    public String userId;
    public String secret;
    public String address;
    public String token;

    public LoginInfoPacket() {}

    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        // userId 8, secret 30, address 45, token 6 bytes, in this order: 89 total passed to
        // concatBytes.
        values.add(ByteUtils.stringToBytes(userId, 8));
        values.add(ByteUtils.stringToBytes(secret, 30));
        values.add(ByteUtils.stringToBytes(address, 45));
        values.add(ByteUtils.stringToBytes(token, 6));
        return ByteUtils.concatBytes(values, 89);
    }
}
