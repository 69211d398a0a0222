/*
 * Basic facts about the app behind a downloadable ad, filled from JSON by parse or built by
 * AppInfoBuilder.
 */
package unnamed;

import org.json.JSONObject;

public class AppInfo2 {
	String key;
	String packageName;
	String appName;
	long versionCode;
	long appSize;

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	private static final String TAG = AppInfo2.class.getSimpleName();

	/**
	 * Null for null input. Missing keys default to empty strings, app_size to 0 and app_vc to -1.
	 */
	public static AppInfo2 parse(JSONObject obj) {
		AppInfo2 appInfo = null;
		if (obj == null) {
			return appInfo;
		}

		appInfo = new AppInfo2();
		appInfo.key = obj.optString("key", "");
		appInfo.appName = obj.optString("app_name", "");
		appInfo.packageName = obj.optString("app_pkg", "");
		appInfo.appSize = obj.optLong("app_size", 0);
		appInfo.versionCode = obj.optLong("app_vc", -1);
		return appInfo;
	}

	/**
	 * Same as getAppName.
	 */
	public String getName() {
		return getAppName();
	}
}
