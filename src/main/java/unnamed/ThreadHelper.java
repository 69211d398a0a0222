/*
 * Runs Runnables through two lazily created Handlers: one on the main looper and one on a single
 * background HandlerThread. Each Handler is created on first use under its own lock. Every daemon
 * task runs in turn on that one thread. Delays are in milliseconds.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadHelper {
    private static final Object mainLock = new Object();
    private static Handler mainHandler = null;

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (mainLock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mainHandler;
    }

    public static void runOnMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void runOnMainDelayed(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    public static void removeFromMain(Runnable runnable) {
        // Cancels only pending posts to the main handler; tasks posted to the daemon handler are
        // not affected.
        getMainHandler().removeCallbacks(runnable);
    }

    private static final Object daemonLock = new Object();
    private static Handler daemonHandler = null;

    /**
     * The thread is started before its looper is read, because getLooper waits for a started
     * thread to prepare its looper.
     */
    private static Handler getDaemonHandler() {
        if (daemonHandler == null) {
            synchronized (daemonLock) {
                if (daemonHandler == null) {
                    // Created once; nothing in this class stops or replaces it.
                    HandlerThread handlerThread = new HandlerThread("browser-adsdk-daemon-thread");
                    handlerThread.start();
                    daemonHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return daemonHandler;
    }

    public static void runOnDaemon(Runnable runnable) {
        getDaemonHandler().post(runnable);
    }

    public static void runOnDaemonDelayed(Runnable runnable, long delay) {
        getDaemonHandler().postDelayed(runnable, delay);
    }
}
