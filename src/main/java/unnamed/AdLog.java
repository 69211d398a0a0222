/*
 * Static logging helper over android.util.Log. The varargs methods error, debug, warn and info
 * first check the public enabled flag. They then call buildMessage, which puts the process id and
 * the calling method and line ahead of the arguments joined by spaces. The matching print method
 * writes that text at its level and cuts anything over 3000 characters into numbered pieces. The
 * print methods, printException and logResult skip the enabled check and always write.
 */
package unnamed;

import android.util.Log;

public class AdLog {

    /**
     * Process id cached by getPid; it stays zero until the first message is built.
     */
    private static int pid;

    public static boolean enabled = true;
    public static String separator = "/";

    private static String buildMessage(String tag, Object[] objs) {
        int pid = getPid();
        StackTraceElement[] elements = new Throwable().getStackTrace();
        String callerName = "unknown";
        int lineNumber = -1;
        // A trace with fewer than three frames leaves the caller as "unknown" and the line as -1.
        if (elements.length > 2) {
            callerName = elements[2].getMethodName();
            lineNumber = elements[2].getLineNumber();
        }
        StringBuffer objectsString = new StringBuffer();
        // add process id
        objectsString.append(" (").append(pid).append(")");
        // add caller_method:line
        objectsString.append(" [").append(callerName).append(':').append(lineNumber).append(']');

        for (Object obj : objs) {
            objectsString.append(" ");
            if (obj != null) {
                // A Throwable adds only its message, not its stack, so full traces need printTrace
                // or printException; a Throwable without a message adds "null".
                if (obj instanceof Throwable) {
                    objectsString.append(((Throwable) obj).getMessage());
                } else {
                    objectsString.append(obj);
                }
            } else
                objectsString.append("null");
        }
        return objectsString.toString();
    }

    /**
     * Reads the id from the OS on first use and reuses it afterwards, since a stored value of zero
     * or less means it has not been read yet.
     */
    private static int getPid() {
        if (pid <= 0)
            pid = android.os.Process.myPid();
        return pid;
    }

    /**
     * printStackTrace writes to standard error, not to Log, and only while enabled is true.
     */
    public static void printTrace(Throwable t) {
        if (enabled)
            t.printStackTrace();
    }

    public static void error(String tag, Object... objs) {
        if (enabled) {
            printError(tag, buildMessage(tag, objs));
        }
    }

    public static void debug(String tag, Object... objs) {
        if (enabled) {
            printDebug(tag, buildMessage(tag, objs));
        }
    }

    public static void warn(String tag, Object... objs) {
        if (enabled) {
            printWarn(tag, buildMessage(tag, objs));
        }
    }

    public static void info(String tag, Object... objs) {
        if (enabled) {
            printInfo(tag, buildMessage(tag, objs));
        }
    }

    /**
     * Message must not be null. Up to 3000 characters go out as one entry under the plain tag;
     * longer text is cut into 3000-character pieces tagged tag(1), tag(2) and so on. Example: 7000
     * characters give 0–3000 as tag(1), 3000–6000 as tag(2) and 6000–7000 as tag(3).
     */
    public static void printDebug(String tag, String message) {
        final int MAX_LENGTH = 3000;
        if (message.length() > MAX_LENGTH) {
            int index = 0;
            int num = 1;
            while (index < message.length()) {
                if (index + MAX_LENGTH < message.length()) {
                    Log.d(tag + "(" + num + ")", message.substring(index, index + MAX_LENGTH));
                } else {
                    Log.d(tag + "(" + num + ")", message.substring(index, message.length()));
                }
                index += MAX_LENGTH;
                num++;
            }
        } else {
            Log.d(tag, message);
        }
    }

    /**
     * Same chunking as printDebug, at error level.
     */
    public static void printError(String tag, String message) {
        final int MAX_LENGTH = 3000;
        if (message.length() > MAX_LENGTH) {
            int index = 0;
            int num = 1;
            while (index < message.length()) {
                if (index + MAX_LENGTH < message.length()) {
                    Log.e(tag + "(" + num + ")", message.substring(index, index + MAX_LENGTH));
                } else {
                    Log.e(tag + "(" + num + ")", message.substring(index, message.length()));
                }
                index += MAX_LENGTH;
                num++;
            }
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * Same chunking as printDebug, at warning level.
     */
    public static void printWarn(String tag, String message) {
        final int MAX_LENGTH = 3000;
        if (message.length() > MAX_LENGTH) {
            int index = 0;
            int num = 1;
            while (index < message.length()) {
                if (index + MAX_LENGTH < message.length()) {
                    Log.w(tag + "(" + num + ")", message.substring(index, index + MAX_LENGTH));
                } else {
                    Log.w(tag + "(" + num + ")", message.substring(index, message.length()));
                }
                index += MAX_LENGTH;
                num++;
            }
        } else {
            Log.w(tag, message);
        }
    }

    /**
     * Same chunking as printDebug, at info level.
     */
    public static void printInfo(String tag, String message) {
        final int MAX_LENGTH = 3000;
        if (message.length() > MAX_LENGTH) {
            int index = 0;
            int num = 1;
            while (index < message.length()) {
                if (index + MAX_LENGTH < message.length()) {
                    Log.i(tag + "(" + num + ")", message.substring(index, index + MAX_LENGTH));
                } else {
                    Log.i(tag + "(" + num + ")", message.substring(index, message.length()));
                }
                index += MAX_LENGTH;
                num++;
            }
        } else {
            Log.i(tag, message);
        }
    }

    public static final boolean DEBUG = false;

    /**
     * The stack trace text is often long and is then split into numbered pieces by printError.
     */
    public static void printException(String tag, Throwable t) {
        printError(tag, Log.getStackTraceString(t));
    }

    /** Logs how many templates a request returned. */
    public static void logResult(String tag, java.util.List<AdTemplateBase> result) {
        // A null list is logged as the word null instead of a count.
        printDebug(tag, "result: " + (result == null ? "null" : result.size() + " templates"));
    }
}
