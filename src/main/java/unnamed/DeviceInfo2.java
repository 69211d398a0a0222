package unnamed;

import android.os.SystemClock;

/**
 * When the user last scrolled the reader.
 */
public class DeviceInfo2 {
    private static long lastScrollTime;

    public static void notifyScrolled() {
        lastScrollTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since boot of the last scroll, 0 before any. */
    public static long getLastScrollTime() {
        return lastScrollTime;
    }
}
