/*
 * Pairs a device type with a layout value as one selectable option; as an Identifiable, its id is
 * the device type and its rank is the layout value.
 */
package app.favorite.ui;

import app.core.Identifiable;

/**
 * A model the favorites can be kept for: its panel count (the favorites' DeviceType) and the
 * string resource of its name.
 */
public class DeviceOption implements Identifiable {

    public final int deviceType;
    public final int layoutType;

    public DeviceOption(int deviceType, int layoutType) {
        this.deviceType = deviceType;
        this.layoutType = layoutType;
    }

    @Override
    public int getRank() {
        return layoutType;
    }

    @Override
    public int getId() {
        return deviceType;
    }
}
