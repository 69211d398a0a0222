/*
 * Static, process-wide SDK switches read by the reporting code. Most getters return private fields
 * that have no setter in this class, so they keep their initial values. The writing paths are
 * setReportType, which saves the local report policy and starts or stops reporting when it
 * switches; setDataLevel, which saves a per-app upload level read by PageEndTask; setLocation; and
 * setUserKey.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qihoo.sdk.report.abtest.ABTestListener;

import net.qihoo.dc.analytics.Config.DataLevel;

public class SdkSettings {
	private static boolean enabled = true;

	public static boolean isPolicyOne(Context context) {
		// The context is ignored; with policy at 0 this returns false.
		return policy == 1;
	}

	@SuppressLint("InlinedApi")
	public static void setReportType(Context context, int type) {
		ReportConfig.setAppContext(context);
		context = context.getApplicationContext();
		CommonUtil.logDebug("reportType", type + "");
		// 0-按时上报，1-立即上报
		if (type == 0 || type == 1) {
			// Type 1 while the stored policy is 0 starts reporting, and type 0 while it is 1 stops
			// the network service. The same type as stored only saves it again, and any other
			// value is ignored.
			if (type == 1 && CommonUtil.getLocalReportPolicy(context) == 0) {
				CommonUtil.startReporting(context, false);
			} else if (type == 0 && CommonUtil.getLocalReportPolicy(context) == 1) {
				CommonUtil.stopNetworkService(context);
			}
			// Saved after the comparison, so the checks above see the old policy.
			PrefsStore.putRaw("QH_SDK_DATA", context, "local_report_policy", Long.valueOf(type));
		}
	}

	private static long policy = 0;
	private static boolean cacheEnabled = false;
	private static int featureMask = 0x4;
	private static boolean testEnabled = false;
	private static boolean dataEnabled = false;
	private static boolean reportEnabled = false;
	private static String deprecatedValue = "";
	/**
	 * Called by HostAnalyzer.getInstance when needAbTest is true.
	 */
	static void setUserKey(Context context, String appKey) {
		ReportConfig.setAppContext(context);
		CommonUtil.setAppKey(appKey);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * True only when every bit of flag is in the mask: with 0x4, hasFeature(4) is true,
	 * hasFeature(5) is false and hasFeature(0) is true.
	 */
	public static boolean hasFeature(int flag) {
		return (featureMask & flag) == flag;
	}

	public static boolean isTestEnabled() {
		return testEnabled;
	}

	public static boolean isDataEnabled(Context context) {

		return dataEnabled;
	}

	private static String latitude;

	private static String longitude;

	private static boolean abTestActive = false;

	/**
	 * Stored as strings; the getters return null until the first call.
	 */
	public static void setLocation(double latitude, double longitude) {
		SdkSettings.latitude = String.valueOf(latitude);
		SdkSettings.longitude = String.valueOf(longitude);
	}

	public static String getLatitude() {
		return latitude;
	}

	public static String getLongitude() {
		return longitude;
	}

	public static void setDataLevel(Context context, String appKey, DataLevelScope scope, DataLevel level) {
		// A null context or app key makes this a no-op.
		if (context == null || appKey == null) {
			return;
		}
		ReportConfig.setAppContext(context);
		// PageEndTask reads this key with "L5" as the default.
		PrefsStore.getInstance(appKey).putValue(context, "DataUploadLevel" + scope.name(), level.name());
	}

	public static boolean isCacheEnabled(Context context) {
		return cacheEnabled;
	}

	@Deprecated
	public static String getDeprecatedValue() {
		return deprecatedValue;
	}

	public static boolean isReportEnabled() {
		return reportEnabled;
	}

	/**
	 * Returns abTestActive, a different field from the abTestOn that isAbTestActive returns.
	 */
	public static boolean isDebugFlag() {
		return abTestActive;
	}

	private static boolean paused = false;

	public static boolean isPaused() {
		return paused;
	}

	private static String userTag = "";

	public static String getUserTag() {
		return userTag;
	}

	private static int level = 0;

	public static int getLevel() {
		return level;
	}

	private static boolean abTestOn = false;

	/**
	 * The HostAnalyzer constructor checks this to turn on integrate mode.
	 */
	public static boolean isAbTestActive() {
		return abTestOn;
	}

	private static ABTestListener abTestListener = null;

	/**
	 * HostAnalyzer passes the listener to ABTestConfig only when it is non-null.
	 */
	public static ABTestListener getAbTestListener() {
		return abTestListener;
	}
}
