/*
 * Request frame that carries one name string and turns it into bytes in toBytes with a width of
 * 120.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class NamePacket extends FrameRequest {
    public String name;

    public NamePacket() {}

    /**
     * The field width and the concatBytes total are both 120 and must change together.
     */
    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(name, 120));
        return ByteUtils.concatBytes(values, 120);
    }
}
