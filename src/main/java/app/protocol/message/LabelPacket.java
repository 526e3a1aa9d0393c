/*
 * Request frame that carries one label string and turns it into bytes in toBytes with a width of
 * 13.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class LabelPacket extends FrameRequest {
    public String label;

    public LabelPacket() {}

    /**
     * The field width and the concatBytes total are both 13 and must change together.
     */
    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(label, 13));
        return ByteUtils.concatBytes(values, 13);
    }
}
