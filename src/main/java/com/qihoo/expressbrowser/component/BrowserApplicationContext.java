/*
 * Sets up the browser process at start. onCreate publishes this Application through static fields,
 * starts a background thread running InitRunnable, then initializes settings, managers, crash
 * reporting, statistics, push and reporting one after another on the main thread. The default
 * SharedPreferences and a single editor are created once and handed to both settings initializers.
 * Log lines tagged "xxx" record the wall-clock time at each stage so the gaps between stages can
 * be measured, and checkMainProcess lets callers tell the main process from the app's other
 * processes.
 */
package com.qihoo.expressbrowser.component;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.BrowserApp;
import unnamed.BrowserSettings;
import unnamed.BrowserUtils;
import unnamed.CacheManager;
import unnamed.DataManager;
import unnamed.DownloadManager;
import unnamed.InitRunnable;
import unnamed.Logger;
import unnamed.PluginManager;
import unnamed.PreferenceInitializer;
import unnamed.PushManager;
import unnamed.ReportManager;
import unnamed.SecurityManager;
import unnamed.ServiceManager;
import unnamed.SessionManager;
import unnamed.StatisticsManager;
import unnamed.StatsReporter;
import unnamed.ThemeManager;
import unnamed.CrashReporter;

public class BrowserApplicationContext extends Application {
	public static BrowserApplicationContext instance;

	@Override
	public void onCreate() {
		Logger.i("xxx","app create1 : " + System.currentTimeMillis());
		super.onCreate();
		Logger.i("xxx","app create2 : " + System.currentTimeMillis());
		// The static context and application are assigned before the init thread starts, so both
		// are already set when that thread begins.
		BrowserApp.context = this;
		BrowserApp.application = this;
		startInitThread();
		Logger.i("xxx","app create3 : " + System.currentTimeMillis());
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = p.edit();
		Logger.i("xxx","app create4 : " + System.currentTimeMillis());
		BrowserApp.density = getResources().getDisplayMetrics().density;
		instance = this;
		AppInitializer.init();
		BrowserSettings.init(this);
		Logger.i("xxx","app create5 : " + System.currentTimeMillis());
		SessionManager.getInstance().init(this);
		CacheManager.getInstance().init(this);
		DataManager.init(this);
		Logger.i("xxx","app create6 : " + System.currentTimeMillis());
		// The same preferences object and editor created above are passed to both AppConfig and
		// PreferenceInitializer, so both write through one editor.
		initSettings(p, e, getResources());
		SecurityManager.getInstance().init(this);
		ServiceManager.getInstance().init(this);
		Logger.i("xxx","app create7 : " + System.currentTimeMillis());
		ThemeManager.init(this);
		DownloadManager.init(this);
		StatisticsManager.getInstance().start();
		PluginManager.init(this);
		CrashReporter.init(this, true);
		Logger.i("xxx","app create8 : " + System.currentTimeMillis());
		if (AppConfig.DEBUG) {
			BrowserUtils.enableDebug();
		}
		Logger.i("xxx","app create9 : " + System.currentTimeMillis());
		initAnalytics();
		Logger.i("xxx","app create10 : " + System.currentTimeMillis());
		
		PushManager.init(this);
		Logger.i("xxx","app create11 : " + System.currentTimeMillis());
		Logger.i("xxx","app create12 : " + System.currentTimeMillis());
		// The debug flag is set before ReportManager.init, so it is already in place when init
		// runs.
		if(AppConfig.DEBUG) {
			ReportManager.setDebug(true);
		}
		ReportManager.init(this);
	}
	
	/**
	 * Static entry to the private isMainProcess check; the argument must be non-null.
	 */
	public static boolean checkMainProcess(BrowserApplicationContext application){
		return application.isMainProcess();
	}
	
	private void startInitThread(){
		new Thread(new InitRunnable(this), "app create").start();;
	}

	private void initSettings(
			SharedPreferences p,
			SharedPreferences.Editor e,
			Resources res) {
		AppConfig.init(this, p, e, res);
		PreferenceInitializer.init(this, p, e, res);
	}

	private void initAnalytics() {
		StatsReporter.init("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET");
		BrowserUtils.trackSource("application");
	}
	
	/**
	 * Looks up this process's pid among the running app processes. It returns true only when an
	 * entry has that pid and a name equal to the package name, which Android gives the default
	 * process. A process declared with its own name, such as "pkg:remote", gives false, and so
	 * does finding no match.
	 */
	private boolean isMainProcess(){
		boolean isMain = false;
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for(ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()){
			if(appProcess.pid == pid && appProcess.processName.equals(getPackageName())){
				isMain = true;
				break;
			}
		}
		return isMain;
	}
}
