/*
 * Installs itself as the default uncaught-exception handler, wrapping whatever handler was there
 * before. On a crash it first offers the throwable to an optional interceptor. If the interceptor
 * is absent or declines, it saves a CrashReport, notifies the upload listener and passes the crash
 * on to the previous handler.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashInterceptor crashFilter;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private AtomicBoolean handling = new AtomicBoolean(false);

    CrashHandler(Thread.UncaughtExceptionHandler h) {
        defaultHandler = h;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("BCrashHandler",
                String.format("CRASH ON THREAD(%s).", thread.getName()), e);
        if (crashFilter == null || !crashFilter.handleUncaught(thread, e)) {
            // The compare-and-set lets only the first crash that gets past the interceptor be
            // reported and forwarded; any later crash, on any thread, is only logged.
            if (handling.compareAndSet(false, true)) {
                CrashReport report = new CrashReport(thread, e,
                        CustomParams.freezeParams());
                CrashUploader.saveCrash(report);
                if (CrashReporter.uploadListener != null) {
                    CrashReporter.uploadListener.onStart();
                }
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, e);
                }
            }
        }
    }

    public static void install() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
                Thread.getDefaultUncaughtExceptionHandler()));
    }
}
