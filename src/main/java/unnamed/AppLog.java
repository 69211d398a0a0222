package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * A logging class providing custom settings for logs.
 */
@SuppressLint("SimpleDateFormat")
public class AppLog {
	/** Indicates if logs will be enabled */
	private static boolean enabled = false;

	/**
	 * Sets the log enabled attribute.
	 * 
	 * @param enable new enabled value
	 */
	public static void setEnabled(boolean enable) {
		// Starts false, so every method but logInfo returns 0 until this is called with true.
		enabled = enable;
	}

	/**
	 * Returns true if the logs will be enabled, false if not.
	 * 
	 * @return current enabled value
	 */
	private static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Send log message with "debug" level.
	 * 
	 * @param msg the log message
	 * @return the number of bytes written, or 0 if not logged
	 */
	public static int debug(String tag, String msg) {
		// Logs only when enabled and msg is non-null; otherwise Log is not called and 0 is
		// returned.
		return enabled && null != msg
				? Log.d(tag, msg)
				: 0;
	}

	/**
	 * Send log message with "error" level.
	 * 
	 * @param msg the log message
	 * @return the number of bytes written, or 0 if not logged
	 */
	public static int error(String tag, String msg) {
		return enabled && null != msg
				? Log.e(tag, msg)
				: 0;
	}

	/**
	 * Send log message with "error" level, plus stack trace.
	 * 
	 * @param msg the log message
	 * @return the number of bytes written, or 0 if not logged
	 */
	public static int error(String tag, String msg, Throwable e) {
		// Only msg is checked for null; e is passed to Log as it is.
		return enabled && null != msg
				? Log.e(tag, msg, e)
				: 0;
	}

	/** Logs the message with "info" level regardless of the enabled flag, unless it is null. */
	private static int logInfo(String tag, String msg) {
		return null == msg
				? 0
				: Log.i(tag, msg);
	}

	/**
	 * Send log message with "info" level.
	 * 
	 * @param msg the log message
	 * @return the number of bytes written, or 0 if not logged
	 */
	public static int info(String tag, String msg) {
		// The enabled check sits here because logInfo itself ignores the flag.
		return !isEnabled()
				? 0
				: logInfo(tag, msg);
	}

	/**
	 * Send log message with "warn" level.
	 * 
	 * @param msg the log message
	 * @return the number of bytes written, or 0 if not logged
	 */
	public static int warn(String tag, String msg, Throwable e) {
		return enabled && null != msg
				? Log.w(tag, msg, e)
				: 0;
	}

	
}
