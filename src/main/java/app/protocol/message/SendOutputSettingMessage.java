/*
 * Output setting request body: four strings fitted to fixed widths and fourteen one-byte flags,
 * written into a ByteBuffer in the order of the put calls. All fields are public and are read only
 * when toBytes runs; nothing checks them first. The string part matches LastUpdateMessage in
 * widths and order, so both bodies begin with the same 89 bytes.
 */
package app.protocol.message;

import app.core.util.ByteUtils;

import sensor.frame.base.FrameRequest;

import java.nio.ByteBuffer;

public class SendOutputSettingMessage extends FrameRequest {
    public String date;
    public String userName;
    public String userCompany;
    public String token;
    public int flagA;
    public int flagB;
    public int flagC;
    public int flagD;
    public int flagE;
    public int flagF;
    public int flagG;
    public int flagH;
    public int flagI;
    public int flagJ;
    public int flagK;
    public int flagL;
    public int flagM;
    public int flagN;

    public SendOutputSettingMessage() {}

    public byte[] toBytes() {
        // 103 bytes: date 8 at offset 0, userName 30 at 8, userCompany 45 at 38, token 6 at 83, then
        // flagA to flagN one byte each at 89 to 102.
        ByteBuffer buffer = ByteBuffer.allocate(103);
        buffer.put(ByteUtils.stringToBytes(date, 8));
        buffer.put(ByteUtils.stringToBytes(userName, 30));
        buffer.put(ByteUtils.stringToBytes(userCompany, 45));
        buffer.put(ByteUtils.stringToBytes(token, 6));
        // Flag order is the wire order; moving a line shifts every later offset.
        buffer.put(ByteUtils.intToBytes(flagA, 1));
        buffer.put(ByteUtils.intToBytes(flagB, 1));
        buffer.put(ByteUtils.intToBytes(flagC, 1));
        buffer.put(ByteUtils.intToBytes(flagD, 1));
        buffer.put(ByteUtils.intToBytes(flagE, 1));
        buffer.put(ByteUtils.intToBytes(flagF, 1));
        buffer.put(ByteUtils.intToBytes(flagG, 1));
        buffer.put(ByteUtils.intToBytes(flagH, 1));
        buffer.put(ByteUtils.intToBytes(flagI, 1));
        buffer.put(ByteUtils.intToBytes(flagJ, 1));
        buffer.put(ByteUtils.intToBytes(flagK, 1));
        buffer.put(ByteUtils.intToBytes(flagL, 1));
        buffer.put(ByteUtils.intToBytes(flagM, 1));
        // flagN lands at offset 102, the last of the 103 bytes. A further put, or any piece longer
        // than its width, throws BufferOverflowException.
        buffer.put(ByteUtils.intToBytes(flagN, 1));
        // array() returns the whole backing array, so any unfilled bytes stay zero.
        buffer.flip();
        return buffer.array();
    }
}
