/*
 * Request frame that carries one key string, assigned directly or through setKey, and turns it
 * into bytes in toBytes with a width of 13.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class KeyedPacket extends FrameRequest {
    public String key;

    public KeyedPacket() {}

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Both the field width and the total length passed to concatBytes are 13, so changing one
     * without the other makes them disagree.
     */
    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(key, 13));
        return ByteUtils.concatBytes(values, 13);
    }
}
