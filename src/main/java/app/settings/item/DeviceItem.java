/*
 * Extends an OuInfo device record with a user-chosen display name. The record's fields are copied
 * at construction, and getDisplayName falls back to the device's localName when no display name is
 * set.
 */
package app.settings.item;

import java.io.Serializable;

import app.core.util.FileUtils;
import app.protocol.message.OuInfo;

public class DeviceItem extends OuInfo implements Serializable, Cloneable {
    public String mDisplayName;

    /**
     * errorStatusFlag is unboxed with intValue(), so a null flag, like a null device, throws
     * NullPointerException here.
     */
    public DeviceItem(OuInfo device, String displayName) {
        super(device.localName,
                device.status,
                device.rssi,
                device.errorStatusFlag.intValue(),
                device.updateTime,
                device.someSecondOver);
        this.mDisplayName = displayName;
    }

    public String getDisplayName() {
        // When FileUtils.isNullOrEmpty reports the name as unset, the device's own localName is
        // shown instead.
        if (FileUtils.isNullOrEmpty(mDisplayName)) {
            return localName;
        } else {
            return mDisplayName;
        }
    }

    @Override
    public DeviceItem clone() {
        DeviceItem o;
        // Relies on OuInfo.clone for the inherited fields; the display name is then assigned
        // explicitly.
        o = (DeviceItem) super.clone();
        o.mDisplayName = this.mDisplayName;
        return o;
    }

    @Override
    public String toString() {
        // Leaves out updateTime and someSecondOver.
        return getClass().getSimpleName() + "{ ouLocalName=" + localName
                + ", mDisplayName=" + mDisplayName
                + ", ouStatus=" + status
                + ", rssi=" + rssi
                + ", ouErrorStatusFlag=" + errorStatusFlag
                + '}';
    }
}
