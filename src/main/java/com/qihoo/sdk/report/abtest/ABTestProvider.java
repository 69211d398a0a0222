/*
 * Runs A/B test sessions inside the provider's process and lets other processes drive them through
 * ContentProvider.call, one session per app key. attachInfo stores the application context, and
 * call hands it to each session it creates. METHOD_INIT creates the session for an app key; every
 * other method looks up the session that an earlier METHOD_INIT stored. Failures are not thrown
 * across the process boundary: they are put into the returned bundle under "ex". The query,
 * insert, update and delete methods are stubs.
 */
package com.qihoo.sdk.report.abtest;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.qihoo.sdk.report.host.QHAContentProvider;

import org.json.JSONObject;

import unnamed.ABTestApi;
import unnamed.ABTestDelegate;
import unnamed.ABTestLog;
import unnamed.ABTestPrefs;
import unnamed.BlockingValue;
import unnamed.SyncMap;
import unnamed.TestUpdateNotifier;

/**
 * 跨进程实现
 */
public class ABTestProvider extends ContentProvider {

	/**
	 * Filled once in attachInfo and read on each call to pass the context to new sessions.
	 */
	public static final BlockingValue<Context> contextHolder = new BlockingValue<>();
	/**
	 * Keyed by app key; entries are added only by METHOD_INIT and never removed in this code.
	 */
	final static SyncMap<String, ABTestApi> sessions = new SyncMap<>();

	@Override
	public boolean onCreate() {
		return true;
	}




	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		super.attachInfo(context, info);
		// The application context is kept rather than the provider's own, so sessions hold a
		// process-wide context.
		contextHolder.set(context.getApplicationContext());
	}

	@SuppressLint("DefaultLocale")
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		ABTestLog.debug(String.format("call: pid:%d,tid:%d",
				android.os.Process.myPid(), Thread.currentThread().getId()));
		Bundle retBundle = new Bundle(getClass().getClassLoader());
		// With no extras there is no app key, so an empty bundle is returned and no session is
		// touched.
		if (null == extras) {
			return retBundle;
		}
		try {
			Context context = contextHolder.get(null);
			// The class loader must be set before reading, or unmarshalling the ABTestConfig
			// parcelable under key_config can fail to find the class.
			extras.setClassLoader(ABTestConfig.class.getClassLoader());
			String appkey = extras.getString("key_appkey");

			if (method.equals("METHOD_INIT")) {
				// Locking on the class makes the contains check and the put one step, so two
				// concurrent inits for the same app key create only one session.
				synchronized (ABTestProvider.class) {
					// A repeated init is logged and ignored; the first config stays in effect.
					if (sessions.contains(appkey)) {
						ABTestLog.warn(String.format("appkey:%s already init.", appkey));
					} else {
						ABTestConfig abTestConfig = extras.getParcelable("key_config");
						assert abTestConfig != null;
						// The listener was not parceled, so one is attached here; it is built from
						// the context and app key.
						abTestConfig.setListener(new TestUpdateNotifier(context, appkey));
						ABTestDelegate session = new ABTestDelegate();
						session.init(context, abTestConfig);

						sessions.put(appkey, session);
					}
				}
			} else {	
				// Unknown method names match no branch and are only logged below.
				ABTestApi session = sessions.get(appkey);
				if (method.equals("METHOD_SET_CUSTOMLABELS")) {
					session.setCustomLabels(extras.getBundle("key_CustomLabels"));
				} else if (method.equals("METHOD_GET_CURRENTTESTS")) {
					retBundle.putStringArray("ret", QHAContentProvider.toJsonStrings(session.getTests()));
				}else if (method.equals("onActivityResumed")){
					session.setLabels(extras);
				} else if (method.equals("onActivityPaused")){
					session.refresh();
				}else if (method.equals("onActivityNewIntent")){
					session.updateTests(extras.getString("dataString"));
				}else if (method.equals("onJoinTest")){
					String testStr =  extras.getString("joinTest");
					// Malformed JSON in joinTest throws JSONException, which the catch below turns
					// into the "ex" entry.
					TestInfo testInfo = new TestInfo(new JSONObject(testStr));
					session.joinTest(testInfo);
				} else if (method.equals("getTestByEVentName")) {
					// This branch and getTestList read stored preferences directly and do not use
					// the session; missing values come back as empty strings.
					String eventTests = ABTestPrefs.getString(getContext(), appkey, "join_abtest_testList", "");
					String tests = ABTestPrefs.getString(getContext(), appkey, "abtest_cachedTests", "");
					retBundle.putString("testList",eventTests);
					retBundle.putString("tests",tests);
				} else if (method.equals("getTestList")){

					String eventTests = ABTestPrefs.getString(getContext(), appkey, "join_abtest_testList", "");
					retBundle.putString("testList",eventTests);
				}else if (method.equals("m_abtestEnable")){
					session.setTestsEnabled(extras.getBoolean("key_abtest_enable"));
				}else if (method.equals("m_a_u_interval")){
					session.setTimerInterval(extras.getLong("k_ab_u_i"));
				}
				ABTestLog.debug("call method:" + method + ",extras= " + extras);
			}

		} catch (Throwable e) {
			// Catching Throwable also covers errors; the exception travels back as a Serializable
			// so the caller in another process can inspect it, and the bundle is still returned.
			retBundle.putSerializable("ex", e);
			ABTestLog.error(String.format("execute call:%s error.", method), e);
		}

		return retBundle;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
