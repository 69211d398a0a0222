/*
 * Holds one download's row state and decides, from that state and the host's network and size
 * checks, whether the download may start, when it may retry, and what to report when it ends. The
 * cursor reader fills the public fields. startIfAllowed asks shouldStart and hands the entry to
 * the DownloadQueue singleton, which later calls markPending and startDownload; each of these
 * writes the new status back through the ContentResolver. updateStatus is the end path: it
 * persists the result, then either broadcasts completion intents through the host or reports the
 * failure, and both paths set DownloadNotificationManager.displayState.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.qihoo.expressbrowser.browser.download.SizeLimitActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Stores information about an individual download.
 */
public class DownloadInfo
{

	DownloadBridge host;
	Context context;

	public String filePath;
	public String etag;
	public int bypassRecommendedSizeLimit;
	public int allowedNetworkTypes;
	public int uid;
	public String title;
	public String description;
	public String postData;
	public int adsdkNotificationPrompt;
	public boolean noIntegrity;
	public int status;
	public String userAgent;
	public int visibility;
	public String notificationExtras;
	public int httpAcceptRange;
	public String caller;
	public int numFailed;
	public String mimeType;
	public long totalBytes;
	public String httpMethod;
	public String mediaProviderUri;
	public String notificationClass;
	public int notificationExtrasInvalid;
	public String notificationPackage;
	public String hint;
	public String referer;
	public long currentBytes;
	public long lastModified;
	public String cookieData;
	public long downloadSpeed;
	public boolean deleted;
	public int method;
	/**
	 * Per-entry random value that spreads out the backoff retries of downloads that failed
	 * together.
	 */
	public int jitter;
	public boolean allowRoaming;
	public int destination;
	public boolean isPublicApi;
	public int control;
	public long id;
	public int downloadListVisibility;
	public int scanned;
	public boolean notifiable = true;
	public boolean allowMetered;
	public String uri;

	List<Pair<String, String>> requestHeaders = new ArrayList<Pair<String, String>>();

	DownloadInfo(Context context, DownloadBridge host)
	{
		this.context = context;
		this.host = host;
		// nextInt(1001) excludes its bound, so jitter lies in 0..1000 inclusive.
		this.jitter = DownloadFileUtils.random.nextInt(1001);
	}

	public Collection<Pair<String, String>> getRequestHeaders()
	{
		// Returns a read-only view, so later changes to requestHeaders show through it, but
		// callers cannot modify the list.
		return Collections.unmodifiableList(requestHeaders);
	}

	void startSizeLimitActivity(boolean isWifiRequired)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(getDownloadUri());
		intent.setClassName(SizeLimitActivity.class.getPackage().getName(),
				SizeLimitActivity.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isWifiRequired", isWifiRequired);
		context.startActivity(intent);
	}

	public String describeNetworkError(int networkAvailable)
	{
		String message;
		// Turns the codes produced by checkNetwork and its helpers into log text; the value 1,
		// which shouldStart treats as a pass, falls to the default text.
		switch (networkAvailable)
		{
		case 2:
			message = "no network connection available";
			break;
		case 5:
			message = "download cannot use the current network connection because it is roaming";
			break;
		case 6:
			message = "download was requested to not use the current network type";
			break;
		case 7:
			message = "network is blocked for requesting application";
			break;
		case 3:
			message = "download size exceeds limit for mobile network";
			break;
		case 4:
			message = "download size exceeds recommended limit for mobile network";
			break;
		default:
			message = "unknown error with network connectivity";
			break;
		}
		return message;
	}

	private void notifyFailure(int finalStatus, String info)
	{
		AppLogger.verboseFormatted("PluginsInit", "notifyDownloadCompleted:%d", finalStatus);
		StatisticsUtil.trackEvent("download_tankuang_ToLocal_failed");
		// The failure details are passed as a supplier, so the JSON from buildInfoJson is built
		// only when the reporter asks for it.
		new DownloadErrorReporter(context, new FailureInfoSupplier(this, finalStatus, info)).scheduleReport();
		DownloadState state = DownloadState.download_error;

		// Image-sync downloads also get a sync broadcast with a false status, so the listener
		// learns of the failure.
		if (notificationExtras != null && notificationExtras.startsWith("sync_image_extra"))
		{
			broadcastSyncImage(false);
		}

		DownloadNotificationManager.displayState = state;
	}

	void updateStatus(int status, boolean isNoRetry, int retryAfter, boolean gotData, String filePath, String uri, String mimeType, String errorMsg, String reason)
	{
		// The provider row is written before any broadcast. Statuses that are neither 200 nor an
		// error are only written.
		writeStatusValues(status, isNoRetry, retryAfter, gotData, filePath, uri, mimeType, errorMsg);

		if (status == 200)
		{
			broadcastCompletion();
		}
		else if (DownloadContract.isError(status))
		{
			notifyFailure(status, reason);
		}
	}

	private void writeStatusValues(int status, boolean isNoRetry, int retryAfter, boolean gotData, String filePath, String uri, String mimeType, String errorMsg)
	{
		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("_data", filePath);
		if (uri != null)
		{
			values.put("uri", uri);
		}
		values.put("mimetype", mimeType);
		// Only status 200 writes lastmod; any other status zeroes download_speed instead.
		if (status == 200)
		{
			values.put("lastmod", host.getTaskId());
		}
		else
		{
			values.put("download_speed", 0);
		}

		values.put("method", retryAfter);

		// A retryable end resets numfailed to 0. A no-retry end that received data sets it to 1. A
		// no-retry end without data increments the stored count, so 2 becomes 3.
		if (!isNoRetry)
		{
			values.put("numfailed", 0);
		}
		else if (gotData)
		{
			values.put("numfailed", 1);
		}
		else
		{
			values.put("numfailed", numFailed + 1);
		}
		if (!TextUtils.isEmpty(errorMsg))
		{
			values.put("errorMsg", errorMsg);
		}
		// An update failure is only printed, and updateStatus still goes on to broadcast.
		try
		{
			context.getContentResolver().update(getDownloadUri(), values, null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void broadcastCompletion()
	{
		reportCompletionStats();

		DownloadState state = DownloadState.downloadcompleted;
		if (notificationExtras != null)
		{
			if (notificationExtras.startsWith("update_package_download"))
			{
				// The md5 is everything after the first colon, so "update_package_download:abc"
				// yields "abc". Without a colon, indexOf returns -1 and the whole string is taken.
				String md5 = notificationExtras.substring(notificationExtras.indexOf(":") + 1);

				Intent intent = new Intent("android.intent.action.DOWNLOAD_UPDATE_COMPLETED");
				intent.putExtra("title", title);
				intent.putExtra("filename", filePath);

				intent.putExtra("mimetype", mimeType);
				intent.putExtra("id", id);
				intent.putExtra("md5", md5);

				host.handleIntent(intent);
			}
			else if (notificationExtras.startsWith("share_image_extra") && notificationExtrasInvalid != 1)
			{
				state = DownloadState.invisible;

				Intent intent = new Intent("android.intent.action.ACTION_DOWNLOAD_SHARE_PHOTO");
				intent.putExtra("uri", filePath);
				intent.putExtra("url", uri);
				intent.putExtra("title", title);

				host.handleIntent(intent);
			}
			else if (notificationExtras.startsWith("sync_image_extra"))
			{
				broadcastSyncImage(true);
			}
			else if (notificationExtras.startsWith("save_image_completed_extra"))
			{
				Intent intent = new Intent("android.intent.action.ACTION_DOWNLOAD_SYNC_IMAGE_COMPLETED");
				host.handleIntent(intent);
			}
		}
		else
		{
			// Downloads without extras broadcast a generic completion intent unless the caller is
			// "newssdk"; POST data and method are added only when non-empty.
			if (!"newssdk".equals(caller))
			{
				Intent intent = new Intent("android.intent.action.qihoobrowser.DOWNLOAD_COMPLETED");
				intent.putExtra("title", title);
				intent.putExtra("filename", filePath);
				intent.putExtra("mimetype", mimeType);
				intent.putExtra("mUri", uri);
				if (!TextUtils.isEmpty(postData))
				{
					intent.putExtra("mPostData", postData);
				}
				if (!TextUtils.isEmpty(httpMethod))
				{
					intent.putExtra("mMethod", httpMethod);
				}

				host.handleIntent(intent);
			}
		}

		DownloadNotificationManager.displayState = state;
	}

	private void reportCompletionStats()
	{
		StatisticsUtil.trackEvent("download_tankuang_ToLocal_Succeed");

		if (getTitle() != null && getTitle().endsWith(FileType.APK.getExtension()))
		{
			StatisticsUtil.trackEvent("download_filetype_apk_Succeed");
		}

		if (!TextUtils.isEmpty(this.description) && ("DOWNLOAD_SUCCESS_DOTTING_WHEN_SHOW_EXIT_BROWSER_DIALOG".equals(this.description)))
		{
			StatisticsUtil.trackEvent("Exit_Clean_Download_Success");
			AppLogger.verboseFormatted("DCM", "DDDDDD");
		}

	}

	final String buildInfoJson(int errorCode, String errorMsg)
	{
		// Any exception while building the object makes this return null rather than partial JSON.
		String ret = null;

		try
		{
			JSONObject obj = new JSONObject();
			obj.put("s", errorCode);
			obj.put("engine", errorMsg);
			obj.put("url", this.uri);
			obj.put("ua", this.userAgent);
			obj.put("ref", this.referer);
			// The path and free-space values are included only when a file path exists.
			if (this.filePath != null)
			{
				obj.put("path", this.filePath);
				obj.put("space", PathUtil.getAvailableSpace(this.filePath));
			}

			ret = obj.toString();
		}
		catch(Exception e)
		{

		}

		return ret;
	}

	private void broadcastSyncImage(boolean result)
	{
		Intent intent = new Intent("android.intent.action.ACTION_DOWNLOAD_SYNC_IMAGE");
		intent.putExtra("id", id);

		intent.putExtra("title", title);
		intent.putExtra("uri", filePath);
		intent.putExtra("mimetype", mimeType);
		intent.putExtra("status", result);

		host.handleIntent(intent);
	}

	public long computeRetryTime(long now)
	{
		// With no failures the retry time is now. A positive method value is a fixed delay after
		// lastModified. Otherwise the delay doubles with each failure: jitter 500 and numFailed 3
		// give (500 + 1000) * 30 * 4 = 180000 added to lastModified.
		if (numFailed != 0)
		{
			if (method > 0)
			{
				return lastModified + method;
			}
			else
			{
				// exponential backoff with a random jitter
				return lastModified + (jitter + 1000) * 30 * (1 << (numFailed - 1));
			}
		}
		return now;
	}

	private boolean shouldStart(long now)
	{
		// A download the queue already holds, whether active or running, is not started again.
		if (DownloadQueue.getInstance().isActive(id))
		{
			return false;
		}

		// An entry with control 1 and status 193, as DownloadQueue.clearAll leaves it, is not
		// restarted.
		if (control == 1 && status == 193)
		{
			return false;
		}

		switch (status)
		{
		case 0:
		{
			return true;
		}
		case 190:
		{
			return true;
		}
		case 192:
		{
			return true;
		}
		case 199:
		{
			// This status starts only when external storage is mounted.
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
		case 194:
		{
			// This status waits for a connection and for the backoff time from computeRetryTime to
			// pass.
			if (NetworkUtils.isNetworkAvailable(context))
			{
				long next = computeRetryTime(now);
				if (next <= now)
				{
					return true;
				}
			}
			return false;
		}
		case 195:
		case 196:
		{
			// These two statuses start only when a connection exists and checkNetwork returns 1.
			if (NetworkUtils.isNetworkAvailable(context))
			{
				if (checkNetwork() == 1)
				{
					return true;
				}
			}
			return false;
		}
		default:
		{
			return false;
		}
		}
	}

	public boolean isRecoverable()
	{
		if (!DownloadContract.isCompleted(status))
		{
			return false;
		}
		else
		{
			return visibility == 1;
		}
	}

	public int checkNetwork()
	{
		int ret;
		NetworkInfo info;
		try
		{
			// A null NetworkInfo or any exception from the host yields code 2.
			info = host.getNetworkInfo(uid);
			if (info == null)
			{
				return 2;
			}
		}
		catch(Exception e)
		{
			return 2;
		}
		// Codes 5 and 6 depend on the host's running and paused state as well as on the entry's
		// own flags; only when neither applies are the network type and size checked.
		if (!isMeteredAllowed() && host.isRunning())
		{
			ret = 5;
		}
		else if (!allowMetered && host.isPaused())
		{
			ret = 6;
		}
		else
		{
			ret = checkNetworkType(info.getType());
		}
		return ret;
	}

	private boolean isMeteredAllowed()
	{
		// Public-API downloads follow allowRoaming; all others pass unless destination is 3.
		if (isPublicApi)
		{
			return allowRoaming;
		}
		else
		{
			return destination != 3;
		}
	}

	private int checkNetworkType(int networkType)
	{
		int ret;
		if (isPublicApi)
		{
			int networkFlag = mapNetworkType(networkType);
			// An allowedNetworkTypes of ~0 (all bits set) accepts any network; otherwise the
			// mapped flag must be among its bits. For example, type 1 maps to 2, and an allowed
			// value of 1 gives 1 & 2 == 0, so code 6 is returned.
			boolean remoteBool = (allowedNetworkTypes == ~0);
			boolean networkBool = (0 != (allowedNetworkTypes & networkFlag));

			if (!remoteBool && !networkBool)
			{
				return 6;
			}
		}

		ret = checkSizeLimit(networkType);
		return ret;
	}

	private int mapNetworkType(int networkType)
	{
		int ret;
		// Maps the ConnectivityManager types TYPE_MOBILE (0) and TYPE_WIFI (1) to bit flags 1 and
		// 2; any other type maps to 0 and passes only under ~0.
		switch (networkType)
		{
		case 0:
		{
			ret = 1;
			break;
		}
		case 1:
		{
			ret = 2;
			break;
		}
		default:
		{
			ret = 0;
			break;
		}
		}
		return ret;
	}

	private int checkSizeLimit(int networkType)
	{
		int ret = 1;
		// Limits apply only to a known size on a network type other than 1. If totalBytes is 50
		// and the first host bound is 40, the result is 3. The second bound is checked only when
		// the first is not exceeded and bypassRecommendedSizeLimit is 0, and it gives 4. A null
		// bound skips its check.
		if (totalBytes > 0 && (networkType != 1))
		{
			Long startSize = host.getStartTime();
			if (startSize != null && totalBytes > startSize)
			{
				ret = 3;
			}
			else if (bypassRecommendedSizeLimit == 0)
			{
				Long recommendedSize = host.getEndTime();
				if (recommendedSize != null && totalBytes > recommendedSize)
				{
					ret = 4;
				}
			}
		}
		return ret;
	}

	public void startIfAllowed(long now, DownloadNotifier2 notifier)
	{
		if (shouldStart(now))
		{
			AppLogger.verbose("DownloadManager", "Service spawning thread to handle download " + id);
			DownloadQueue.getInstance().enqueue(this);
		}
	}

	public Uri getAllDownloadsUri()
	{
		return ContentUris.withAppendedId(DownloadContract.myDownloadsUri, id);
	}

	public Uri getDownloadUri()
	{
		return ContentUris.withAppendedId(DownloadContract.allDownloadsUri, id);
	}

	public String getTitle()
	{
		return this.title;
	}

	public long getRemainingDelay(long now)
	{
		// Completed downloads return -1. Status 194 returns the time left until computeRetryTime,
		// never below 0. Every other status returns 0.
		if (DownloadContract.isCompleted(status))
		{
			return -1;
		}
		else if (status == 194)
		{
			long when = computeRetryTime(now);
			return when > now ? when - now : 0;
		}
		else
		{
			return 0;
		}
	}

	public boolean isReadyToRun()
	{
		// The destination alternatives are parenthesized, so the scanned, destination and success
		// conditions must all hold.
		return scanned == 0 && (destination == 0
				|| destination == 4
				|| destination == 6)
				&& DownloadContract.isSuccess(status);
	}

	void markPending()
	{
		status = 190;

		ContentValues values = new ContentValues();
		values.put("status", status);

		context.getContentResolver().update(getDownloadUri(), values, null, null);
	}

	void startDownload()
	{
		// Entries whose MIME type contains "appstore#" get no worker here, but status 192 is still
		// written below.
		if (TextUtils.isEmpty(mimeType) || !mimeType.contains("appstore#"))
		{
			// Plain downloads go to the logic thread pool through DownloadStarter. Downloads with
			// POST data, or from the newssdk or adsdk callers, get a DownloadWorker registered
			// with the host.
			if (TextUtils.isEmpty(postData) && (caller == null || (!caller.equals("newssdk") && !caller.equals("adsdk"))))
			{
				ThreadPoolManager.getInstance().postLogic(new DownloadStarter(this));
			}
			else
			{
				DownloadWorker thread = new DownloadWorker(context, host, this, DownloadNotifier2.getInstance(context));
				host.registerThread(thread);
			}
		}
		status = 192;

		ContentValues values = new ContentValues();
		values.put("status", status);
		context.getContentResolver().update(getDownloadUri(), values, null, null);
	}

}
