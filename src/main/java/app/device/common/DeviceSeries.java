package app.device.common;

/**
 * Output row mode values.
 */
public enum DeviceSeries {
    /**
     * 3 rows.
     */
    THREE(3),

    /**
     * 2 rows.
     */
    TWO(2);

    /**
     * The value.
     */
    public int value;

    /**
     * Constructor.
     *
     * @param value Initial value.
     */
    DeviceSeries(int value) {
        // THREE gives 3 and TWO gives 2; getRowMode returns this number.
        this.value = value;
    }
}
