/*
 * Request frame that packs two flag values into a two-byte payload, flagA first and flagB second.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.nio.ByteBuffer;

public class TwoByteFlagsPacket extends FrameRequest {
    public int flagA;
    public int flagB;

    public TwoByteFlagsPacket() {}

    public byte[] toBytes() {
        // Each put expects exactly one byte from intToBytes and throws BufferOverflowException if
        // the buffer is exceeded. array() returns the full two-byte backing array whatever the
        // flip.
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.put(ByteUtils.intToBytes(flagA, 1));
        buffer.put(ByteUtils.intToBytes(flagB, 1));
        buffer.flip();
        return buffer.array();
    }
}
