/*
 * Link information request carrying one key string, set through the public field. The key, fitted
 * to 13 bytes, is the whole body.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class GetLinkInformationMessage extends FrameRequest {

    public String key;

    public GetLinkInformationMessage() {}

    /**
     * Same 13-byte key layout as KeyedPacket, but without a setter.
     */
    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        values.add(ByteUtils.stringToBytes(key, 13));
        return ByteUtils.concatBytes(values, 13);
    }
}
