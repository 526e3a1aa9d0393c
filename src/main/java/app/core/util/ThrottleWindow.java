package app.core.util;

public class ThrottleWindow {

    /**
     * One slot per allowed hit, sized by hitCount; every slot starts at zero.
     */
    public final long[] hits;

    /**
     * Threshold time in milliseconds
     */
    public final long thresholdMillis;

    /**
     * @param hitCount        number of hits, must be positive
     * @param thresholdMillis threshold time in milliseconds, must be positive
     */
    public ThrottleWindow(int hitCount, long thresholdMillis) {
        // Zero or negative values are rejected before any field is set.
        if (hitCount <= 0 || thresholdMillis <= 0) {
            String format = "Arguments must be hitCount > 0 and thresholdTimeMillis > 0.";
            throw new IllegalArgumentException(format);
        }

        hits = new long[hitCount];
        this.thresholdMillis = thresholdMillis;
    }
}
