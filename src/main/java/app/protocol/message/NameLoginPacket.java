package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class NameLoginPacket extends FrameRequest {

    public String userId;
    public String secret;
    public String address;
    public String token;

    public NameLoginPacket() {}

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Same 89-byte layout as LoginInfoPacket: userId 8, secret 30, address 45, token 6. The
     * setters only assign; none checks length or null.
     */
    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(userId, 8));
        values.add(ByteUtils.stringToBytes(secret, 30));
        values.add(ByteUtils.stringToBytes(address, 45));
        values.add(ByteUtils.stringToBytes(token, 6));
        return ByteUtils.concatBytes(values, 89);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
