/*
 * Logging wrappers that print only when SdkParams.isDebug was true at class load.
 */
package unnamed;

import android.util.Log;

public class VideoAdLog {

	private static final boolean DEBUG = SdkParams.isDebug();
	private static final boolean PRINT_STACK = SdkParams.isDebug();
	
	/**
	 * 日志输出
	 */
	public static void logInfo(final String tag, final String msg) {
		if (DEBUG) {
			Log.v(String.format("VideoAd#%s#%s", "SDK", tag), msg);
		}
	}
	
	/**
	 * Only the exception's class name goes into the message; the stack trace is printed
	 * separately, and only when stack printing is on.
	 */
	public static void logError(final String tag, final String msg, final Throwable t) {
		if (DEBUG) {
			Log.v(String.format("VideoAd#%s", tag), msg + " - catch Exception : " + (t == null ? "Null" : t.getClass().getName()));
		}
		if (PRINT_STACK && t != null) {
			t.printStackTrace();
		}
	}
}
