package app.protocol.message;

import app.core.util.ByteUtils;
import sensor.frame.base.FrameRequest;

import java.util.LinkedList;
import java.util.List;

public class ConfigRequest extends FrameRequest {
    public String code;
    public String label;
    public String address;
    public String site;
    public String model;

    public byte[] toBytes() {
        List<byte[]> chunks = new LinkedList<>();
        chunks.add(ByteUtils.stringToBytes(code, 8));
        chunks.add(ByteUtils.stringToBytes(label, 30));
        chunks.add(ByteUtils.stringToBytes(address, 45));
        chunks.add(ByteUtils.stringToBytes(site, 6));
        chunks.add(ByteUtils.stringToBytes(model, 13));
        // Same 102-byte layout as ParamsRequest: 8+30+45+6+13 bytes, with chunk order as wire
        // order.
        return ByteUtils.concatBytes(chunks, 102);
    }
}
