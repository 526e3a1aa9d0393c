package app.protocol.message;

import app.core.util.ByteUtils;
import sensor.frame.base.FrameRequest;

import java.util.LinkedList;
import java.util.List;

/**
 * Carries the same five strings as ParamsRequest, settable one by one before encoding.
 */
public class LocationRequest extends FrameRequest {
    public String code;
    public String label;
    public String address;
    public String site;
    public String model;

    public void setAddress(String address) {
        this.address = address;
    }

    public byte[] toBytes() {
        List<byte[]> chunks = new LinkedList<>();
        chunks.add(ByteUtils.stringToBytes(code, 8));
        chunks.add(ByteUtils.stringToBytes(label, 30));
        chunks.add(ByteUtils.stringToBytes(address, 45));
        chunks.add(ByteUtils.stringToBytes(site, 6));
        chunks.add(ByteUtils.stringToBytes(model, 13));
        // Layout is 8+30+45+6+13 = 102 bytes, in chunk order. Reordering the adds changes the wire
        // format.
        return ByteUtils.concatBytes(chunks, 102);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
