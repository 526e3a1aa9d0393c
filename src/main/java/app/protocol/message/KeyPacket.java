package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class KeyPacket extends FrameRequest {
    public String keyA;
    public String keyB;

    public KeyPacket() {}

    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(keyA, 4));
        // keyA takes 4 bytes, then keyB 13; the 17 total must equal their sum.
        values.add(ByteUtils.stringToBytes(keyB, 13));
        return ByteUtils.concatBytes(values, 17);
    }
}
