/*
 * Gated logging helper: e, d and w write to Android's log only while enabled is true. Each message
 * is prefixed with the process id and the calling method and line, then each argument follows
 * after a space, with null shown as "null".
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class Logger3 {
    /**
     * Filled lazily on first use; a value of zero or below means it has not been read yet.
     */
    private static int pid;//cache

    static public boolean enabled = true;
    static public Context appContext;

    /**
     * Stores the context and replaces the enabled flag; calling it again toggles logging at
     * runtime.
     */
    public static void configure(Context ctx, boolean enabled) {
        appContext = ctx;
        Logger3.enabled = enabled;
    }

    /**
     * stack[0] is this method and stack[1] is e, d or w, so stack[2] is their caller. A shorter
     * trace gives "unknown" and -1.
     */
    private static String buildMessage(String tag, Object[] objs) {
        String method = "unknown";
        int line = -1;
        StackTraceElement stack[] = new Throwable().getStackTrace();
        if (stack.length > 2) {
            method = stack[2].getMethodName();
            line = stack[2].getLineNumber();
        }
        // The result has the form " (pid) [method:line]" followed by the arguments, so the
        // arguments "volume" and 5 end the message with " volume 5".
        StringBuffer buf = new StringBuffer();
        buf.append(" (");
        buf.append(getPid());
        buf.append(')');

        buf.append(" [");
        buf.append(method);
        buf.append(':');
        buf.append(line);
        buf.append(']');
        for (Object obj : objs) {
            buf.append(" ");
            if (obj != null) {
                buf.append(obj);
            } else {
                buf.append("null");
            }
        }
        return buf.toString();
    }

    private static int getPid() {
        if (pid <= 0) {
            pid = android.os.Process.myPid();
        }
        return pid;
    }

    /**
     * Prints to standard error through printStackTrace rather than through android.util.Log, and
     * only while enabled.
     */
    public static void logThrowable(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }

    /**
     * buildMessage must be called directly from here, as in d and w; an extra wrapping call would
     * shift which frame is reported as the caller.
     */
    public static void e(String tag, Object... objects) {
        if (enabled) {
            Log.e(tag, buildMessage(tag, objects));
        }
    }

    public static void d(String tag, Object... objects) {
        if (enabled) {
            Log.d(tag, buildMessage(tag, objects));
        }
    }

    public static void w(String tag, Object... objects) {
        if (enabled) {
            Log.w(tag, buildMessage(tag, objects));
        }
    }
}
