package unnamed;

import android.os.SystemClock;
import android.util.Log;

/**
 * Log and clock helpers of the location SDK.
 */
public class Logger4 {
    static final String TAG = "QHLocation";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static long elapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
