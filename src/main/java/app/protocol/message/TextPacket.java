/*
 * Request frame that carries one text string and turns it into bytes in toBytes with a width of
 * 60.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class TextPacket extends FrameRequest {
    public String text;

    public TextPacket() {}

    /**
     * The field width and the concatBytes total are both 60 and must change together.
     */
    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(text, 60));
        return ByteUtils.concatBytes(values, 60);
    }
}
