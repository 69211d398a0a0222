/*
 * Wraps android.os.Trace sections and does nothing below API 18, where Trace is absent. Each
 * endTrace closes the section most recently begun on the same thread, so calls must be paired.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

public final class TraceUtils {
    public static void beginTrace(String sectionName) {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }
}
