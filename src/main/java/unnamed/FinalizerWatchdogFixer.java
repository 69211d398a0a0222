/*
 * Controls the runtime's finalizer watchdog daemon through reflection. It can invoke the
 * watchdog's own goToSleep method, or the stop method declared on its superclass. ensureWatchdog
 * looks up the watchdog class and its static INSTANCE and caches both, and each public method
 * calls it before its helper uses them. Failures of any kind are logged and returned as false, so
 * callers only ever see success or failure.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class FinalizerWatchdogFixer {

    private static final String TAG = "FinalizerFixer";

    private Class<?> FinalizerDaemonWatchdogClazz;
    private Object WatchdogInstance;

    private void ensureWatchdog() throws
                                  ClassNotFoundException,
                                  IllegalAccessException,
                                  NoSuchFieldException {

        // Both values are cached after the first successful lookup; while the instance is still
        // null, the lookup is repeated on the next call.
        if (null == WatchdogInstance) {
            FinalizerDaemonWatchdogClazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            final Field field = FinalizerDaemonWatchdogClazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            WatchdogInstance = field.get(null);
        }

    }

    boolean goToSleep() {
        boolean success;
        try {
            ensureWatchdog();
            invokeGoToSleep();
            success = true;

        } catch (Throwable t) {
            Log.e(TAG, "goToSleep", t);
            success = false;
        }

        return success;
    }

    private void invokeGoToSleep() throws
                                   IllegalAccessException,
                                   NoSuchMethodException,
                                   InvocationTargetException {
        final Method method = FinalizerDaemonWatchdogClazz.getDeclaredMethod("goToSleep");
        method.setAccessible(true);
        method.invoke(WatchdogInstance);
    }

    public boolean stop() {
        boolean success;
        try {
            ensureWatchdog();
            invokeSuperStop();
            success = true;

        } catch (Throwable t) {
            Log.e(TAG, "stop", t);
            success = false;
        }

        return success;
    }

    private void invokeSuperStop() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // stop is looked up on the superclass because getDeclaredMethod only finds methods
        // declared directly on the class it is called on.
        Method method = FinalizerDaemonWatchdogClazz.getSuperclass().getDeclaredMethod("stop");
        method.setAccessible(true);
        method.invoke(WatchdogInstance);
    }

}
