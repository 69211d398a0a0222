/*
 * Keeps one analyzer per app key, made through getInstance. The analytics interface's calls go
 * either straight to ABTestClient or onto a shared executor as BaseTask subclasses. Session and
 * page timing lives in instance fields: beginSession and beginPage record wall-clock and
 * elapsed-realtime starts, and endSession and endPage read them back, so each end must follow its
 * begin on the same instance. endSession queues a PauseTask, which calls postSessionInfo, which
 * queues a PageEndTask; endPage queues a PageEndTask directly. init runs at most once per instance
 * and queues a StartupTask.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.TestInfo;
import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import net.qihoo.dc.analytics.Analyzable;
import net.qihoo.dc.analytics.Config;
import net.qihoo.dc.analytics.Config.AbTest;
import net.qihoo.dc.analytics.Config.ExtraTagIndex;
import net.qihoo.dc.analytics.acquisition.activity.ActivityInfo;
import net.qihoo.dc.analytics.acquisition.event.CustomEvent;
import net.qihoo.dc.analytics.processing.storage.ContentManager;

import org.json.JSONObject;

public class HostAnalyzer implements Analyzable {
	PrefsStore storage;
	Config config;
	/**
	 * Shared by every instance, by ConnectivityListener and by the tasks that post follow-up work.
	 */
	static ExecutorService executor = ContentManager.G_ExecutorService;
	/**
	 * Set only around UploadCheckTask's immediate report call.
	 */
	static boolean uploading = false;

	private static boolean debugEnabled = false;
	/**
	 * Keyed by app key and touched only inside getInstance under the class lock.
	 */
	private final static HashMap<String, HostAnalyzer> instances = new HashMap<String, HostAnalyzer>();
	private static boolean inited = false;
	/**
	 * 0 means no session has begun; endSession returns early while this is 0 or below.
	 */
	private long sessionStartTime = 0;
	/**
	 * The elapsed-realtime starts are used for durations, so a wall-clock change does not skew
	 * them. The wall-clock values are only reported as start and end times.
	 */
	private long sessionStartElapsed = 0;
	/**
	 * Page named at beginSession, used by endSession when it is given no page name.
	 */
	private String currentPage = null;
	private long pageStartTime = 0;
	private long pageStartElapsed = 0;
	private String pageName = null;

	/**
	 * Only reached from getInstance under its lock. Errors in the first block are swallowed, so
	 * storage may stay null until getStorage fills it.
	 */
	private HostAnalyzer(final AppConfig config, boolean needAbTest) {
		try {

			this.config = config;
			// ReportConfig and storage are set only when both the context and the app key are
			// known.
			if (config.getContext() != null && config.getAppKey() != null) {
				ReportConfig.getInstance(config.getContext(), config.getAppKey()).setDefaultVersion(config.getVersionName());
				storage = PrefsStore.getInstance(config.getAppKey());
			}
			if (config.getContext() != null) {
				MultiprocessSharedPreferences.Initializer.init(config.getContext().getApplicationContext());
			} else {
				CommonUtil.logErrorMessage("HostAnalyzer", "Analyzer context is null please set context ");
			}
		} catch (Throwable e) {}
		// This block is outside the try, so a failure here reaches getInstance, which logs it and
		// returns null without storing the instance.
		if (needAbTest) {
			ABTestConfig abConfig = new ABTestConfig();
			if (!TextUtils.isEmpty(config.getChannel())) {
				abConfig.setChannel(config.getChannel());
			}
			if (DebugSwitch.isDebug()) {
				abConfig.enableAbTest();
			}
			if (SdkSettings.isAbTestActive()) {
				abConfig.enableIntegrateMode();
			}
			// Uses getStorage rather than the field, because the first block may have left it
			// null. This reads the uid that UserIdTask saves.
			String uid = getStorage().getString(config.getContext(), "uid", "");
			if (!TextUtils.isEmpty(uid)) {
				abConfig.setUserId(uid);
			}
			if (SdkSettings.getAbTestListener() != null) {
				abConfig.setListener(SdkSettings.getAbTestListener());
			}
			// extraTag carries the app key.
			abConfig.extraTag = config.getAppKey();
			ABTestClient.init(config.getContext(), config.getAppKey(), abConfig, needAbTest);
		}
	}

	/**
	 * Fills storage lazily from the config's app key.
	 */
	final PrefsStore getStorage() {
		if (storage == null) {
			storage = PrefsStore.getInstance(config.getAppKey());
		}
		return storage;
	}

	/**
	 * Builds an analyzer only the first time a key is seen; later calls with that key reuse it,
	 * even with a different config or needAbTest. registerApp runs on every call, and so do the
	 * ContentManager and user-key setup when needAbTest is true. Returns null if anything throws.
	 */
	public static synchronized HostAnalyzer getInstance(final AppConfig config, boolean needAbTest) {
		HostAnalyzer instance = null;
		try {
			String key = config.getAppKey();
			if (!instances.containsKey(key)) {
				HostAnalyzer analyzer = new HostAnalyzer(config, needAbTest);
				instances.put(key, analyzer);
			}
			ReportConfig.registerApp(config);
			if (needAbTest) {
				ContentManager.init(config.getAppKey());
				SdkSettings.setUserKey(config.getContext(), config.getAppKey());
			}
			instance = instances.get(key);
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "getInstance", e);
		}
		return instance;
	}

	/**
	 * Read without the lock by beginPage, postSessionInfo and PageEndTask to skip init; init
	 * checks it again under the lock.
	 */
	boolean started = false;

	/**
	 * Only the first call with a non-null context queues a StartupTask. started is set even if
	 * queueing threw, so a failed start is not retried. The application context goes to
	 * ReportConfig first, which AppConfig.getContext and BaseTask's key lookup then read.
	 */
	final synchronized void init(Context context) {
		if (!started && context != null) {
			try {
				final Context appContext = context.getApplicationContext();
				ReportConfig.setAppContext(appContext);
				final StartupTask task = new StartupTask(this, false, appContext);
				executor.execute(task);
			} catch (Throwable e) {
				CommonUtil.logError("HostAnalyzer", "", e);
			}

			started = true;
		}
	};

	@Override
	public void setTag(final String tag) {
		try {
			final Context context = config.getContext();
			// wait is false, so the tag is stored without waiting for an app key.
			final TagTask task = new TagTask(this, false, context, tag);
			executor.execute(task);
		} catch (Throwable e) {}

	}

	@Override
	public void setUserId(final String usrId) {
		try {
			UserIdTask task = new UserIdTask(this, false, usrId);
			executor.execute(task);
		} catch (Throwable e) {}
	}

	@Override
	public void setExtraTag(final String extraTag, final ExtraTagIndex extraTagIndex) {
		try {
			final Context context = config.getContext();
			// Unlike setTag, a null context here is logged and no task is queued.
			if (context == null) {
				CommonUtil.logErrorMessage("HostAnalyzer", "参数context为空值，请传入非空值");
			} else {
				ExtraTagTask task = new ExtraTagTask(this, false, extraTagIndex, context, extraTag);
				executor.execute(task);
			}
		} catch (Throwable e) {}
	}

	/**
	 * The A/B calls from here down run on the caller's thread against this key's ABTestClient,
	 * without the try/catch the other methods use.
	 */
	@Override
	public void setCustomLabels(Map<String, Object> labels) {
		ABTestClient.getInstance(config.getAppKey()).setCustomLabels(labels);
	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
		ABTestClient.getInstance(config.getAppKey()).onNewIntent(context, intent);
	}

	@Override
	public boolean getBooleanVar(String name, boolean defaultValue) {
		return ABTestClient.getInstance(config.getAppKey()).getBooleanVar(name, defaultValue);
	}

	@Override
	public String getStringVar(String name, String defaultValue) {
		return ABTestClient.getInstance(config.getAppKey()).getStringVar(name, defaultValue);
	}

	@Override
	public double getDoubleVar(String name, double defaultValue) {
		return ABTestClient.getInstance(config.getAppKey()).getDoubleVar(name, defaultValue);
	}

	@Override
	public TestInfo[] getTests() {
		return ABTestClient.getInstance(config.getAppKey()).getTests();
	}

	@Override
	public void joinTest(TestInfo test) {
		ABTestClient.getInstance(config.getAppKey()).joinTest(test);

	}

	@Override
	public void onEvent(CustomEvent event) {
		// Runs on the caller's thread, not on the executor.
		EventReporter.postEvent(config.getContext(), config.getAppKey(), event.getEventId(), event.label,
				event.getAttributes(), event.getEventValue(), event.dataLevel, event.samplingType, event.abTest, true,
				null, this.getClass().getName());
	}

	@Override
	public void onPushEvent(String msgId, int msgType, String content) {
		EventReporter.postPushEvent(config.getContext(), config.getAppKey(), msgId, msgType, content, null);
	}

	@Override
	public void onPageStart(String pageName) {

		// A null start time means beginPage uses the current time.
		beginPage(config.getContext(), pageName, null);
	}

	@Override
	public void onPageEnd(String pageName) {

		onPageEnd(pageName, null, null);
	}

	@Override
	public void onPageEnd(String pageName, String label, AbTest abTest) {

		endPage(config.getContext(), pageName, label, abTest, null, null);
	}

	@Override
	public void onResume(Context context) {

		// A null page name means the activity name is used.
		beginSession(context, null, null);
	}

	@Override
	public void onPause(Context context) {
		endSession(context, null, null);
	}

	/**
	 * wait is true, so the task may hold an executor thread up to 5 s for the app key. PauseTask
	 * and PageEndTask call this to report their own failures.
	 */
	public void postEvent(final Context context, final String evt, final String details) {
		try {
			final Context appContext = context.getApplicationContext();
			EventTask task = new EventTask(this, true, appContext, evt, details);
			executor.execute(task);
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "onError", e);
		}
	};

	/**
	 * When false, postSessionInfo still updates SessionManager2 but queues no page record for the
	 * session.
	 */
	private boolean reportSession = true;

	/**
	 * The flag is set after init, so it only matters when a later PauseTask calls postSessionInfo.
	 */
	public void startReporting(Context context, boolean reportSession) {
		try {
			init(context);
			this.reportSession = reportSession;
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "onError", e);
		}
	}

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * A second beginPage without endPage overwrites the earlier page's start, so that page is
	 * never recorded.
	 */
	public void beginPage(final Context context, final String pageName, final Long pageStartTime) {
		try {
			if (!started) {
				init(context);
			}
			this.pageStartTime = pageStartTime == null ? System.currentTimeMillis() : pageStartTime.longValue();
			pageStartElapsed = SystemClock.elapsedRealtime();
			this.pageName = pageName;
			CommonUtil.logDebug("Page", "Start:" + pageName + "," + this.pageStartTime);
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "onPageStart", e);
		}
	}

	public void endPage(Context context, String pageName, String label, AbTest abTest, Long pageEndTime,
			JSONObject extra) {
		try {
			long endTime = pageEndTime == null ? System.currentTimeMillis() : pageEndTime.longValue();
			long endElapsed = SystemClock.elapsedRealtime();
			String start = this.pageName;
			long onPageStartTime = pageStartTime;
			CommonUtil.logDebug("Page", "End:" + pageName + "," + endTime + ",startId=" + start);
			// A mismatch is only logged. The record is still queued under the end name, with the
			// start of whichever page began last.
			if (!pageName.equalsIgnoreCase(start)) {
				CommonUtil.logErrorMessage("Page", "onPageEnd时的页面名与onPageStart时的页面名不一样，抛弃前一个页面的数据");
			}
			// The duration comes from elapsed realtime: a start at 10000 ms and an end at 13500 ms
			// give 3500 ms, even if the wall clock moved in between.
			queueSession(context.getApplicationContext(), pageName, onPageStartTime, endTime, endElapsed
					- pageStartElapsed, label, abTest, extra);
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "onPageEnd", e);
		}
	}

	public void beginSession(final Context context, final String pageName, final Long sessionStartTimeF) {
		try {
			final Context applicationContext = context.getApplicationContext();

			// now is taken before the start fields and is what startSessionAsync receives, even
			// when the caller passes a start time.
			long now = System.currentTimeMillis();
			try {
				sessionStartTime = sessionStartTimeF == null ? System.currentTimeMillis() : sessionStartTimeF
						.longValue();
				sessionStartElapsed = SystemClock.elapsedRealtime();
				currentPage = pageName == null ? ActivityInfo.getActivityName(context) : pageName;
				CommonUtil.logDebug("Session", "onResume------->" + currentPage + " appkey: " + config.getAppKey());
			} catch (Throwable th) {
				CommonUtil.logError("HostAnalyzer", "", th);
			}
			// Called on every resume, but init queues the startup task only once.
			init(applicationContext);
			SessionManager2.startSessionAsync(context, config.getAppKey(), currentPage, now);

		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "onResume", e);
		}
	}

	public void endSession(Context context, final String pageNameF, final Long sessionEndTime) {
		try {
			// Guards against endSession before any beginSession. sessionStartTime is never reset,
			// so a second pause without a new resume reports the same start again.
			if (sessionStartTime <= 0) {
				if (DebugSwitch.isDebug()) {
					Log.w("HostAnalyzer", "start is 0");
				}
				return;
			}
			String pageName = pageNameF == null ? this.currentPage : pageNameF;
			// The duration is the elapsed time since the last beginSession.
			final PauseTask task = new PauseTask(this, true, context.getApplicationContext(), sessionEndTime == null ? System
					.currentTimeMillis() : sessionEndTime.longValue(), pageName, sessionStartTime,
					SystemClock.elapsedRealtime() - sessionStartElapsed);
			executor.execute(task);
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "onPause", e);
		}
	}

	/**
	 * Called from PauseTask on an executor thread.
	 */
	final void postSessionInfo(Context context, String pageName, long pStartTime, long pEndTime, long duration) {
		try {
			if (!started) {
				init(context);
			}
			CommonUtil.logDebug("Session", "start:" + pStartTime + ",end:" + pEndTime + ",dur:" + duration);
			SessionManager2.updateSession(context, config.getAppKey(), pageName, duration, pEndTime);
			if (reportSession) {
				queueSession(context, pageName, pStartTime, pEndTime, duration, null, null, null);
			}
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "postOnPauseInfo", e);
		}
	}

	private void queueSession(final Context context, final String pageName, final long pStartTime, final long pEndTime,
			final long duration, final String label, AbTest abTest, JSONObject extra) {
		PageEndTask task = new PageEndTask(this, true, context, pageName, duration, pStartTime, pEndTime, label, abTest,
				extra);
		executor.execute(task);
	}

	static void startListener(Context context) {
		CommonUtil.logDebug("HostAnalyzer", "startListener");
		// Each call registers a new listener; StartupTask calls this once per analyzer.
		ConnectionEvents.addListener(context, new ConnectivityListener(context));
	}

}
