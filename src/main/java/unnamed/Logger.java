package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Log helper. The static methods write under a tag; a module logger (getLogger and its aliases)
 * prefixes each line with its module name and may be switched off. On a module logger, d, debug
 * and error with only a tag and a message resolve to the static methods; pass new Throwable[0].
 */
public class Logger {
    public static boolean enabled = true;

    private static final Map<String, Logger> loggers = new HashMap<String, Logger>();

    private final String module;
    private boolean moduleEnabled = true;

    private Logger(String module) {
        this.module = module;
    }

    public static synchronized Logger getLogger(String module) {
        Logger logger = loggers.get(module);
        if (logger == null) {
            logger = new Logger(module);
            loggers.put(module, logger);
        }
        return logger;
    }

    /** flags: one switch per call site of the module; the module logs while any is on. */
    public static Logger getInstance(String module, boolean[] flags) {
        Logger logger = getLogger(module);
        boolean on = false;
        for (boolean flag : flags) {
            on |= flag;
        }
        logger.moduleEnabled = on;
        return logger;
    }

    public static Logger getInstance(String module) {
        return getLogger(module);
    }

    public static Logger get(String module) {
        return getLogger(module);
    }

    public static Logger forTag(String module) {
        return getLogger(module);
    }

    public static Logger of(String module) {
        return getLogger(module);
    }

    public static Logger forType(String module) {
        return getLogger(module);
    }

    public static Logger forModule(String module) {
        return getLogger(module);
    }

    public static Logger with(String module) {
        return getLogger(module);
    }

    private String prefix(String tag) {
        return "[" + module + "] " + tag;
    }

    private static Throwable first(Throwable[] errors) {
        return errors != null && errors.length > 0 ? errors[0] : null;
    }

    public void log(String tag, String msg, Throwable... errors) {
        if (enabled && moduleEnabled) {
            Log.d(prefix(tag), msg, first(errors));
        }
    }

    public void debug(String tag, String msg, Throwable... errors) {
        log(tag, msg, errors);
    }

    public void d(String tag, String msg, Throwable... errors) {
        log(tag, msg, errors);
    }

    public void info(String tag, String msg, Throwable... errors) {
        if (enabled && moduleEnabled) {
            Log.i(prefix(tag), msg, first(errors));
        }
    }

    public void warn(String tag, String msg, Throwable... errors) {
        if (enabled && moduleEnabled) {
            Log.w(prefix(tag), msg, first(errors));
        }
    }

    public void error(String tag, String msg, Throwable... errors) {
        if (enabled && moduleEnabled) {
            Log.e(prefix(tag), msg, first(errors));
        }
    }

    public static void d(String tag, Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg, Object extra) {
        d(tag, msg + " " + extra);
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg, Object extra) {
        i(tag, msg + " " + extra);
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logException(Throwable e) {
        if (enabled && e != null) {
            Log.e("Logger", Log.getStackTraceString(e));
        }
    }

    /** Verbose line; args, when given, fill the format's placeholders. */
    public static void verboseFormatted(String tag, String format, Object... args) {
        if (enabled) {
            Log.v(tag, args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
        }
    }
}
