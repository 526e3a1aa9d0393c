package app.webmanual;

import app.core.Identifiable;

/**
 * A model whose web manual can be opened: its DeviceModel value and its label.
 */
public class DeviceValue implements Identifiable {

    public final int id;
    public final int labelResId;

    public DeviceValue(int id, int labelResId) {
        this.id = id;
        this.labelResId = labelResId;
    }

    @Override
    public int getRank() {
        return labelResId;
    }

    @Override
    public int getId() {
        return id;
    }
}
