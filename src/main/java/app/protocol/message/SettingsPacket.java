package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class SettingsPacket extends FrameRequest {
    public String userId;
    public String secret;
    public String address;
    public String mode;
    public String label;
    public int levelA;
    public int levelB;
    public int levelC;
    public int enabled = 0;

    public SettingsPacket() {}

    public byte[] toBytes() {
        // Strings take 8+30+45+6+13 = 102 bytes, then levelA 1, levelB 1, levelC 2 and enabled 1,
        // giving 107. enabled is 0 unless set.
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(userId, 8));
        values.add(ByteUtils.stringToBytes(secret, 30));
        values.add(ByteUtils.stringToBytes(address, 45));
        values.add(ByteUtils.stringToBytes(mode, 6));
        values.add(ByteUtils.stringToBytes(label, 13));
        values.add(ByteUtils.intToBytes(levelA, 1));
        values.add(ByteUtils.intToBytes(levelB, 1));
        values.add(ByteUtils.intToBytes(levelC, 2));
        values.add(ByteUtils.intToBytes(enabled, 1));
        return ByteUtils.concatBytes(values, 107);
    }
}
