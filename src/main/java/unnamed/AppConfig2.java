/*
 * Keeps the channel, app id and app key in static fields shared across the process, and each
 * setter overwrites its field with the given value.
 */
package unnamed;

import android.content.Context;

public class AppConfig2 {
	private static String channel;
	private static String appId;
	private static String appKey;

	public static void setChannel(Context c,String value) {
		channel = value;
	}

	public static void setAppId(Context c,String value) {
		appId = value;
	}

	public static void setAppKey(Context c,String value) {
		appKey = value;
	}
}
