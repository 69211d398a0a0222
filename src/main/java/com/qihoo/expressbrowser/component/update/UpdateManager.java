/*
 * Checks a remote update server for a newer build as an asynchronous task, either silently or at
 * the user's request. startCheck shows the progress dialog for a manual check and runs the task
 * unless a check is already running, which is tracked by a class-wide flag under the class lock.
 * In the background, checkUpdateInBackground posts a request with version and timestamp headers,
 * decrypts and parses the JSON reply into UpdateInfo, retries once with the server's time when
 * asked, and informs the registered update callback. handleResult then clears the flag, picks an
 * icon and text or an update prompt, and releases the activity, so each instance checks only once.
 */
package com.qihoo.expressbrowser.component.update;

import android.app.Activity;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.dialog.DialogUtil;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.BaseAsyncTask;
import unnamed.BrowserApp;
import unnamed.BrowserSettings;
import unnamed.DelayedShowResult;
import unnamed.Logger;
import unnamed.SecurityManager;
import unnamed.ShowUpdateRunnable;
import unnamed.UpdateDialog;
import unnamed.UpdateInfo;
import unnamed.UpdateView;
import unnamed.UpdateViewImpl;
import unnamed.UrlBuilder;

/**
 * 作为自动和手动更新的处理类.
 * */
public class UpdateManager extends BaseAsyncTask {
	/**
	 * Shortest time, in milliseconds, that the manual-check dialog stays up before its result is
	 * shown.
	 */
	private final int minDisplayTime;
	private final boolean manualCheck;
	/**
	 * Held weakly so that a pending check does not keep the activity alive.
	 */
	private WeakReference<Activity> activityRef;
	/**
	 * Shared by all instances and guarded by the UpdateManager class lock; it is set when a task
	 * starts and reset in handleResult.
	 */
	private static boolean isChecking = false;
	private long startTime;
	private UpdateDialog dialog = null;
	public static UpdateView createDialog(Activity activity) {
		return new UpdateViewImpl(activity);
	}
	
	public static UpdateDialog getDialog(UpdateManager manager) {
		return manager.dialog;
	}
	
	/**
	 * Lets code outside the instance call the private showResult with the same arguments.
	 */
	public static void deliverResult(UpdateManager manager, boolean promptUpdate, int resIcon, int resText, Activity activity, UpdateInfo info) {
		manager.showResult(promptUpdate, resIcon, resText, activity, info);
	}
	
	public UpdateManager(Activity activity, boolean manual) {
		this.minDisplayTime = 2000;
		this.startTime = 0;
		this.activityRef = new WeakReference<Activity>(activity);
		this.manualCheck = manual;
	}

	public void setDialog(UpdateDialog dialog2) {
		dialog = dialog2;
	}

	public void startCheck() {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		// A manual check shows the dialog even when another check is already running and this one
		// is skipped below.
		if (manualCheck) {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog.show();
			}
		}
		// The flag is tested and set under one lock, so two callers cannot both start a task; the
		// second one only logs.
		synchronized (UpdateManager.class) {
			if (!isChecking) {
				startTime = System.currentTimeMillis();
				executeTask((Void) null);
				isChecking = true;
			} else {
				Logger.d("UPDATE", "Update manager is running already, do nothing");
			}
		}
	}

	protected UpdateInfo checkUpdateInBackground(Object ...o) {
		Thread.currentThread().setName(getClass().getName());
		UpdateInfo info = null;
		// 判断是否发送请求
		Activity activity = activityRef.get();
		if (activity != null && !activity.isFinishing()) {
			boolean useTestServer = AppConfig.DEBUG && BrowserApp.getInstance().isTestServer();
			String updateUrl = activity.getString(useTestServer ? R.string.url_update_test : R.string.url_update);
			updateUrl = UrlBuilder.build(updateUrl, false, false);
			Logger.d("UPDATE", "##############################################");
			Logger.d("UPDATE", "Start checking update info");
			Logger.d("UPDATE", updateUrl);

			SecurityManager securityManager = SecurityManager.getInstance();
			// When both times equal Long.MAX_VALUE there is no server time, so no request is sent
			// and null is returned.
			if (securityManager.getLastCheckTime() == Long.MAX_VALUE && securityManager.getServerTime() == Long.MAX_VALUE) {
				Logger.e("UPDATE", "Failed to get get timestamp from server, quit.");
				return info;
			}
			String product = AppConfig.VERSION_NAME;
			String version = AppConfig.VERSION_CODE;
			String timestampString = SecurityManager.getInstance().getTimestampString();
			info = postUpdateRequest(updateUrl, product, version, timestampString, AppConfig.CHANNEL);
			// A reply with errno 999 carries the server's time in t. That time is stored and the
			// request is sent once more with a new timestamp string; a second 999 is not retried
			// and reaches handleResult unchanged.
			if (info != null && info.errno == 999) {
				securityManager.setServerTime(info.timestamp);
				timestampString = SecurityManager.getInstance().getTimestampString();
				info = postUpdateRequest(updateUrl, product, version, timestampString, AppConfig.CHANNEL);
			}
			
			// The callback receives the info only when it is mandatory and its versionCode is
			// above VERSION_CODE_LIMIT. Every other outcome, null included, is passed as null.
			if(info != null && info.mandatory && info.versionCode > AppConfig.VERSION_CODE_LIMIT) {
				Logger.d("UPDATE", "Got an mandatory update from server");
				 if(BrowserSettings.getUpdateCallback() != null) {
					BrowserSettings.getUpdateCallback().onUpdateInfo(info);
				 }
			} else {
				Logger.d("UPDATE", "Got an non mandatory or older version update from server");
				 if(BrowserSettings.getUpdateCallback() != null) {
					BrowserSettings.getUpdateCallback().onUpdateInfo(null);
				 }
			}
		} else {
			Logger.d("UPDATE", "##############################################");
			Logger.e("UPDATE", "Activity gone. nobody cares about the update anymore, quit update check.");
		}
		return info;
	}
	
	private final UpdateInfo postUpdateRequest(String url, String product,
			String version, String timestampString, String channel) {
		UpdateInfo info = null;
		HttpPost postRequest = new HttpPost(url);
		postRequest.addHeader("x-channel",channel);
		postRequest.addHeader("x-product", product);
		postRequest.addHeader("x-version", version);
		postRequest.addHeader("x-timestamp", timestampString);
		
		boolean useTestServer = AppConfig.DEBUG && BrowserApp.getInstance().isTestServer();
		if (useTestServer)
			postRequest.addHeader("Host", "update-test.example");

		HttpClient httpclient = null;
		// Any exception in the request, decryption or parsing is only printed, leaving info null.
		// The finally block shuts down the client's connection manager in every case.
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);

			httpclient = new DefaultHttpClient(httpParameters);
			HttpVersion VERSION_1_1 = HttpVersion.HTTP_1_1;
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, VERSION_1_1);
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);

			HttpResponse response = httpclient.execute(postRequest);
			String responseBodyEncrypted = EntityUtils.toString(response.getEntity(), "UTF-8");
			Logger.d("UPDATE", "------------------------------------------------------------------");
			Logger.d("UPDATE", "Response from update server, encrypted:");
			Logger.d("UPDATE", responseBodyEncrypted);

			String responseBody = SecurityManager.getInstance().decrypt(responseBodyEncrypted);
			responseBody = responseBody.replace('|', '\n');
			Logger.d("UPDATE", "Response from update server, decrypted:");
			Logger.d("UPDATE", responseBody);

			info = parseResponse(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return info;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return checkUpdateInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((UpdateInfo)result);
	}
	
	protected void handleResult(UpdateInfo info) {
		try {
			boolean promptUpdate = false;
			int resIcon = 0;
			int resText = 0;
			// Time elapsed since startCheck, used below to keep the manual dialog up for
			// minDisplayTime.
			int duration = (int)(System.currentTimeMillis()-startTime);
			synchronized (UpdateManager.class) {
				// Cleared before the early returns, so a new check can start even when no result
				// is shown.
				isChecking= false;
			}
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			Activity activity = activityRef.get();
			if (activity == null||(info == null && !manualCheck)) {
				return;
			}
			// Branch order matters. 999 and 998 are tested before any prompt, and only a newer 1000
			// reply prompts.
			if (info == null && manualCheck) {
				resIcon = R.drawable.check_update_fail;
				resText = R.string.update_other_error;
			}else if (info != null && info.errno == 999 && manualCheck) {
				resIcon = R.drawable.check_update_fail;
				resText = R.string.update_server_error;
			}else if ((info != null && info.errno == 998) 
					|| (info!= null && info.errno == 1000 && manualCheck && info.versionCode <= AppConfig.VERSION_CODE_LIMIT)) {
				resIcon = R.drawable.check_update_finish;
				resText = R.string.update_already_latest;
			}else if (!manualCheck&&!info.prompt&&!info.mandatory) {
				Logger.d("UPDATE","Not prompting anything");
			}else if (info.errno == 1000 && info.versionCode > AppConfig.VERSION_CODE_LIMIT) {
				promptUpdate = true;
			}else if (manualCheck) {
				resIcon = R.drawable.check_update_fail;
				resText = R.string.update_other_error;
			}
			
			if (manualCheck) {
				// If the check took 800 ms, the result is posted 1200 ms later, so the dialog
				// stays up 2000 ms in total.
				if(duration>=minDisplayTime) {
					showResult(promptUpdate, resIcon, resText, activity, info);
				}else {
					dialog.postDelayed(new DelayedShowResult(this, promptUpdate, resIcon, resText, activity, info),minDisplayTime-duration);
				}	
			}else if(promptUpdate) {
				showUpdateDialog(activity, info);
			}
		} finally{
			// Runs on every path, including the early returns; once activityRef is null,
			// startCheck on this instance returns at once.
			activityRef.clear();
			activityRef = null;
		} 
	}
	
	/**
	 * On a prompt, the progress dialog is dismissed and the update dialog opens. Otherwise the
	 * dialog switches to its result view with the chosen icon and text, and ShowUpdateRunnable is
	 * posted to run one second later.
	 */
	private void showResult(boolean promptUpdate, int resIcon, int resText, Activity activity, UpdateInfo info) {
		if (promptUpdate) {
			dialog.dismiss();
			showUpdateDialog(activity, info);
		}else {
			dialog.showResultView();
			dialog.setIconRes(resIcon);
			dialog.setTextRes(resText);
			dialog.postDelayed(new ShowUpdateRunnable(this), 1000);
		}
	}
	
	private void showUpdateDialog(Activity activity, UpdateInfo info) {
		DialogUtil.createUpdateDialog(activity, info, info.mandatory).show();
	}
	
	/**
	 * errno, errmsg and t must be present or a JSONException is thrown. For errno 1000 an
	 * updateinfo object is required; each of its fields is optional and keeps its default when
	 * absent, and mandatory and prompt are true for any nonzero integer.
	 */
	private UpdateInfo parseResponse(String body) throws JSONException {
		UpdateInfo info = new UpdateInfo();
		JSONObject json = new JSONObject(body);
		info.errno = json.getInt("errno");
		info.errmsg = json.getString("errmsg");
		info.timestamp = json.getLong("t");

		if (info.errno == 1000) {
			JSONObject updateinfo = json.getJSONObject("updateinfo");
			if (updateinfo.has("version")) {
				info.versionCode = updateinfo.getInt("version");
			}
			if (updateinfo.has("version_name")) {
				info.versionName = updateinfo.getString("version_name");
			}
			if (updateinfo.has("description")) {
				info.description = updateinfo.getString("description");
			}
			if (updateinfo.has("url")) {
				info.url = updateinfo.getString("url");
			}
			if (updateinfo.has("mandatory")) {
				info.mandatory = (updateinfo.getInt("mandatory") != 0) ? true : false;
			}
			if (updateinfo.has("md5")) {
				info.md5 = updateinfo.getString("md5");
			}
			if (updateinfo.has("prompt")) {
				info.prompt = (updateinfo.getInt("prompt") != 0) ? true : false;
			}
			if (updateinfo.has("title")) {
				info.title = updateinfo.getString("title");
			}
		}
		return info;
	}
}
