/*
 * Wraps android.util.Log behind one global enabled flag and skips null messages. It can also
 * append crash reports to a text file on external storage. The error, info and warn calls put the
 * process id and the caller's method name and line, taken from the stack, in front of the message.
 * When the crash-save switch is on, the WithCrashSave variants first write app and device details,
 * the message and the full cause chain to a shared file, with one lock serialising the writes. The
 * date format, directory, file path and process id are created on first use and cached in static
 * fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

@SuppressLint("SimpleDateFormat")
public class AppLogger {

    /**
     * SimpleDateFormat is not thread-safe; it is only used inside the writeLock block, which keeps
     * calls to it one at a time.
     */
    private static SimpleDateFormat dateFormat = null;
    private static String logDirectory = null;
    private static String crashFilePath = null;
    private static int processId;

    private static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        }

        return dateFormat;
    }

    /**
     * Built once from the storage directory plus "log/"; later changes to that directory are not
     * picked up.
     */
    private static String getLogDirectory() {
        if (logDirectory == null) {
            logDirectory = ScreenUtils.getStorageDir() + "log/";
        }

        return logDirectory;
    }

    private static String getCrashFilePath() {
        if (crashFilePath == null) {
            crashFilePath = getLogDirectory() + "caught_crashes.txt";
        }

        return crashFilePath;
    }

    /**
     * Copied from ScreenUtils.logEnabled when the class loads; because it is public, callers can
     * switch logging on or off at run time.
     */
    public static boolean enabled = ScreenUtils.logEnabled;

    /**
     * Returns what Log.v returns, or 0 when logging is off or msg is null.
     */
    public static int verbose(String tag, String msg) {
        return (enabled && msg != null) ? Log.v(tag, msg) : 0;
    }

    /**
     * The crash file is written before the logcat call, so a slow file write delays the log line;
     * this variant adds no caller prefix to the message.
     */
    public static int verboseWithCrashSave(String tag, String msg, Throwable t) {
        int result = 0;
        if (enabled && msg != null) {
            if (ScreenUtils.crashSaveEnabled) {
                saveCrashReport(getCrashFilePath(), msg, t);
            }

            result = Log.v(tag, msg, t);
        }

        return result;
    }

    /**
     * Formatting happens in logDebug only when args are given, and the output goes to Log.d.
     */
    public static int verboseFormatted(String tag, String string, Object... args) {
        return enabled ? logDebug(Log.DEBUG, tag, string, null, args) : 0;
    }

    public static int verboseFormattedWithThrowable(String tag, Throwable t, String string,
            Object... args) {
        return enabled ? logDebug(Log.DEBUG, tag, string, t, args) : 0;
    }

    /**
     * With no args the string is passed through unformatted, so a literal % is safe there; the
     * stack trace of t is appended directly after the text with no separator.
     */
    private static int logDebug(int priority, String tag, String string, Throwable t,
            Object... args) {
        String finalString = string;
        if (args != null && args.length > 0) {
            finalString = String.format(string, args);
        }
        if (t != null) {
            finalString += Log.getStackTraceString(t);
        }
        return Log.d(tag, finalString);
    }

    public static int error(String tag, String msg) {
        return (enabled && msg != null) ? Log.e(tag, buildLogMessage(tag, msg)) : 0;
    }

    // Also saves the crash report; appends to an existing file under 5 MB
    public static int errorWithCrashSave(String tag, String msg, Throwable t) {
        int result = 0;
        if (enabled && msg != null) {
            if (ScreenUtils.crashSaveEnabled) {
                saveCrashReport(getCrashFilePath(), msg, t);
            }

            result = Log.e(tag, buildLogMessage(tag, msg), t);
        }

        return result;
    }

    public static int info(String tag, String msg) {
        return (enabled && msg != null) ? Log.i(tag, buildLogMessage(tag, msg)) : 0;
    }

    public static int warn(String tag, String msg) {
        return (enabled && msg != null) ? Log.w(tag, buildLogMessage(tag, msg)) : 0;
    }

    public static int warnWithCrashSave(String tag, String msg, Throwable t) {
        int result = 0;
        if (enabled && msg != null) {
            if (ScreenUtils.crashSaveEnabled) {
                saveCrashReport(getCrashFilePath(), msg, t);
            }

            result = Log.w(tag, msg, t);
        }

        return result;
    }

    /**
     * Index 2 of a new stack trace is the caller of the public logging method: index 0 is this
     * method and index 1 is error, info, warn or errorWithCrashSave. The result looks like "
     * (1234) [onCreate:57]message", with no space before msg, and it becomes [unknown:-1] when the
     * stack is too short.
     */
    private static String buildLogMessage(String tag, String msg) {
        int messageIndex = 2;
        String methodName = "unknown";
        int number = -1;
        final StackTraceElement[] stacks = new Throwable().getStackTrace();

        if (stacks.length > messageIndex) {
            StackTraceElement thisMethodStack = stacks[messageIndex];
            methodName = thisMethodStack.getMethodName();
            number = thisMethodStack.getLineNumber();
        }

        return new StringBuffer().append(" (").append(getProcessId()).append(") [").append(methodName)
                .append(':').append(number).append(']').append(msg).toString();
    }

    /**
     * A value of 0 or less means the pid has not been read yet, so it is fetched once and then
     * cached.
     */
    private static int getProcessId() {
        if (processId <= 0) {
            processId = android.os.Process.myPid();
        }

        return processId;
    }

    /**
     * Serialises crash writes so reports from different threads don't interleave in the shared
     * file.
     */
    private static final Object writeLock = new Object();

    private static boolean saveCrashReport(String crashFilePath, String msg, Throwable t) {
        synchronized (writeLock) {
            // Nothing is written and false is returned unless external storage is mounted.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                verboseFormatted("BLog",
                        "failed to save crash info because external sdcard is not mounted");
                return false;
            }

            File dir = new File(getLogDirectory());
            // A plain file sitting at the directory path can't hold the report, so the write is
            // abandoned.
            if (dir.exists() && !dir.isDirectory()) {
                verboseFormatted("BLog",
                        "failed to save crash info because of failing create directory:"
                                + dir.getAbsolutePath());
                return false;
            }

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Collect crash info
            LinkedHashMap<String, String> crashInfo = new LinkedHashMap<String, String>();
            // LinkedHashMap keeps insertion order, so each report lists version, device and
            // message first, then the Build fields, then the stack trace.
            crashInfo.put("verName", ScreenUtils.getVersionName());
            crashInfo.put("verCode", String.valueOf(ScreenUtils.getVersionCode()));
            crashInfo.put("Device_Id", ScreenUtils.getDeviceId());
            crashInfo.put("channel", ScreenUtils.getChannel());
            crashInfo.put("ErrorMsg", msg);
            crashInfo.put("Screen_orientation", String.valueOf(false));

            // Add every field declared in Build
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    // setAccessible allows non-public Build fields to be read, and get(null) reads
                    // static values; a field that throws is skipped without stopping the loop.
                    field.setAccessible(true);
                    crashInfo.put(field.getName(), toStringOrEmpty(field.get(null)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Add stack trace and nested exceptions
            if (t != null) {
                StringWriter writer = new StringWriter();
                PrintWriter out = new PrintWriter(writer);
                t.printStackTrace(out);

                // printStackTrace on t already prints its Caused by chain, so each cause is
                // printed again here in full as its own trace.
                Throwable cause = t.getCause();
                while (cause != null) {
                    cause.printStackTrace(out);
                    cause = cause.getCause();
                }

                out.close();
                crashInfo.put("stackTrace", writer.toString());
            }

            FileOutputStream fos = null;
            PrintWriter writer = null;
            try {
                File crash = new File(crashFilePath);
                // Appends only when the file exists and is under 5 MB; a file of 5 MB or more is
                // truncated, so it starts over with this one report.
                fos = new FileOutputStream(crash, crash.exists() && crash.length() < 5 * 1024 * 1024);
                writer = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
                // The starred header with a millisecond timestamp marks where each report begins
                // in the appended file.
                String date = getDateFormat().format(System.currentTimeMillis());
                writer.println("******************** " + date + " ********************");
                for (String key : crashInfo.keySet()) {
                    writer.println(key + " = " + crashInfo.get(key));
                }

                fos.flush();
                writer.flush();
                return false;
            } catch (Exception e) {
                Log.e("BLog", "Error occured while writing crash file...", e);
                return false;
            } finally {
                // Closing the PrintWriter closes fos as well; the second close on fos is still
                // guarded for IOException.
                if (writer != null) {
                    writer.close();
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Concatenation with an empty string renders any object through its toString, and null becomes
     * an empty string.
     */
    private static String toStringOrEmpty(Object value) {
        return value == null ? "" : value + "";
    }

    public static int d(String tag, String msg) {
        return (enabled && msg != null) ? Log.d(tag, msg) : 0;
    }

    public static int debug(String tag, String msg) {
        return d(tag, msg);
    }

    public static int wtf(String tag, String msg) {
        return (enabled && msg != null) ? Log.wtf(tag, msg) : 0;
    }
}
