/*
 * Changes two private fields of the runtime's finalizer daemon thread through reflection.
 * ensureFinalizerDaemon looks up the daemon class and its static INSTANCE and caches both in
 * fields. Each public method calls it first, so the private helpers can rely on both being set.
 * Each public method catches any Throwable, logs it and returns false, so a class or field that is
 * absent on a given runtime only yields a false result.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Field;

class FinalizerDaemonFixer {

    private static final String TAG = "FinalizerFixer";

    private Class<?> FinalizerDaemonClazz;
    private Object FinalizerDaemonInstance;

    private void ensureFinalizerDaemon() throws
                                         ClassNotFoundException,
                                         IllegalAccessException,
                                         NoSuchFieldException {
        // The lookup runs only while no instance is cached; if it fails, the instance stays null
        // and the next call tries again.
        if (null == FinalizerDaemonInstance) {
            FinalizerDaemonClazz = Class.forName("java.lang.Daemons$FinalizerDaemon");
            final Field field = FinalizerDaemonClazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            FinalizerDaemonInstance = field.get(null);
        }
    }

    boolean resetFinalizingObject() {
        boolean success;
        try {
            ensureFinalizerDaemon();
            clearFinalizingObject();
            success = true;
        } catch (Throwable t) {
            Log.e(TAG, "resetFinalizingObject", t);
            success = false;
        }

        return success;
    }

    private void clearFinalizingObject() throws IllegalAccessException, NoSuchFieldException {
        Field field = FinalizerDaemonClazz.getDeclaredField("finalizingObject");
        field.setAccessible(true);
        field.set(FinalizerDaemonInstance, null);
    }

    boolean resetFinalizingStartedNanos() {
        boolean success;
        try {
            ensureFinalizerDaemon();
            setFinalizingStartedNanosAhead();
            success = true;
        } catch (Throwable t) {
            Log.e(TAG, "resetFinalizingStartedNanos", t);
            success = false;
        }

        return success;
    }

    private void setFinalizingStartedNanosAhead() throws IllegalAccessException, NoSuchFieldException {
        // 10,000,000,000 ns is 10 seconds, so the stored start time lies 10 seconds after the
        // current nanoTime.
        final long over10Sec = 10000000000L;
        final Field field = FinalizerDaemonClazz.getDeclaredField("finalizingStartedNanos");
        field.setAccessible(true);
        field.set(FinalizerDaemonInstance, System.nanoTime() + over10Sec);
    }

}
