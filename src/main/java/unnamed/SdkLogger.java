/*
 * Sends messages to logcat at a chosen level. Each message is prefixed with the thread name and
 * time, padded to 20 characters, and the calling file, line and method, padded to 40, so the
 * columns line up. Each logging method captures the stack in itself, which makes the element at
 * index 1 its direct caller.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkLogger {

    /**
     * SimpleDateFormat is not thread-safe, so it is only used inside the synchronized timestamp
     * method.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public static void debug(String tag, String message) {
        Log.d(tag, String.format("❖ %s %s ❖   %s", threadTag(), callerTag(new Throwable().getStackTrace()), message));
    }

    public static void debugFormat(String tag, String format, Object... args) {
        // The prefix is built first and then used as the format, so the caller's arguments fill
        // the placeholders in format.
        Log.d(tag, String.format(String.format("❖ %s %s ❖   %s", threadTag(), callerTag(new Throwable().getStackTrace()), format), args));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.format("❖ %s %s ❖   %s", threadTag(), callerTag(new Throwable().getStackTrace()), message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.format("❖ %s %s ❖   %s", threadTag(), callerTag(new Throwable().getStackTrace()), message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.format("❖ %s %s ❖   %s", threadTag(), callerTag(new Throwable().getStackTrace()), message));
    }

    private static String callerTag(StackTraceElement[] arr) {
        String caller = "";
        if (arr.length > 1 && arr[1] != null) {
            String fileName = arr[1].getFileName();
            if (fileName != null) {
                int index = fileName.lastIndexOf(".");
                caller = String.format(
                        "%s.%d.%s()",
                        index > 0 ? fileName.substring(0, index) : fileName,
                        arr[1].getLineNumber(),
                        arr[1].getMethodName()
                );
            }
        }
        return truncateOrPad(caller, 40);
    }

    private static String threadTag() {
        // For thread "main" the text is "main " plus an eight-character time, 13 characters, then
        // 7 spaces.
        return truncateOrPad(Thread.currentThread().getName() + " " + timestamp(), 20);
    }

    private static synchronized String timestamp() {
        return timeFormat.format(new Date());
    }

    /**
     * Always returns exactly length characters, cutting or padding with spaces; null input or a
     * non-positive length gives "".
     */
    private static String truncateOrPad(String input, int length) {
        if (input == null || length <= 0) return "";
        int len = input.length();
        if (len > length) {
            input = input.substring(0, length);
        } else {
            StringBuilder sb = new StringBuilder(input);
            for (int i = len; i < length; i++) {
                sb.append(" ");
            }
            input = sb.toString();
        }
        return input;
    }

    /**
     * Logs the current call stack at debug level under key, one frame per line starting with
     * printStack itself; an empty key logs nothing.
     */
    public static void printStack(String key) {
        if (!TextUtils.isEmpty(key)) {
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            if (stackTrace != null) {
                for (int i = 0; i < stackTrace.length; i++) {
                    sb.append(stackTrace[i]);
                    if (i != stackTrace.length - 1) {
                        sb.append("\n\t");
                    }
                }

                if (TextUtils.isEmpty(key)) {
                    System.out.println(sb);
                } else {
                    debug(key, sb.toString());
                }
            }
        }
    }

}
