package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class PairPacket extends FrameRequest {
    public String first;
    public String second;

    public PairPacket() {}

    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        // first and second take 4 bytes each, in that order, for 8 total.
        values.add(ByteUtils.stringToBytes(first, 4));
        values.add(ByteUtils.stringToBytes(second, 4));
        return ByteUtils.concatBytes(values, 8);
    }
}
