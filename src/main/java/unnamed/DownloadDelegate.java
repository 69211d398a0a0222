/*
 * Runs download and install requests for callers that name each download by their own id, working
 * against a content-provider download table whose rows are found by matching that id in post_data.
 * startDownload turns the request bundle into a DownloadInfo3 and looks up the row. A non-empty
 * file with a success status goes to the install flow, and a non-empty unfinished file is resumed;
 * in every other case the old rows are deleted and a fresh download is started through
 * DownloadController. Each stage is reported through notifyCallback, which turns integer event
 * codes into DownloadBroadcaster calls. Static maps hold the install mode chosen for each download
 * id and the APKs awaiting install, keyed by package name. The package receiver registered at
 * class load removes an APK's entry and reports event 10 once that package appears.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadDelegate implements DownloadHandler3 {
    /**
     * Maps download id to the install mode recorded by startDownload for APK requests: 1 or 2 when
     * isToInstall is set with that installType, otherwise -1.
     */
    private static final HashMap<String, Integer> installTypes = new HashMap();
    /**
     * Holds the same values as installTypes, but only for requests whose bundle lacked
     * KEY_DOWNLOAD_IS_TO_INSTALL, so the install was implied by the default rather than asked for.
     */
    private static final HashMap<String, Integer> installTypesDefault = new HashMap();
    private static BroadcastReceiver packageReceiver;
    private static DownloadDelegate instance;
    /**
     * Ids that already have observers registered, which stops startObservingDownload from
     * registering twice; callers remove an id before a fresh download so that a new observer pair
     * is built for the new row.
     */
    static CopyOnWriteArrayList<String> monitoredIds = new CopyOnWriteArrayList();
    /**
     * Keeps a reference to each per-row observer created by startObservingDownload.
     */
    static CopyOnWriteArrayList<DownloadObserver2> installObservers = new CopyOnWriteArrayList();
    /**
     * APKs whose install is awaited, keyed by package name, so a second request for the same
     * package replaces the earlier DownloadInfo3; entries are removed when the package is found
     * installed.
     */
    static HashMap<String, DownloadInfo3> pendingApks = new HashMap();
    private static Handler handler = null;

    /**
     * Lazy singleton; the synchronized modifier makes concurrent first calls share one instance.
     */
    public synchronized static DownloadDelegate getInstance() {
        if (instance == null) {
            instance = new DownloadDelegate();
        }
        return instance;
    }

    private DownloadDelegate() {
    }

    static {
        // Runs once when the class is loaded, so the receiver is registered as soon as
        // DownloadDelegate is first used, provided AppContext.appContext is already set.
        startMonitor();
    }

    /**
     * The receiver object is created once, but every call that finds a non-null context calls
     * registerReceiver with it; with a null context nothing is registered and pendingApks is not
     * checked.
     */
    public static void startMonitor() {
        AppLogger.verbose("DownloadDelegate", "#startMonitor : ");
        if (packageReceiver == null) {
            packageReceiver = new PackageInstallReceiver();
        }
        if (AppContext.appContext != null) {
            AppLogger.verbose("DownloadDelegate", "#startMonitor : registerReceiver");
            try {
                // Listens for the standard package-added action and one extra action; the
                // "package" data scheme is required because these broadcasts carry a package: URI,
                // and a filter without a matching scheme does not match intents that carry data.
                IntentFilter i = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                i.addAction("android.intent.action.PACKAGE_ADDED_360");
                i.addDataScheme("package");
                AppContext.appContext.getApplicationContext().registerReceiver(packageReceiver, i);
                // The keys are copied first because removing from pendingApks while iterating its
                // own key set would throw ConcurrentModificationException.
                ArrayList<String> keys = new ArrayList<>();
                keys.addAll(pendingApks.keySet());
                for (String packageName : keys) {
                    // Catches installs that finished before the receiver was registered: each
                    // awaited package that is already installed is removed and reported as event
                    // 10 with install type 1.
                    if (AppJumpUtils.isPackageInstalled(AppContext.appContext, packageName)) {
                        notifyCallback(10, pendingApks
                                .remove(packageName), Integer.valueOf(1));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Missing string keys become "", a missing size becomes 0, installType becomes 1 and
     * isToInstall becomes true; a null bundle leaves the fields at DownloadInfo3's own defaults.
     * The id comes only from KEY_DOWNLOAD_ID, which each caller writes from its uuid before
     * parsing.
     */
    public DownloadInfo3 parseBundle(Bundle b) {
        DownloadInfo3 dInfo = new DownloadInfo3(this);
        if (b != null) {
            dInfo.appName = b.getString("KEY_DOWNLOAD_APPNAME", "");
            dInfo.packageName = b.getString("KEY_DOWNLOAD_PACKAGENAME", "");
            dInfo.version = b.getString("KEY_DOWNLOAD_VERSION", "");
            dInfo.versionCode = b.getString("KEY_DOWNLOAD_VERSIONCODE", "");
            dInfo.size = b.getLong("KEY_DOWNLOAD_SIZE");
            dInfo.fileMd5 = b.getString("KEY_DOWNLOAD_FILEMD5", "");
            dInfo.fileUrl = b.getString("KEY_DOWNLOAD_FILEURL", "");
            dInfo.imageUrl = b.getString("KEY_DOWNLOAD_IMAGEURL", "");
            dInfo.shortDesc = b.getString("KEY_DOWNLOAD_SHORTDESC", "");
            dInfo.type = b.getString("KEY_DOWNLOAD_TYPE", "");
            dInfo.serverId = b.getString("KEY_DOWNLOAD_SERVER_ID", "");
            dInfo.id = b.getString("KEY_DOWNLOAD_ID", "");
            dInfo.isSclient = b.getBoolean("KEY_DOWNLOAD_IS_SCLIENT", false);
            dInfo.title = b.getString("KEY_DOWNLOAD_TITLE", "");
            dInfo.mimeType = b.getString("KEY_DOWNLOAD_MIME_TYPE", "");
            // With these defaults, a bundle that has neither key is treated as an install request
            // of type 1; startDownload tells this case apart from an explicit request by calling
            // containsKey.
            dInfo.installType = b.getInt("KEY_INSTALL_TYPE", 1);
            dInfo.isToInstall = b.getBoolean("KEY_DOWNLOAD_IS_TO_INSTALL", true);
        }
        return dInfo;
    }


    // Downloads are matched by the caller's download id stored in post_data.
    static Cursor queryByPostData(String postData) {
        ContentResolver resolver = AppContext.appContext.getContentResolver();
        String w = "post_data = ?";
        String[] wa = new String[]{postData};
        // The aliases expose the columns under the names callers read, such as local_filename and
        // status, so getColumnIndex finds them. The two quoted columns are literal constants, not
        // table data. Each caller closes the returned cursor in a finally block.
        return resolver.query(DownloadContract.myDownloadsUri, new String[]{"_id", "_data AS local_filename", "mediaprovider_uri", "destination", "title", "description", "uri", "status", "hint", "mimetype AS media_type", "total_bytes AS total_size", "lastmod AS last_modified_timestamp", "current_bytes AS bytes_so_far", "uri AS uri", "download_speed", "cloud_id", "cloud_status", "cloud_msg", "useragent AS useragent", "notification_extras_invalid", "http_accept_range", "content_length", "file_show_name", "download_list_visibility", "visibility", "referer", "http_method", "post_data", "caller", "adsdk_notification_prompt", "'placeholder' AS local_uri", "'placeholder' AS reason"}, w, wa, null);
    }

    /**
     * downloadObj may be a String id or a DownloadInfo3, whose id is used; any other type, or an
     * empty id, sends and logs nothing. Codes: 1 start, 2 progress, 3 finished, 4 fail, 5 pause, 6
     * resume, 7 cancel, 8 to 11 install stages, 12 log only. For example notifyCallback(2, "a",
     * 40) broadcasts progress 40 for "a".
     */
    public static void notifyCallback(int type, Object downloadObj, Object... param) {
        String downloadId = null;
        if (downloadObj != null) {
            if (downloadObj instanceof String) {
                downloadId = (String) downloadObj;
            } else if (downloadObj instanceof DownloadInfo3) {
                DownloadInfo3 info = (DownloadInfo3) downloadObj;
                if (info != null) {
                    downloadId = info.id;
                }
            }
        }
        if (!TextUtils.isEmpty(downloadId)) {
            String msg = null;
            switch (type) {
                case 1:
                    msg = "onDownload";
                    DownloadBroadcaster.sendOnDownload(downloadId);
                    break;
                case 2:
                    // Progress is sent only when the first extra argument is an Integer;
                    // notifyCallback(2, "a") broadcasts nothing and logs msg as null.
                    if (param != null && param.length > 0 && (param[0] instanceof Integer)) {
                        int progress = (Integer) param[0];
                        msg = "onProgressUpdate - progress = " + progress;
                        DownloadBroadcaster.sendOnProgressUpdate(downloadId, progress);
                        break;
                    }
                    break;
                case 3:
                    msg = "onDownloadFinished";
                    Uri fileUri = null;
                    // The file Uri is optional; without one, null is passed on to sendOnFinished.
                    if (param != null && param.length > 0 && (param[0] instanceof Uri)) {
                        fileUri = (Uri) param[0];
                    }
                    DownloadBroadcaster.sendOnFinished(downloadId, fileUri);
                    break;
                case 4:
                    if (param != null && param.length > 0 && (param[0] instanceof Integer)) {
                        int errorCode = (Integer) param[0];
                        msg = "onDownloadFail - errorCode = " + errorCode;
                        DownloadBroadcaster.sendOnFail(downloadId, errorCode);
                        break;
                    }
                    break;
                case 5:
                    msg = "onDownloadPaused";
                    DownloadBroadcaster.sendOnPause(downloadId);
                    break;
                case 6:
                    msg = "onDownloadResumed";
                    DownloadBroadcaster.sendOnResume(downloadId);
                    break;
                case 7:
                    msg = "onDownloadCanceled";
                    DownloadBroadcaster.sendOnCancel(downloadId);
                    break;
                case 8: {
                    msg = "onStartInstallApk";
                    // Install-stage events carry the install type when an Integer is supplied and
                    // -1 otherwise; for example, startDownload's default-install path calls
                    // notifyCallback(8, id) and so sends -1.
                    int installType = -1;
                    if (param != null && param.length > 0 && (param[0] instanceof Integer)) {
                        installType = (Integer) param[0];
                    }
                    DownloadBroadcaster.sendOnStartInstallApk(downloadId, installType);
                    break;
                }
                case 9: {
                    msg = "onInstallingApk";
                    int installType = -1;
                    if (param != null && param.length > 0 && (param[0] instanceof Integer)) {
                        installType = (Integer) param[0];
                    }
                    DownloadBroadcaster.sendOnInstallingApk(downloadId, installType);
                    break;
                }
                case 10: {
                    msg = "onApkInstalled";
                    int installType = -1;
                    if (param != null && param.length > 0 && (param[0] instanceof Integer)) {
                        installType = (Integer) param[0];
                    }
                    DownloadBroadcaster.sendOnApkInstalled(downloadId, installType);
                    break;
                }
                case 11: {
                    msg = "onApkInstallFailed";
                    int installType = -1;
                    if (param != null && param.length > 0 && (param[0] instanceof Integer)) {
                        installType = (Integer) param[0];
                    }
                    DownloadBroadcaster.sendOnApkInstallFailed(downloadId, installType);
                    break;
                }
                // Code 12 reaches only the log line below; nothing is broadcast.
                case 12:
                    msg = "onNoApk";
                    break;
                default:
                    msg = "unknown";
            }
            AppLogger.verbose("DownloadDelegate", "#callbackDownload"
                    + " : " + msg + "- downloadId = " + downloadId);
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for this
     * action get the path and download id.
     */
    static void sendInstallApkIntent(String path, String downloadId) {
        Intent installApkIntent = new Intent("com.qioo.browser.install_apk");
        installApkIntent.putExtra("path", path);
        installApkIntent.putExtra("downloadID", downloadId);
        LocalBroadcastManager.getInstance(AppContext.appContext).sendBroadcast(installApkIntent);
    }

    /**
     * Returns the _id of the first row whose post_data equals postData. It returns -1 when
     * postData is empty, when no row matches, or when the query or read throws; the exception is
     * logged and the cursor is still closed.
     */
    static int queryDownloadId(String postData) {
        int rId = -1;
        if (!TextUtils.isEmpty(postData)) {
            Cursor dCur = queryByPostData(postData);
            try {
                if (dCur.moveToFirst()) {
                    rId = dCur.getInt(dCur.getColumnIndex("_id"));
                }
            } catch (Exception e) {
                AppLogger.verbose("DownloadDelegate", "#queryDownloadId : "
                        + "catch Exception" + e.getMessage());
            } finally {
                if (dCur != null) {
                    dCur.close();
                }
            }
        }
        return rId;
    }

    /**
     * True whenever startDownload recorded any mode for this id, -1 included; an empty id gives
     * false.
     */
    public static boolean isInstallTracked(String downloadId) {
        boolean success = false;
        if (!TextUtils.isEmpty(downloadId)) {
            try {
                success = installTypes.keySet().contains(downloadId);
            } catch (Throwable e) {
            }
        }
        return success;
    }

    /**
     * True only for ids recorded while the bundle lacked KEY_DOWNLOAD_IS_TO_INSTALL.
     */
    public static boolean isDefaultInstallTracked(String downloadId) {
        boolean success = false;
        if (!TextUtils.isEmpty(downloadId)) {
            try {
                success = installTypesDefault.keySet().contains(downloadId);
            } catch (Throwable e) {
            }
        }
        return success;
    }

    /**
     * True only when the recorded mode is 1 or 2; an absent id or a recorded -1 gives false. For
     * example, after installTypes.put("a", 2), the call isInstallRequested("a") returns true.
     */
    public static boolean isInstallRequested(String downloadId) {
        boolean success = false;

        if (!TextUtils.isEmpty(downloadId)) {
            for (Map.Entry o : installTypes.entrySet()) {
                if (o != null) {
                    String downloadIdTmp = (String) o.getKey();
                    if (!TextUtils.isEmpty(downloadId) && (downloadId.equals(downloadIdTmp))) {
                        // The null check comes first because comparing a null Integer with an int
                        // literal would unbox it and throw.
                        success = ((Integer) o.getValue() != null) && (((Integer) o.getValue() == 2) || ((Integer) o.getValue() == 1));
                        break;
                    }
                }
            }
        }
        return success;
    }

    /**
     * Watching takes two stages: DownloadIdObserver3 watches the whole table until a row with this
     * id has an _id, then it attaches the DownloadObserver2 created here to that row's URI. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    private static void startObservingDownload(String downloadId) {
        if (!monitoredIds.contains(downloadId)) {
            monitoredIds.add(downloadId);
            DownloadObserver2 observerDownloadsOld = new DownloadObserver2(new Handler(), downloadId);
            installObservers.add(observerDownloadsOld);
            DownloadIdObserver3 downloadIdObserver = new DownloadIdObserver3(new Handler(), downloadId, observerDownloadsOld);
            AppContext.appContext.getContentResolver().registerContentObserver(DownloadContract.myDownloadsUri, true, downloadIdObserver );
        }
    }

    static void monitorInstall(Context context, String downloadId, String filePath) {
        AppLogger.verbose("DownloadDelegate", "#monitorInstall : downloadID = " +  downloadId);
        // Hands the file path and the DownloadFileListener for this id to AppJumpUtils, together
        // with the 8000L argument.
        AppJumpUtils.monitorInstallFile(context, filePath, 8000L, new DownloadFileListener(downloadId));
    }

    /**
     * The file name is appName, with ".apk" added for RESTYPE_APK when it is missing; for example
     * "Maps" becomes "Maps.apk" and "Maps.apk" stays as it is. An empty appName gives a null name.
     * Event 1 is reported before the controller is called, and observing starts after it.
     */
    private static void startDownloadTask(Context context, String downloadId, DownloadInfo3 dInfo) {
        String fileName = dInfo.appName;
        if (!TextUtils.isEmpty(dInfo.appName)) {
            if ("RESTYPE_APK".equals(dInfo.type)) {
                if (!fileName.endsWith(".apk")) {
                    fileName = dInfo.appName + ".apk";
                }
            }
        } else {
            fileName = null;
        }
        notifyCallback(1, downloadId);
        // sclient requests go through startDownloadTask with the default download directory; other
        // requests go through resolveAndDownload.
        if (dInfo.isSclient) {
            DownloadController.getInstance().startDownloadTask(AppContext.activity,
                    fileName,
                    null,
                    null, dInfo.fileUrl, null, "RESTYPE_APK".equals(dInfo.type) ? "application/vnd.android.package-archive" : "",
                    "",
                    "GET",
                    downloadId,
                    false,
                    null,
                    2,
                    0L, AppSettings.getInstance().getDefaultDownloadDir(), null, false, 1, -1, "newssdk");
        } else {
            // setSkipConfirm changes state on the shared controller, so it is set here just before
            // resolveAndDownload reads it.
            DownloadController.getInstance().setSkipConfirm(false);
            DownloadController.getInstance().resolveAndDownload(AppContext.activity,
                    dInfo.fileUrl,
                    null,
                    null, "RESTYPE_APK".equals(dInfo.type) ? "application/vnd.android.package-archive" : "",
                    null,
                    "GET",
                    downloadId,
                    false,
                    0L,
                    fileName,
                    false,
                    "newssdk");
        }
        startObservingDownload(downloadId);
    }


    /**
     * Does nothing unless a row matches dInfo.id. It takes the row out of DownloadQueue's paused
     * set, then writes control 0 and status 190 to the row. After that it reports event 1 and
     * starts observing; an exception at any step skips the later steps.
     */
    private void resumeDownload(Context context, DownloadInfo3 dInfo) {
        AppLogger.verbose("DownloadDelegate", "#resumeDownload : ");
        if (dInfo != null) {
            AppLogger.verbose("DownloadDelegate", "#resumeDownload : " + dInfo.id);
            if (!TextUtils.isEmpty(dInfo.id)) {
                int did = queryDownloadId(dInfo.id);
                if (did > -1) {
                    try {
                        DownloadQueue.getInstance().removePaused(new long[]{did});
                        ContentValues values = new ContentValues();
                        values.put("control", 0);
                        values.put("status", 190);
                        // Only non-sclient rows are made visible in the download UI; sclient rows
                        // keep the visibility they already had.
                        if (!dInfo.isSclient) {
                            values.put("visibility", 1);
                            values.put("download_list_visibility", 0);
                            values.put("is_visible_in_downloads_ui", true);
                        }

                        Uri uri = ContentUris.withAppendedId(DownloadContract.myDownloadsUri, did);
                        context.getContentResolver().update(uri, values, null, null);
                        notifyCallback(1, dInfo.id);
                        startObservingDownload(dInfo.id);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Checks only that the file exists and is non-empty, so a partly written file also passes; for
     * this reason callers check the row status on their own.
     */
    private boolean isFileComplete(String localFilename) {
        if (!TextUtils.isEmpty(localFilename)) {
            File localFile = new File(localFilename);
            if ((localFile.exists()) && (localFile.length() > 0L)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for an empty uuid. The uuid is written into the caller's bundle as
     * KEY_DOWNLOAD_ID, so dInfo.id equals uuid. A matching row with a non-empty file is installed
     * or resumed; with no row, no file, or an exception, the old rows are deleted and a new
     * download is started. The install mode for APKs is recorded at the end.
     */
    @Override
    public void startDownload(Context context, String uuid, Bundle bundle) {
        if (!TextUtils.isEmpty(uuid)) {
            AppLogger.verbose("DownloadDelegate", "#startDownload : ");
            // A bundle passed by the caller is changed in place by the put below.
            Bundle b = bundle != null ? bundle : new Bundle();
            b.putString("KEY_DOWNLOAD_ID", uuid);
            if (b != null) {
                DownloadInfo3 dInfo = parseBundle(b);
                AppLogger.verbose("DownloadDelegate", "#startDownload : " + dInfo.id);
                if (!TextUtils.isEmpty(dInfo.id)) {
                    if ("RESTYPE_APK".equals(dInfo.type)) {
                        if (dInfo.isToInstall) {
                            // Registered before the row is checked, so the package receiver can
                            // report the install even on paths that return early.
                            pendingApks.put(dInfo.packageName, dInfo);
                        }
                    }
                    AppLogger.verbose("DownloadDelegate", "#startDownload : size = " + dInfo.size);
                    boolean isHandledValidate = false;
                    Cursor dCur = queryByPostData(dInfo.id);
                    try {
                        if (dCur.moveToFirst()) {
                            int status = dCur.getInt(dCur.getColumnIndex("status"));
                            String localFilename = dCur.getString(dCur.getColumnIndex("local_filename"));
                            // A non-empty file marks the request as handled; without one,
                            // isHandledValidate stays false and the code below restarts the
                            // download.
                            if (isFileComplete(localFilename)) {
                                isHandledValidate = true;
                                if (DownloadContract.isSuccess(status)) {
                                    if (!dInfo.isToInstall) {
                                        // A finished file that the caller does not want installed
                                        // ends here; finally still closes the cursor, and no
                                        // install mode is recorded.
                                        return;
                                    }
                                    AppLogger.verbose("DownloadDelegate", "#startDownload : file = " + localFilename);
                                    // When the key is absent, isToInstall came from the default:
                                    // the file is reported finished, then events 8 and 9 are sent
                                    // around the in-process install broadcast. When the key was
                                    // given, the file is opened through MimeIntentLauncher, and
                                    // events 8 and 9 carry the bundle's installType.
                                    boolean isDefaultToInstall = !b.containsKey("KEY_DOWNLOAD_IS_TO_INSTALL");
                                    if (isDefaultToInstall) {
                                        Uri fileUri = FileUriHelper.getInstance(context).toUri(localFilename);
                                        notifyCallback(3, dInfo.id, fileUri);
                                        notifyCallback(8, dInfo.id);
                                        monitorInstall(context, dInfo.id, localFilename);

                                        AppContextHolder.prepareApkInstall();
                                        sendInstallApkIntent(localFilename, uuid);
                                        notifyCallback(9, dInfo.id);
                                    } else {
                                        notifyCallback(8, dInfo.id, dInfo.installType);
                                        monitorInstall(context, dInfo.id, localFilename);
                                        MimeIntentLauncher.openFile(context, Uri.fromFile(new File(localFilename))
                                                .toString());
                                        notifyCallback(9, dInfo.id, dInfo.installType);
                                    }
                                } else {
                                    AppLogger.verbose("DownloadDelegate", "#startDownload : "
                                            + ">>> call #resumeDownload : " + dInfo.id);
                                    // Both visibility columns are read defensively; a failed read
                                    // leaves -1, which matches none of the values checked below.
                                    int visibility = -1;
                                    try {
                                        visibility = dCur.getInt(dCur.getColumnIndex("visibility"));
                                    } catch (Exception e) {
                                    }
                                    int downloadListVisibility = -1;
                                    try {
                                        downloadListVisibility = dCur.getInt(dCur.getColumnIndex("download_list_visibility"));
                                    } catch (Exception e) {

                                    }
                                    // For an sclient request whose existing row has visibility 0
                                    // or 1, or list visibility 0, the request returns without
                                    // resuming. For example, visibility 1 with isSclient true
                                    // returns here, while the same row with isSclient false is
                                    // resumed.
                                    if (((visibility == 1) || (visibility == 0) || (downloadListVisibility == 0)) && (dInfo.isSclient)) {

                                        AppLogger.verbose("DownloadDelegate", "#startDownload : "
                                                + ">>> call #resumeDownload : Nothing to do (because has unsilent downloading) - " + dInfo.id);
                                        return;
                                    }
                                    resumeDownload(context, dInfo);
                                    if ("RESTYPE_APK".equals(dInfo.type)) {
                                        boolean isDefaultToInstall = !b.containsKey("KEY_DOWNLOAD_IS_TO_INSTALL");
                                        if ((dInfo.isToInstall) && (dInfo.installType == 1)) {
                                            installTypes.put(uuid, 1);
                                            if (isDefaultToInstall) {
                                                installTypesDefault.put(uuid, 1);
                                            }
                                        } else if ((dInfo.isToInstall) && (dInfo.installType == 2)) {
                                            installTypes.put(uuid, 2);
                                            if (isDefaultToInstall) {
                                                installTypesDefault.put(uuid, 2);
                                            }
                                        } else {
                                            installTypes.put(uuid, -1);
                                            if (isDefaultToInstall) {
                                                installTypesDefault.put(uuid, -1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.verbose("DownloadDelegate", "#startDownload : "
                                + "catch Exception" + e.getMessage());
                        isHandledValidate = false;
                    } finally {
                        if (dCur != null) {
                            dCur.close();
                        }
                    }
                    // Deleting every row with this post_data leaves only the new download's row
                    // for later lookups to match. Removing the id from monitoredIds lets
                    // startDownloadTask register fresh observers for it.
                    if (!isHandledValidate) {
                        String[] whereArgs = new String[]{dInfo.id};
                        AppContext.appContext.getContentResolver().delete(DownloadContract.myDownloadsUri, "post_data = ?",
                                whereArgs);


                        monitoredIds.remove(uuid);
                        startDownloadTask(context, dInfo.id, dInfo);
                    }
                    // Records the mode for every APK request that gets this far. For example,
                    // isToInstall true with installType 2 stores 2, while isToInstall false with
                    // any installType stores -1. installTypesDefault is written only when the
                    // bundle lacked KEY_DOWNLOAD_IS_TO_INSTALL.
                    if ("RESTYPE_APK".equals(dInfo.type)) {
                        boolean isDefaultToInstall = !b.containsKey("KEY_DOWNLOAD_IS_TO_INSTALL");
                        if ((dInfo.isToInstall) && (dInfo.installType == 1)) {
                            installTypes.put(uuid, 1);
                            if (isDefaultToInstall) {
                                installTypesDefault.put(uuid, 1);
                            }
                        } else if ((dInfo.isToInstall) && (dInfo.installType == 2)) {
                            installTypes.put(uuid, 2);
                            if (isDefaultToInstall) {
                                installTypesDefault.put(uuid, 2);
                            }
                        } else {
                            installTypes.put(uuid, -1);
                            if (isDefaultToInstall) {
                                installTypesDefault.put(uuid, -1);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void pauseDownload(Context context, String uuid, Bundle bundle) {
        AppLogger.verbose("DownloadDelegate", "#pauseDownload : ");
        Bundle b = bundle != null ? bundle : new Bundle();
        b.putString("KEY_DOWNLOAD_ID", uuid);
        if (b != null) {
            DownloadInfo3 dInfo = parseBundle(b);
            AppLogger.verbose("DownloadDelegate", "#pauseDownload : " + dInfo.id);
            if (!TextUtils.isEmpty(dInfo.id)) {
                int did = queryDownloadId(dInfo.id);
                if (did > -1) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("control", 1);
                        values.put("status", 193);
                        values.put("download_speed", 0);

                        Uri uri = ContentUris.withAppendedId(DownloadContract.myDownloadsUri, did);
                        context.getContentResolver().update(uri, values, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    notifyCallback(7, uuid);
                }
            }
        }
    }

    @Override
    public void cancelDownload(Context context, String uuid, Bundle bundle) {
        AppLogger.verbose("DownloadDelegate", "#cancelDownload : ");
        Bundle b = bundle != null ? bundle : new Bundle();
        b.putString("KEY_DOWNLOAD_ID", uuid);
        if (b != null) {
            DownloadInfo3 dInfo = parseBundle(b);
            AppLogger.verbose("DownloadDelegate", "#cancelDownload : " + dInfo.id);
            if (!TextUtils.isEmpty(dInfo.id)) {
                int did = queryDownloadId(dInfo.id);
                if (did > -1) {
                    DownloadDatabase.getInstance().cancelDownloads(new long[]{did});
                }
            }
        }
    }

    /**
     * Only parses the bundle and logs the id; it returns false for every input.
     */
    public boolean openAppDetail(Context context, String uuid, Bundle bundle) {
        AppLogger.verbose("DownloadDelegate", "#openAppDetail : ");
        Bundle b = bundle != null ? bundle : new Bundle();
        b.putString("KEY_DOWNLOAD_ID", uuid);
        if (b != null) {
            DownloadInfo3 dInfo = parseBundle(b);
            AppLogger.verbose("DownloadDelegate", "#openAppDetail : " + dInfo.id);
        }
        return false;

    }

    @Override
    public String getDownloadId(Context context, String postData, Bundle bundle) {
        String fileName = "";
        Cursor dCur = queryByPostData(postData);
        try {
            if (dCur.moveToFirst()) {
                fileName = dCur.getString(dCur.getColumnIndex("local_filename"));
            }
        } catch (Exception e) {
            AppLogger.verbose("DownloadDelegate", "#getDownloadFile : "
                    + "catch Exception" + e.getMessage());
        } finally {
            if (dCur != null) {
                dCur.close();
            }
        }
        return fileName;
    }

    @Override
    public void openInstaller(Context context, String uuid, Bundle bundle) {
        if (!TextUtils.isEmpty(uuid)) {
            if (bundle != null) {
                bundle.putString("KEY_DOWNLOAD_ID", uuid);
                DownloadInfo3 dInfo = parseBundle(bundle);
                boolean isHandledValidate = false;
                Cursor dCur = queryByPostData(dInfo.id);
                try {
                    if (dCur.moveToFirst()) {
                        int status = dCur.getInt(dCur.getColumnIndex("status"));
                        String localFilename = dCur.getString(dCur.getColumnIndex("local_filename"));


                        if (DownloadContract.isSuccess(status)) {
                            File appFile;
                            if (!(TextUtils.isEmpty(localFilename)) && (appFile = new File(localFilename)).exists() && (appFile.length() > 0L)) {
                                Uri fileUri = FileUriHelper.getInstance(context).toUri(appFile);
                                notifyCallback(3, dInfo.id, fileUri);
                                isHandledValidate = true;
                            } else {
                                String[] whereArgs = new String[]{dInfo.id};
                                AppContext.appContext.getContentResolver().delete(DownloadContract.myDownloadsUri, "post_data = ?",
                                        whereArgs);

                            }
                        } else {
                            // The flag is set before resumeDownload, so a row that exists but has
                            // not finished is never restarted here, whatever the resume does.
                            isHandledValidate = true;
                            resumeDownload(context, dInfo);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.verbose("DownloadDelegate", "#startDownload : "
                            + "catch Exception" + e.getMessage());
                    isHandledValidate = false;
                } finally {
                    if (dCur != null) {
                        dCur.close();
                    }
                }
                // Unlike startDownload's restart, this path does not report event 1 first; it
                // passes appName and title straight to the controller.
                if (!isHandledValidate) {
                    monitoredIds.remove(uuid);
                    DownloadController.getInstance()
                            .startDownloadTask(AppContext.activity, dInfo.appName, dInfo.title, null, dInfo.fileUrl, null, dInfo.mimeType, "", "", uuid, false, null, 2, -1L, AppSettings.getInstance().getDefaultDownloadDir(), null, false, 1, -1,
                                    "newssdk");
                    startObservingDownload(uuid);
                }
            }
        }
    }
}
