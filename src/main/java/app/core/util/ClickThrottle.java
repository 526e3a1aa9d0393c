package app.core.util;

public class ClickThrottle {

    /**
     * Shared by every caller. It starts at 0, so the first call succeeds.
     */
    public static long lastAcquireTime;

    /**
     * Throttle by checking the current time and the last acquire time, to prevent two click in range 500ms.
     * the click after 500ms from the last will be accepted and reset the last acquire time
     *
     * @return <tt>true</tt> if acquire successful otherwise false
     */
    public static boolean tryAcquire() {
        long currentTime = System.currentTimeMillis();
        // A clock set backwards gives a negative gap and rejects clicks until it catches up.
        if ((currentTime - lastAcquireTime) < 500L)
            return false;

        lastAcquireTime = currentTime;
        return true;
    }
}
