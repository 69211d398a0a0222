/*
 * Logs startup progress in debug mode: each message shows the time since the first log after start
 * and since the previous log, as seconds and milliseconds.
 */
package unnamed;

import android.util.Log;

public class StartupTimer {

    private static long startTime = 0;
    private static long lastTime = 0;

    public static void start() {
        startTime = 0;
        lastTime = 0;
        log("start >>> >>>");
    }

    public static void mark(String message) {
        log(message);
    }

    public static void end() {
        log("end >>> >>>");
    }

    public static void log(String className) {
        if (!SdkParams.isDebug()) return;
        long now = System.currentTimeMillis();
        // The first log after start() sets both marks, so it reports zero; a log 1234 ms later
        // prints "1-秒-234".
        if (startTime == 0) {
            startTime = now;
        }
        if (lastTime == 0) {
            lastTime = now;
        }
        Log.d("NewsSdkInit_", className
                + " : " + "\n"
                + " now: " + (now - startTime) / 1000 + "-秒-" + (now - startTime) % 1000 + "\n"
                + " interval: " + (now - lastTime) / 1000 + "-秒-" + (now - lastTime) % 1000);
        lastTime = now;
    }

}
