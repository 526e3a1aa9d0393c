/*
 * Reset request with five public strings, no setters and no constructor of its own. toBytes fits
 * each string to its width and joins them in the order shown.
 */
package app.protocol.message;

import app.core.util.ByteUtils;
import sensor.frame.base.FrameRequest;

import java.util.LinkedList;
import java.util.List;

public class ResetOuMessage extends FrameRequest {
    public String date;
    public String userName;
    public String userCompany;
    public String site;
    public String localName;

    public byte[] toBytes() {
        List<byte[]> chunks = new LinkedList<>();
        chunks.add(ByteUtils.stringToBytes(date, 8));
        chunks.add(ByteUtils.stringToBytes(userName, 30));
        chunks.add(ByteUtils.stringToBytes(userCompany, 45));
        chunks.add(ByteUtils.stringToBytes(site, 6));
        // localName takes the last 13 bytes, offsets 89 to 101.
        chunks.add(ByteUtils.stringToBytes(localName, 13));
        // Same 102-byte layout as RegisterOuMessage: 8+30+45+6+13 bytes, with chunk order as wire
        // order.
        return ByteUtils.concatBytes(chunks, 102);
    }
}
