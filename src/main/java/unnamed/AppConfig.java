package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config;

public class AppConfig extends Config {

	public AppConfig(Context context, String appKey, String versionName) {
		super(context, appKey, versionName, null);
	}

	protected AppConfig(Context context, String appKey, String versionName, String channel, boolean debugMode) {
		super(context, appKey, versionName, channel, debugMode);
	}

	@Override
	public Context getContext() {
		// Falls back to the context stored in ReportConfig when none was given, so this can still
		// return null.
		return super.getContext() == null ? ReportConfig.getAppContext() : super.getContext();
	}

}
