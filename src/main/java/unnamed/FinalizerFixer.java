/*
 * Picks, from the running Android API level, which reflective changes to apply to the finalizer
 * daemon and its watchdog, and then stops the watchdog. fix wraps the whole attempt, so any
 * Throwable becomes a logged false. Debug messages are written only when the constructor flag is
 * set.
 */
package unnamed;

import android.util.Log;

public class FinalizerFixer {

    private static final String TAG = "FinalizerFixer";

    private final FinalizerWatchdogFixer watchdogFixer = new FinalizerWatchdogFixer();
    private final FinalizerDaemonFixer daemonFixer = new FinalizerDaemonFixer();
    private final boolean debug;

    public FinalizerFixer(boolean debug) {
        this.debug = debug;
    }

    public boolean fix() {
        try {
            return applyFixForSdk();
        } catch (Throwable t) {
            Log.e(TAG, "fix", t);
            return false;
        }
    }

    private boolean applyFixForSdk() {
        boolean needFix;
        int apilevel = android.os.Build.VERSION.SDK_INT;
        int JELLY_BEAN = 16;
        int KITKAT = 19;
        int LOLLIPOP_MR1 = 22;
        int MARSHMALLOW = 23;
        int O_MR1 = 27;
        // Up to 16 only the finalizing object is cleared. From 17 to 22 the start time is also
        // moved ahead. At 23 and above 27 nothing is applied and needFix is false. From 24 to 27
        // the watchdog is put to sleep first.
        if (apilevel <= JELLY_BEAN) {
            needFix = daemonFixer.resetFinalizingObject();
        } else if (apilevel <= KITKAT) {
            needFix = daemonFixer.resetFinalizingObject()
                    && daemonFixer.resetFinalizingStartedNanos();
        } else if (apilevel <= LOLLIPOP_MR1) {
            needFix = daemonFixer.resetFinalizingObject()
                    && daemonFixer.resetFinalizingStartedNanos();
        } else if (apilevel <= MARSHMALLOW) {
            needFix = false;
        } else if (apilevel <= O_MR1) {
            needFix = watchdogFixer.goToSleep()
                    && daemonFixer.resetFinalizingObject();
        } else {
            needFix = false;
        }

        // The || short-circuits, so stop is tried only when needFix is true; on API 23, for
        // example, needFix is false and stop is never called.
        if (!needFix || !watchdogFixer.stop()) {
            this.logDebug("fix skipped!!!");
            return false;
        } else {
            if (this.debug) {
                this.logDebug("fixed!!!");
            }

            return true;
        }
    }

    private void logDebug(String message) {
        if (this.debug) {
            Log.i(TAG, message);
        }
    }
}
