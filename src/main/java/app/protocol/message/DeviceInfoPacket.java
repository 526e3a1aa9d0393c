package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.util.LinkedList;

public class DeviceInfoPacket extends FrameRequest {
    public String deviceId;
    public String deviceKey;
    public String location;
    public String pin;
    public String firmware;
    public String moduleFirmware;
    public String serial;

    public DeviceInfoPacket() {}

    public byte[] toBytes() {
        final LinkedList<byte[]> values = new LinkedList<>();
        // Widths 8+30+45+6+4+4+13 sum to the 110 passed. The first four fields use the same widths
        // as LoginInfoPacket.
        values.add(ByteUtils.stringToBytes(deviceId, 8));
        values.add(ByteUtils.stringToBytes(deviceKey, 30));
        values.add(ByteUtils.stringToBytes(location, 45));
        values.add(ByteUtils.stringToBytes(pin, 6));
        values.add(ByteUtils.stringToBytes(firmware, 4));
        values.add(ByteUtils.stringToBytes(moduleFirmware, 4));
        values.add(ByteUtils.stringToBytes(serial, 13));
        return ByteUtils.concatBytes(values, 110);
    }
}
