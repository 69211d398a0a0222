/*
 * Checks for an app update in the background and reacts on the main thread. startCheck opens the
 * loading dialog for manual checks and runs the task unless another instance is running.
 * checkUpdate makes sure a server time offset exists, requests the masked update info, resyncs the
 * offset and retries once when told to, and stores a newer version in settings. onUpdateResult
 * clears the running flag, picks a message or prompt, keeps the loading dialog up for at least
 * minDisplayMs on manual checks and updates the new-version hints.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckTask extends
		ParallelAsyncTask {

	/**
	 * Weak, so a pending check does not keep a closed activity alive. Each use checks it for null.
	 */
	private WeakReference<Activity> activityRef;

	/**
	 * Shared by all instances and guarded by the class lock. startCheck sets it, and
	 * onUpdateResult clears it.
	 */
	private static boolean isRunning = false;

	private final int minDisplayMs = 2000;

	private long startTime = 0;

	private final boolean manualCheck;

	/**
	 * Must be set before a manual check completes, because onUpdateResult and showUpdateDialog use
	 * it without a null check.
	 */
	LoadingDialog dialog = null;

	@Override
	protected Object doInBackground(Object[] params) {
		return checkUpdate(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onUpdateResult((VersionInfo) result);
	}

	public UpdateCheckTask(Activity activity, boolean manualCheck) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.manualCheck = manualCheck;
	}

	/**
	 * Returns true when a download for the stored version's md5 is still in progress, or is
	 * finished and its file still exists. Otherwise it deletes any record it found and returns
	 * false. Query errors are swallowed and give false.
	 */
	public boolean installDownloadedApk() {
		Cursor c = null;
		final Activity activity = activityRef.get();
		if (activity == null) {
			return false;
		}
		final VersionInfo version = AppSettings.getInstance()
				.getMandatoryVersionToUse();
		if (version != null) {
			try {
				String[] projection = { "_id", "entity", "status", "title",
						"mimetype" };
				final String mandatoryCondition = "post_data = ?";
				c = activity.getContentResolver().query(
						DownloadContract.myDownloadsUri, projection,
						mandatoryCondition, new String[] { version.md5 }, null,
						null);
				if (c != null && c.moveToFirst()) {
					// Column 2 is the status. 192 only shows the downloading toast, 200 looks for
					// the file named in column 1, and any other value deletes the record.
					if (c.getInt(2) == 192) {
						ToastManager.getInstance().show(activity,
								R.string.menu_action_update_downloading);
						return true;
					} else if (c.getInt(2) == 200) {
						String file = c.getString(1);
						if (file != null) {
							File f = new File(file);
							if (f != null && f.exists()) {
								final String title = c.getString(3);
								final long id = c.getLong(0);
								DialogUtil.runBackgroundDownload(activity,
										file, title, c.getString(4), version.md5,
										id);
								return true;
							}
						}
						// Reached when the file path is null or missing, so the record is dropped.
						activity.getContentResolver().delete(
								DownloadContract.myDownloadsUri,
								mandatoryCondition, new String[] { version.md5 });
					} else {
						activity.getContentResolver().delete(
								DownloadContract.myDownloadsUri,
								mandatoryCondition, new String[] { version.md5 });

					}
				}
			} catch (Exception e) {
			} finally {
				try {
					if (c != null) {
						c.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	public void setDialog(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Without a stored mandatory version it checks every time. With one, it checks only once the
	 * ignore time is older than the interval.
	 */
	public void startCheckIfDue() {
		if (AppSettings.getInstance().getMandatoryVersionToUse() != null) {
			long setTime = PreferenceStore.getInstance()
					.getIgnoreUpdateVersionSetTime();
			// two days
			if (System.currentTimeMillis() - setTime
					> 172800000L) {
				startCheck();
			}
		} else {
			startCheck();
		}
	}

	public void startCheck() {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}

		// Dismissing first restarts a dialog that is already on screen.
		if (manualCheck && dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog.show();
		}

		// The flag is checked and set under the class lock so two tasks cannot both execute. The
		// second one only logs.
		synchronized (UpdateCheckTask.class) {
			if (isRunning == false) {
				startTime = System.currentTimeMillis();
				this.executeTask((Void) null);
				isRunning = true;
			} else {
				AppLog.debug("UPDATE",
						"Update manager is running already, do nothing");
			}
		}
	}

	protected VersionInfo checkUpdate(final Object... params) {
		// Runs on the worker thread. Returns null when the activity is gone, when no time offset
		// can be obtained or when the request fails.
		Thread.currentThread().setName(this.getClass().getName());

		Activity activity = activityRef.get();

		if (activity == null || activity.isFinishing()) {
			AppLog.debug("UPDATE", "##############################################");
			AppLog.info("UPDATE", "Activity gone. nobody cares about the update"
					+ " anymore, quit update check.");
			return null;
		}

		boolean testSwitch = (ScreenUtils.DEBUG && AppContext.getInstance().isTestSwitch());

		String updateUrl = activity.getString(testSwitch ? R.string.update_server_url_test
				: R.string.update_server_url);

		updateUrl = UrlParamBuilder.appendClientParams(updateUrl, false, false);
		
		AppLog.debug("UPDATE", "##############################################");
		AppLog.debug("UPDATE", "Start checking update info");
		AppLog.debug("UPDATE", updateUrl);

		final ServerTimeSync serverTimeSync = ServerTimeSync.getInstance();
		// The timestamp header needs an offset, so one is fetched first if none was saved.
		if (serverTimeSync.getServerTimeOffset() == Long.MAX_VALUE) {
			if (serverTimeSync.fetchServerTime() == Long.MAX_VALUE) {
				AppLog.info("UPDATE",
						"Failed to get get timestamp from server, quit.");
				return null;
			}
		}
		VersionInfo info = this.requestUpdateInfo(updateUrl, ScreenUtils.getProduct(),
				ScreenUtils.getVersionName(), ServerTimeSync.getInstance().getEncryptedTimestamp(), ScreenUtils.getChannel());
		// Errno 999 carries the server's time in t. Saving it as the new offset lets the single
		// retry send a timestamp the server accepts.
		if (info != null && info.errorCode == 999) {
			serverTimeSync.saveServerTimeOffset(info.timestamp);
			info = this.requestUpdateInfo(updateUrl, ScreenUtils.getProduct(),
					ScreenUtils.getVersionName(), ServerTimeSync.getInstance()
							.getEncryptedTimestamp(), ScreenUtils.getChannel());
		}
		// Any version code above the installed one is stored as the mandatory version, whatever
		// its mandatory flag says. Otherwise the stored version is cleared.
		if (info != null && info.versionCode > ScreenUtils.getVersionCode()) {
			AppLog.debug("UPDATE", "Got an mandatory update from server");
			if (AppSettings.getInstance() != null) {
				AppSettings.getInstance().setMandatoryVersionToUse(info);
			}
		} else {
			AppLog.debug("UPDATE", "Got an non mandatory or older version update from server");
			if (AppSettings.getInstance() != null) {
				AppSettings.getInstance().setMandatoryVersionToUse((VersionInfo)null);
			}
		}
		return info;
	}

	private final VersionInfo requestUpdateInfo(String updateUrl, String pid,
			String coreVersion, String timestamp, String cid) {
		// The four headers carry channel, product, version name and the masked timestamp.
		RequestBuilder rb = new RequestBuilder().url(updateUrl).header("x-channel", cid)
				.header("x-product", pid)
				.header("x-version", coreVersion)
				.header("x-timestamp", timestamp);
		if (ScreenUtils.DEBUG && AppContext.getInstance().isTestSwitch()) {
			rb.header("Host", "update-test.example");
		}
		HttpResponse resp = CacheRequestHelper.getSync(rb.get().build());

		try {
			if (resp.code() == 200) {
				byte[] rawData = resp.body().bytes();
				String responseString = new String(rawData);
				AppLog.debug("UPDATE", "------------------------------------------------------------------");
				AppLog.debug("UPDATE", "Response from update server, encrypted:");
				AppLog.debug("UPDATE", responseString);
				String decryptedString = ServerTimeSync.getInstance().decryptResponse(responseString);
				// The unmasked text uses '|' where newlines go, and they are restored before JSON
				// parsing.
				decryptedString = decryptedString.replace('|', '\n');
				AppLog.debug("UPDATE", "Response from update server, decrypted:");
				AppLog.debug("UPDATE", decryptedString);
				return parseUpdateInfo(decryptedString);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs on the main thread after the background result. usedTimeMs is measured from startCheck.
	 */
	protected void onUpdateResult(VersionInfo result) {
		final int usedTimeMs = (int) (System.currentTimeMillis() - startTime);

		synchronized (UpdateCheckTask.class) {
			isRunning = false;
		}

		if (activityRef == null || activityRef.get() == null) {
			return;
		}

		Activity activity = activityRef.get();

		int resId = 0;
		int imgId = 0;
		boolean force = false;

		if (activity != null) {
			// An automatic check with no result shows nothing. Below, the first three branches set
			// the message and icon for the loading dialog.
			if (result != null || this.manualCheck == true) {
				if (result == null && this.manualCheck == true) {
					resId = R.string.update_latest_toast;
					imgId = R.drawable.ic_update_notice;
				} else if (result != null && result.errorCode == 999
						&& this.manualCheck == true) {
					resId = R.string.update_check_fail;
					imgId = R.drawable.ic_update_notice;
				} else if (result != null && result.errorCode == 998
						|| result != null
						&& result.errorCode == 1000
						&& this.manualCheck == true
						&& result.versionCode <= ScreenUtils.getVersionCode()) {
					resId = R.string.update_latest;
					imgId = R.drawable.ic_update_latest;
				} else {
					// Reached only with a non-null result, since a null result takes the first
					// branch or skips the block.
					if (this.manualCheck == false && result.prompt == false
							&& result.mandatory == false) {
						AppLog.debug("UPDATE", "Not prompting anything");
					} else if (result != null && result.errorCode == 1000
							&& result.versionCode > ScreenUtils.getVersionCode()) {
						// force makes showUpdateDialog swap the loading dialog for the update
						// prompt. On automatic checks it is the only case that prompts.
						force = true;
					}
				}
				if (this.manualCheck) {
					// For example, a check that took 500 ms posts the display for 1500 ms later,
					// so the loading dialog stays up at least 2000 ms.
					if (usedTimeMs >= this.minDisplayMs) {
						showUpdateDialog(force, imgId, resId, activity, result);
					} else {
						dialog.postDelayedAction(new ShowUpdateRunnable(this,
										force, imgId, resId, activity, result),
								minDisplayMs - usedTimeMs);
					}
				} else if (force) {
					showUpdatePrompt(activity, result);
				}

				// A newer version keeps the update hint on. The about red point and the unread
				// flag are raised only once per new version name.
				if (result != null
						&& result.versionCode > ScreenUtils.getVersionCode()) {
					AppSettings.getInstance().setUpdateNewHint(true);
					if (TextUtils.isEmpty(result.versionName) == false
							&& !TextUtils
									.equals(result.versionName,
											AppSettings.getInstance()
													.getUpdateInfoVersion())) {
						AppSettings.getInstance()
								.setUpdateInfoVersion(result.versionName);
						AppSettings.getInstance()
								.setSettingAboutRedPoint(true);
						AppSettings.getInstance().setHasUnreadSetting(true);
					}
				} else {
					AppSettings.getInstance().setUpdateNewHint(false);
				}
			}
		}
	}

	/**
	 * For a forced update the loading dialog is replaced by the update prompt. Otherwise the
	 * dialog shows the done icon and message, and DismissDialogRunnable closes it 100 ms later.
	 */
	void showUpdateDialog(boolean force, int imgId, int resId,
			Activity activity, VersionInfo result) {
		if (force) {
			dialog.dismiss();
			showUpdatePrompt(activity, result);
		} else {
			dialog.dismissImmediately();
			dialog.setDoneImage(imgId);
			dialog.setMessageResId(resId);
			dialog.postDelayedAction(new DismissDialogRunnable(this), 100);
		}
	}

	private void showUpdatePrompt(Activity activity, VersionInfo result) {
		DialogUtil.createVersionUpdateDialog(activity,
				result, result.mandatory).show();
	}

	/**
	 * errno, errmsg and t are required and throw JSONException if missing. updateinfo is read only
	 * for errno 1000, and any key it lacks keeps VersionInfo's default.
	 */
	private VersionInfo parseUpdateInfo(String response) throws JSONException {
		VersionInfo info = new VersionInfo();
		JSONObject jo = new JSONObject(response);
		info.errorCode = jo.getInt("errno");
		info.errorMessage = jo.getString("errmsg");
		info.timestamp = jo.getLong("t");
		if (info.errorCode == 1000) {
			jo = jo.getJSONObject("updateinfo");

			if (jo.has("version")) {
				info.versionCode = jo.getInt("version");
			}

			if (jo.has("version_name")) {
				info.versionName = jo.getString("version_name");
			}

			if (jo.has("description")) {
				info.description = jo.getString("description");
			}

			if (jo.has("url")) {
				info.downloadUrl = jo.getString("url");
			}

			if (jo.has("mandatory")) {
				info.mandatory = jo.getInt("mandatory") != 0;
			}

			if (jo.has("md5")) {
				info.md5 = jo.getString("md5");
			}

			if (jo.has("prompt")) {
				info.prompt = jo.getInt("prompt") != 0;
			}

			if (jo.has("title")) {
				info.title = jo.getString("title");
			}
		}
		return info;
	}
}
