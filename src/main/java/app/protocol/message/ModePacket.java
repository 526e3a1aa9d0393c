/*
 * Request frame that turns a single mode value into a one-byte payload.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.nio.ByteBuffer;

public class ModePacket extends FrameRequest {
    public int mode;

    public ModePacket() {}

    public byte[] toBytes() {
        // array() returns the whole one-byte backing array, so flip does not change the result;
        // put throws BufferOverflowException if intToBytes returns more than one byte.
        ByteBuffer buffer = ByteBuffer.allocate(1);
        buffer.put(ByteUtils.intToBytes(mode, 1));
        buffer.flip();
        return buffer.array();
    }
}
