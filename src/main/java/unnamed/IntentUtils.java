/*
 * Reads Intent extras defensively. Each getter catches any Throwable raised while reading, logs
 * the intent, and returns null or the caller's default instead of propagating the failure.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

public class IntentUtils {

	public static String getStringExtra(Intent intent, String key) {
		String ret = null;

		// Reading extras can throw when the bundle cannot be unparcelled. Catching Throwable
		// covers errors as well as exceptions.
		try {
			ret = intent.getStringExtra(key);
		} catch (Throwable e) {
			AppLog.error("IntentUtil", "getStringExtra failed on intent " + intent);
		}

		return ret;
	}

	public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
		boolean ret = defaultValue;

		try {
			// A missing key or a value of the wrong type already yields defaultValue from the
			// Intent, and the catch keeps that same default on failure.
			ret = intent.getBooleanExtra(key, defaultValue);
		} catch (Throwable e) {
			AppLog.error("IntentUtil", "getStringExtra failed on intent " + intent);
		}

		return ret;
	}

	public static ArrayList<String> getStringArrayListExtra(Intent intent, String key) {
		ArrayList<String> ret = null;

		try {
			ret = intent.getStringArrayListExtra(key);
		} catch (Throwable e) {
			AppLog.error("IntentUtil", "getStringExtra failed on intent " + intent);
		}

		return ret;
	}

	// 空实现: takes a key-value pair of dump info and drops it.
	public static void ignore(String key, String value) {
	}

	// 空实现
	public static synchronized void log(String tag, String msg) {
	}
}
