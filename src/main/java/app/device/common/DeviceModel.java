package app.device.common;

/**
 * Information panel count values.
 */
public enum DeviceModel {
    /**
     * Explorer
     */
    OAM_EXPLORER(4),

    /**
     * OAM7000.
     */
    OAM7000(2),

    /**
     * Explorer US.
     */
    OAM_EXPLORER_US(5),

    /**
     * Explorer AS.
     */
    OAM_EXPLORER_AS(6),

    /**
     * Helios 2T
     */
    HELIOS_2T(4),

    /**
     * Helios 2A
     */
    HELIOS_2A(5);


    /**
     * The value.
     */
    public int value;

    /**
     * Constructor.
     *
     * @param value Initial value.
     */
    DeviceModel(int value) {
        // Counts repeat across models: OAM_EXPLORER and HELIOS_2T both give 4.
        this.value = value;
    }
}
