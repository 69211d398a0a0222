/*
 * Extends the analytics Config with a fallback context and a set of static build and display
 * values. The static fields keep their defaults until init runs. init reads the package's version
 * name and code, sets the debug flags from the application's debuggable bit, takes the channel
 * from DeviceInfo and caches screen density and pixel size. getContext falls back to
 * ReportConfig's stored application context when the base Config holds none.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import net.qihoo.dc.analytics.Config;

public class AppConfig extends Config {

	public AppConfig(Context context, String appKey, String versionName) {
		// Passes null as the channel to the four-argument super constructor.
		super(context, appKey, versionName, null);
	}

	protected AppConfig(Context context, String appKey, String versionName, String channel, boolean debugMode) {
		super(context, appKey, versionName, channel, debugMode);
	}

	@Override
	public Context getContext() {
		// Falls back to the context stored by ReportConfig.setAppContext, which HostAnalyzer.init
		// calls, so a Config built with a null context still yields one after start-up.
		return super.getContext() == null ? ReportConfig.getAppContext() : super.getContext();
	}

	// The browser's own build values, which AppConfig.init fills at start-up.
	public static boolean DEBUG = false;
	public static boolean debug = false;
	public static boolean loggingEnabled = false;
	public static String VERSION_NAME = "";
	/** The version code as the update server takes it. */
	public static String VERSION_CODE = "0";
	/** A mandatory update is offered only for versions above this one, the installed version. */
	public static int VERSION_CODE_LIMIT = 0;
	public static String CHANNEL = "";
	public static String BUILD_TAG = "";
	public static String versionName = "";
	public static String versionPrefix = "V";
	public static float dividerScale = 1f;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean lowResDevice = false;
	public static boolean netGuardEnabled = false;
	public static boolean netGuardRunning = false;

	public static void init(Context context, SharedPreferences prefs, SharedPreferences.Editor editor, Resources res) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A missing versionName becomes "". If getPackageInfo throws, the empty catch leaves
			// VERSION_NAME, VERSION_CODE and VERSION_CODE_LIMIT at their previous values.
			VERSION_NAME = versionName = info.versionName == null ? "" : info.versionName;
			VERSION_CODE_LIMIT = info.versionCode;
			VERSION_CODE = String.valueOf(info.versionCode);
		} catch (Exception e) {
		}
		// All three flags get one value: true only when FLAG_DEBUGGABLE is set in the application
		// flags.
		DEBUG = debug = loggingEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		CHANNEL = DeviceInfo.getChannel();
		// For example, version name "1.2" with code 34 gives "1.2.34". With the defaults left by a
		// failed lookup it gives ".0".
		BUILD_TAG = VERSION_NAME + "." + VERSION_CODE;
		DisplayMetrics dm = res.getDisplayMetrics();
		// This is the display density, e.g. 2.0 on a 320 dpi screen.
		dividerScale = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/** The build number shown after the version name, e.g. "(1234)". */
	public static String getBuildNumber() {
		return "(" + VERSION_CODE + ")";
	}

	/**
	 * Returns the base Config's version name, not the static VERSION_NAME.
	 */
	public String getClientVersion() {
		return getVersionName();
	}

}
