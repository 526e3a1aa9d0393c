/*
 * Delete request whose five strings are assigned through setters or directly. toBytes then packs
 * them into one body, fitting each to its width with ByteUtils.stringToBytes.
 */
package app.protocol.message;

import app.core.util.ByteUtils;
import sensor.frame.base.FrameRequest;

import java.util.LinkedList;
import java.util.List;

/**
 * Carries the same five strings as RegisterOuMessage, settable one by one before encoding.
 */
public class DeleteOuMessage extends FrameRequest {
    public String date;
    public String userName;
    public String userCompany;
    public String site;
    public String localName;

    /**
     * The setters only store references. toBytes reads whatever the fields hold at the moment it
     * runs, so set every field before encoding.
     */
    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public byte[] toBytes() {
        List<byte[]> chunks = new LinkedList<>();
        chunks.add(ByteUtils.stringToBytes(date, 8));
        chunks.add(ByteUtils.stringToBytes(userName, 30));
        chunks.add(ByteUtils.stringToBytes(userCompany, 45));
        // site takes the 6-byte slot that LastUpdateMessage gives token.
        chunks.add(ByteUtils.stringToBytes(site, 6));
        chunks.add(ByteUtils.stringToBytes(localName, 13));
        // Layout is 8+30+45+6+13 = 102 bytes, in chunk order. Reordering the adds changes the wire
        // format.
        return ByteUtils.concatBytes(chunks, 102);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
