/*
 * Coordinates APK downloads keyed by their URL: it starts, pauses and resumes them through pool
 * tasks, tracks progress with content observers on the downloads table, and sends events to
 * registered listeners on the main thread. A start first asks before using mobile data.
 * DownloadInfoQueryTask then reads any existing row off the main thread, and DownloadResumeTask
 * decides on the main thread whether to report a finished file, resume it, or request a new
 * download. The static downloadingUrls and downloadObservers lists are shared with the task
 * classes. They stop a URL from being observed twice until its download succeeds, is cancelled or
 * its row is dropped.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.webkit.WebSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppDownloadHelper {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object; clear() sets it back to null.
     */
    private static volatile AppDownloadHelper instance;

    private final String TAG = "yindan";

    /**
     * URLs currently being observed. observeDownload adds them, and DownloadStatusTask and
     * DownloadResumeTask remove them, so membership is what prevents a second observer and a
     * second success or cancel notification.
     */
    static CopyOnWriteArrayList<String> downloadingUrls = new CopyOnWriteArrayList<String>();//下载中的URL
    /**
     * One DownloadObserver per observed URL; DownloadStatusTask unregisters and removes the first
     * entry whose URL matches once a download ends.
     */
    static CopyOnWriteArrayList<DownloadObserver> downloadObservers = new CopyOnWriteArrayList<DownloadObserver>();//下载observer

    /**
     * Plain ArrayList that the notifier tasks iterate on the main thread; addListener ignores null
     * and duplicates.
     */
    List<DownloadListener2> listeners = new ArrayList<DownloadListener2>();

    public AppDownloadHelper() {
    }

    public static AppDownloadHelper getInstance() {
        // The second null check inside the lock keeps two racing threads from each building an
        // instance.
        if (null == instance) {
            synchronized (AppDownloadHelper.class) {
                if (null == instance) {
                    instance = new AppDownloadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Posts a background scan for a finished download whose URL ends with suffix; every listener
     * then gets onFileChecked with the file path, or with an empty string when none is found.
     */
    public void checkDownloadFile(final String url, final String suffix) {
        ThreadPoolManager.getInstance().post(new DownloadFileChecker(this, suffix, url));
    }

    /**
     * Does nothing for an empty url. Without network it only shows a toast, and on mobile data it
     * leaves startDownloadNow to the dialog's positive button.
     */
    public void startDownload(Context context, final String url, final String referer, final String fileName) {
        AppLogger.info(TAG, "=============================startDownload" + url);

        if (!TextUtils.isEmpty(url)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastManager.getInstance().showToast(context, context.getString(R.string.text_no_network_hint));
                return;
            }
            //如果当前是移动网络，弹出对话框，让用户选择是否下载
            if (NetworkUtils.isMobileNetwork(context)) {
                ConfirmDialog appMobileNetDownloadDialog = new ConfirmDialog(context);
                appMobileNetDownloadDialog.setTitle(R.string.dialog_title);
                appMobileNetDownloadDialog.setMessage(R.string.dialog_message_mobile_net_download);

                appMobileNetDownloadDialog.setPositiveButton(R.string.dialog_positive_hint, new MobileNetDownloadClickListener(this, context, url, referer, fileName));
                appMobileNetDownloadDialog.setNegativeButton(R.string.dialog_negative_hint);
                appMobileNetDownloadDialog.show("mobile_net_tips");
            } else {
                startDownloadNow(context, url, referer, fileName);
            }

        }
    }

    /**
     * 直接开始下载
     */
    public void startDownloadNow(Context context, String url, final String referer, final String fileName) {
        // The existing-row lookup runs off the main thread, and DownloadResumeTask later acts on
        // its outcome on the main thread.
        ThreadPoolManager.getInstance().post(new DownloadInfoQueryTask(this, url, context, referer, fileName));
    }

    /**
     * Always requests a new download. The request tags the source as "suggest" when the white
     * list's minimum version is at or below THRESHOLD, otherwise as "webpage".
     */
    void startDownloadApk(String url, String referer, String fileName) {
        AppLogger.verbose(TAG, "startDownloadApk " + url);
        try {
            String source = "webpage";
            if (DownloadWhiteList.getInstance().getMinVersion() <= DownloadWhiteList.THRESHOLD) {
                source = "suggest";
            }
            // Appends the extension only when it is missing: "game" becomes "game.apk", while
            // "game.apk" stays as is.
            String requestFileName = fileName.endsWith(".apk") ? fileName : fileName + ".apk";

            //直接下载
            DownloadController.getInstance().downloadWithOptions(AppContext.appContext, requestFileName, requestFileName,
                    null, referer, WebSettings.getDefaultUserAgent(AppContext.context),
                    "application/vnd.android.package-archive", null, "GET", url,
                    false, null, 1, -1L, null, null, false, source);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Outside the try, so observing starts even if the request threw.
        observeDownload(url);
    }

    /**
     * The download URL is stored in the post_data column, so rows are matched on it; the caller
     * must close the returned cursor.
     */
    static Cursor queryDownloadCursor(String url) {
        ContentResolver resolver = AppContext.context.getContentResolver();
        String selection = "post_data = ?";
        String[] selectionArgs = {url};
        return resolver.query(
                DownloadContract.myDownloadsUri,
                DownloadDatabase.projection,
                selection,
                selectionArgs,
                null);
    }

    /**
     * A zero-length file counts as missing, as does an empty or null path.
     */
    final boolean fileExists(String filePath) {
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
            return file.exists() && file.length() > 0;
        }
        return false;
    }

    /**
     * Watches in two stages: the table-wide DownloadIdObserver waits until a row for this URL has
     * an id, then registers the per-row observer on that id and removes itself. A URL already in
     * downloadingUrls is skipped, so repeated calls add no duplicate observers. Each new Handler
     * binds to the Looper of the calling thread, which is where onChange runs.
     */
    final void observeDownload(String url) {
        if (!downloadingUrls.contains(url)) {
            downloadingUrls.add(url);

            DownloadObserver observer = new DownloadObserver(this, new Handler());
            downloadObservers.add(observer);
            observer.setDownloadUrl(url);
            //先用ContentObserver监听整个下载表，拿到id后再监听该id。
            DownloadIdObserver observerAll = new DownloadIdObserver(this, new Handler(), url, observer);

            //注册整个下载状态观察者
            AppContext.context.getContentResolver().registerContentObserver(DownloadContract.myDownloadsUri, true, observerAll);

        }
    }

    /**
     * 根据下载地址查询DownloadId
     */
    final int queryDownloadId(String url) {
        // Stays -1 for an empty url, for no matching row, or for any exception while reading;
        // otherwise the first matching row's _id is returned.
        int downloadId = -1;
        if (!TextUtils.isEmpty(url)) {
            Cursor cursor = queryDownloadCursor(url);
            try {
                if (cursor.moveToFirst()) {
                    downloadId = cursor.getInt(cursor.getColumnIndex("_id"));
                    return downloadId;
                }
            } catch (Exception ex) {
                AppLogger.verbose(TAG, "#queryDownloadId : catch Exception" + ex.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return downloadId;
    }

    public void pauseDownload(final String url) {
        AppLogger.verbose(TAG, "#pauseDownload : ");

        // An empty url is ignored; the id lookup and the pause run on a pool thread.
        if (!TextUtils.isEmpty(url)) {
            ThreadPoolManager.getInstance().post(new PauseDownloadTask(this, url));
        }

    }

    public void resumeDownload(final Context context, final String url) {
        // Runs the same checks as startDownload, but the confirmed path leads to
        // resumeDownloadNow.
        if (!TextUtils.isEmpty(url)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastManager.getInstance().showToast(context, context.getString(R.string.text_no_network_hint));
                return;
            }
            //如果当前是移动网络，弹出对话框，让用户选择是否下载
            if (NetworkUtils.isMobileNetwork(context)) {
                ConfirmDialog appMobileNetDownloadDialog = new ConfirmDialog(context);
                appMobileNetDownloadDialog.setTitle(R.string.dialog_title);
                appMobileNetDownloadDialog.setMessage(R.string.dialog_message_mobile_net_download);

                appMobileNetDownloadDialog.setPositiveButton(R.string.dialog_positive_hint, new MobileNetResumeClickListener(this, context, url));
                appMobileNetDownloadDialog.setNegativeButton(R.string.dialog_negative_hint);
                appMobileNetDownloadDialog.show("mobile_net_tips");
            } else {
                resumeDownloadNow(context, url);
            }

        }
    }

    /**
     * 直接恢复下载
     */
    final void resumeDownloadNow(final Context context, final String url) {
        // Skips the network checks; it is reached after resumeDownload's checks or after the
        // mobile-data confirmation.
        ThreadPoolManager.getInstance().post(new ResumeDownloadTask(this, url, context));
    }

    /**
     * Events are dropped unless param is a non-empty String, which becomes the url, while objs
     * pass through as the event's extra params. For example, notifyListeners(2, url, 512, 1024)
     * gives each listener onEvent(2, url, [512, 1024]) on the main thread.
     */
    public void notifyListeners(final int status, Object param, final Object... objs) {//最后通知一定是在主线程进行的。
        String url = null;
        if (param != null) {
            if (param instanceof String) {
                url = (String) param;
            }
            if (!TextUtils.isEmpty(url)) {
                ThreadPoolManager.getInstance().postMain(new NotifyListenersTask(this, status, url, objs));
            }
        }


    }

    public void addListener(DownloadListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener2 listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Empties the listeners and both static lists, then drops the singleton so the next
     * getInstance builds a new one.
     */
    public void clear() {
        if (listeners != null) {
            listeners.clear();
        }
        if (downloadObservers != null) {
            downloadObservers.clear();
        }
        if (downloadingUrls != null) {
            downloadingUrls.clear();
        }
        instance = null;
    }

    //发送点击操作的统计数据
    public void sendClickStatistic(Context context, String downloadUrl, String bindId) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.qihoo.downloader.shell", "com.qihoo.appstore.downloadlist.AppDownloadService");
            intent.setAction("com.qihoo.appstore.downloader.firm.statistic");
            intent.putExtra("statAction", "action_click");
            // The extra is derived from downloadUrl by parseBindId, so a URL without the "bindId#"
            // prefix sends an empty string; failure to start the external service is only printed.
            intent.putExtra("bindId", parseBindId(downloadUrl));
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String makeBindId(String bindId) {
        // makeBindId("42") gives "bindId#42", and parseBindId reverses it.
        return "bindId#" + bindId;
    }

    public String parseBindId(String bindId) {
        // The prefix "bindId#" is 7 characters, hence substring(7): "bindId#42" yields "42", and
        // any string without the prefix yields an empty string.
        return bindId.startsWith("bindId#") ? bindId.substring(7, bindId.length()) : "";
    }

    public String getActionName(int actionType) {
        // Maps action codes 1001 to 1006 to names; any other code gives an empty string.
        switch (actionType) {
            case 1001:
                return "open";
            case 1002:
                return "update";
            case 1003:
                return "download";
            case 1004:
                return "install";
            case 1005:
                return "info_from_pc_loading";
            case 1006:
                return "paused";
            default:
                return "";
        }
    }

}
