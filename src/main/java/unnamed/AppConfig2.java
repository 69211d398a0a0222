package unnamed;

import android.content.Context;

/**
 * Each setter overwrites a static field; the Context argument is not read.
 */
public class AppConfig2 {
	private static String channel;
	private static String appId;
	private static String appKey;

	public static void setChannel(Context c,String str) {
		channel = str;
	}

	public static void setAppId(Context c,String str) {
		appId = str;
	}

	public static void setAppKey(Context c,String str) {
		appKey = str;
	}
}
