/*
 * Counts start calls minus stop calls to detect when the app enters or leaves the foreground, and
 * notifies each observer in the static list.
 */
package unnamed;

public class AppForegroundTracker  {
    private static SafeList<ForegroundListener> observers = new SafeList<>();
    private static int foregroundCount = 0;

    public static void appStarted() {
        foregroundCount++;
        // Only the step from 0 to 1 notifies; a second start takes the count to 2 silently.
        if (foregroundCount == 1) {
            AppForegroundTracker.notifyForeground();
        }
    }

    private static void notifyForeground() {
        AppLogger.info("caiAnr","onAppForeground");
        for (ForegroundListener observer : observers) {
            observer.onForeground();
        }
    }

    public static void appStopped() {
        foregroundCount--;
        // Only reaching exactly 0 notifies background; going from 2 to 1 stays in foreground.
        if (foregroundCount == 0) {
            AppForegroundTracker.notifyBackground();
        }
    }

    private static void notifyBackground() {
        AppLogger.info("caiAnr","onAppBackground");
        for (ForegroundListener observer : observers) {
            observer.onBackground();
        }
    }
}
