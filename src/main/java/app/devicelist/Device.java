/*
 * Mutable record of one scanned device, read field by field by the list adapter; clone gives a
 * shallow copy.
 */
package app.devicelist;

import java.util.Date;

public class Device implements Cloneable {
	public String name;
	public String alias;
	public int rssi;
	public boolean dimmed;
	public String address;
	public Date lastSeen;
	public boolean highlighted;

    public String getDisplayName() {
        return alias == null ? name : alias;
    }

    public Device clone() {
        Device device = null;
        try {
            // Object.clone copies fields shallowly, so the copy shares the same lastSeen Date.
            device = (Device) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return device;
    }

}
