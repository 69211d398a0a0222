/*
 * Fluent builder for AppInfo2 that can set only the package name and the app name.
 */
package unnamed;

public final class AppInfoBuilder {
	private String key;
	private String packageName;
	private String appName;
	private long versionCode;
	private long appSize;

	public AppInfoBuilder setPackageName(String packageName) {
		this.packageName = packageName;
		return this;
	}

	public AppInfoBuilder setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	/**
	 * key stays null and versionCode and appSize stay 0, since there are no setters for them.
	 */
	public AppInfo2 build() {
		AppInfo2 appInfo = new AppInfo2();
		appInfo.key = key;
		appInfo.packageName = packageName;
		appInfo.appName = appName;
		appInfo.versionCode = versionCode;
		appInfo.appSize = appSize;
		return appInfo;
	}
}
