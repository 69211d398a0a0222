/*
 * Drives the browser's file downloads from a page request to a queued download task, along with
 * the dialogs around it. A request enters through download or resolveAndDownload, which settle the
 * file name and MIME type. checkStorageAndDownload then checks external storage and asks for write
 * permission, and WritePermissionCallback calls either showDownloadConfirm or startDownload.
 * Confirmed requests pass through startDownloadNamed, downloadFile and downloadWithOptions into
 * startDownloadTask, which checks space, builds a DownloadTask with headers and hands it to a
 * starter or a background runner. One shared instance holds skipConfirm and the recommended-app
 * list that the dialog listeners read back, and openDownloadedFile handles finished files.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.cloudsafe.db.NetShieldResultProvider;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;
import com.qihoo.expressbrowser.browser.localapp.UpdateLocalInfoReceiver;
import com.qihoo.webkit.CookieManager;
import com.qihoo.webkit.CookieSyncManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadController {

    /**
     * Created lazily by getInstance and dropped by clearInstance. The next getInstance after a
     * clear builds a fresh controller with skipConfirm false and no recommended apps.
     */
    private static DownloadController instance = null;

    private Intent intent = null;
    /**
     * When true, startDownload and OriginalNameClickListener skip showing the snapshot on
     * BrowserActivity. It is package-private so the listener can read it, and it is set only
     * through setSkipConfirm.
     */
    boolean skipConfirm;

    private final static String TAG = "DownloadController";

    /**
     * Recommended apps shown after a download has started
     */
    List<AdTemplateBase> recommendApps;

    /**
     * Double-checked locking. The outer null check avoids taking the class lock on every call, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static DownloadController getInstance(){
        if (instance == null) {
            synchronized (DownloadController.class) {
                if (instance == null) {
                    instance = new DownloadController();
                }
            }
        }
        return instance;
    }

    private DownloadController() {
    }

    /**
     * System download call
     *
     * @param dwDelegation
     * @param url
     * @param userAgent
     * @param contentDisposition
     * @param mimetype
     * @param referer
     * @param method
     * @param postData
     * @param silent
     * @param contentLength
     * @param suggestedFilename
     * @param headerString
     */
    public void download(Activity dwDelegation, String url, String userAgent, String contentDisposition,
                         String mimetype, String referer, String method, String postData,
                         boolean silent, long contentLength, String suggestedFilename, String headerString) {

        // Always passes shouldOpenWhenFinished as true. Once write permission is granted, a
        // request from here therefore goes to the confirmation dialog rather than straight to
        // startDownload.
        resolveAndDownload(dwDelegation, url, userAgent, contentDisposition, mimetype, referer, method,
                postData, silent, contentLength, suggestedFilename, true,headerString);
    }

    /**
     * Resolves the file name and MIME type, then checks the storage before downloading
     * @param dwDelegation
     * @param url
     * @param userAgent
     * @param contentDisposition
     * @param mimetype
     * @param referer
     * @param method
     * @param postData
     * @param silent
     * @param contentLength
     * @param suggestedFilename
     * @param shouldOpenWhenFinished
     * @param headerString
     */
    public void resolveAndDownload(Activity dwDelegation, final String url,
                                   String userAgent, String contentDisposition,
                                   String mimetype, String referer, String method, String postData,
                                   boolean silent, long contentLength, String suggestedFilename,
                                   boolean shouldOpenWhenFinished,String headerString) {
        // A non-null decoded suggested name wins. Otherwise the name is derived from the URL, the
        // Content-Disposition value and the MIME type.
        String filenameAsPercent = FileUtils.decodeFilePath(suggestedFilename);
        String FileName = null;
        boolean hasDecodePath =  filenameAsPercent != null;
        if(hasDecodePath) {
            FileName = filenameAsPercent;
        }else {
            FileName = DownloadUtils.resolveFileName(url, contentDisposition, mimetype);
        }
        String extension = ShareUtils.getExtension(FileName);
        // The extension of the resolved name selects the branch. For excluded hosts the caller's
        // raw MIME type and suggested name go on, with shouldOpenWhenFinished forced to true.
        // Other requests get a MIME type corrected from the extension and the resolved name, and
        // keep the caller's flag.
        boolean isExcludedHost = DownloadUtils.isExcludedHost(url, extension);
        if (isExcludedHost) {
            checkStorageAndDownload(dwDelegation, url, userAgent, contentDisposition, mimetype, referer, method, postData,
                    silent, contentLength, suggestedFilename, true,headerString);
        }else {// Check Permissions and then download
            checkStorageAndDownload(
                    dwDelegation,
                    url,
                    userAgent,
                    contentDisposition,
                    DownloadUtils.fixMimeType(mimetype, extension),
                    referer,
                    method,
                    postData,
                    silent,
                    contentLength,
                    FileName,
                    shouldOpenWhenFinished,headerString);
        }
    }

    /**
     * Check for permission, you can begin to download the file
     *
     * @param activity
     * @param url
     * @param userAgent
     * @param contentDisposition
     * @param mimetype
     * @param referer
     * @param method
     * @param postData
     * @param silent
     * @param contentLength
     * @param suggestedFilename
     * @param shouldOpenWhenFinished
     * @param headerString
     */
    void checkStorageAndDownload(final Activity activity, final String url, final String userAgent, final String contentDisposition,
                                 final String mimetype, final String referer, final String method, final String postData, final boolean silent,
                                 final long contentLength, final String suggestedFilename, final boolean shouldOpenWhenFinished, final String headerString) {

        final String fileName;

        // A null or empty name is resolved again here. This matters on the excluded-host path,
        // where the raw suggested name is passed through unchanged.
        if ((suggestedFilename != null) && !suggestedFilename.isEmpty()) {
            fileName = suggestedFilename;
        } else {
            fileName = DownloadUtils.resolveFileName(url, contentDisposition, mimetype);
        }

        final String errorTxt;
        final int errorTitle;
        // Only MEDIA_MOUNTED lets the download go on. MEDIA_SHARED, meaning storage shared over
        // USB, gets the busy message, and every other state, such as removed or unmounted, gets
        // the no-card message. In both cases the dialog is the only outcome and no permission
        // request follows.
        final String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            if (state.equals(Environment.MEDIA_SHARED)) {
                errorTxt = activity.getString(R.string.download_sdcard_busy_dlg_msg);
                errorTitle = R.string.download_sdcard_busy_dlg_title;
            } else {
                errorTxt = activity.getString(R.string.download_no_sdcard_dlg_msg);
                errorTitle = R.string.download_no_sdcard_dlg_title;
            }
            // Display a dialog box indicating the storage is not available
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.setTitle(errorTitle);
            confirmDialog.setMessage(errorTxt);
            confirmDialog.setConfirmText(R.string.ok);
            confirmDialog.showWithTag("download_error");
        } else {
            // Built with the resolved name, so the confirm dialog and startDownload both read
            // fileName from this object.
            DownloadParam downloadParam = new DownloadParam(url, userAgent, contentDisposition, mimetype, referer, method, postData, contentLength, fileName);
            // Get additional parameters
            downloadParam.setExtra(headerString);

            // The download continues only from the callback. A grant leads to showDownloadConfirm
            // or startDownload depending on shouldOpenWhenFinished, and a denial shows an error
            // message.
            PermissionManager.getInstance().requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new WritePermissionCallback(this, shouldOpenWhenFinished, activity, downloadParam));
        }
    }

    /**
     * Starts a download without a confirm dialog, using the name already in the parameter. Any
     * exception thrown by the space check aborts with a toast before anything is marked unread or
     * started.
     */
    public void startDownload(Activity activity, DownloadParam downloadParam) {
        // Decode a percent-encoded file name
        if (StringUtils.isPercentEncoded(downloadParam.fileName)) {
            // The decoded name is written back into the parameter, so the later startDownloadNamed
            // call, which reads downloadParam.fileName, uses it.
            downloadParam.setFileName(StringUtils.decodeName(downloadParam.fileName));
        }
        // Check the remaining space
        try {
            DownloadNotifier2.fromContext(activity).checkSpace(new File(AppSettings.getInstance().getDefaultDownloadDir()), downloadParam.contentLength, 4);
        } catch (Exception e) {
            ToastManager.getInstance().showToast(AppContext.appContext, R.string.add_main_scheme_download_fail);
            return;
        }
        // Marked unread only after the space check passes, just before the download is started.
        AppSettings.getInstance().setHasUnreadDownload(true);

        // Passes the parameter's own name, so startDownloadNamed does not change the name on this
        // path.
        startDownloadNamed(AppContext.appContext, downloadParam, downloadParam.fileName);

        // Show the snapshot on the browser
        if (activity instanceof BrowserActivity && !skipConfirm && !DownloadAdDelegate.getInstance().isLocalDownload(downloadParam.postData)) {
            // Reached only for BrowserActivity callers when skipConfirm is false and
            // DownloadAdDelegate does not treat the post data as a local download. The bundled
            // shot drawable is used as the snapshot image.
            Bitmap mask_shot = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shot);
            ((BrowserActivity) activity).showSnapshot(mask_shot);
        }
    }

    /**
     * Fills fixed defaults for the long form. The file name doubles as the description; title,
     * tag, path and cookies are null, mode is 1 and auto-open is off.
     */
    public void downloadFile(Context context, String fileName, String url, String userAgent
        , String mimeType, String referer, String method, String postData
        , boolean allowPlugin, long contentLength, String extra) {
        downloadWithOptions(context, fileName, fileName, null, url, userAgent
                , mimeType, referer, method, postData
                , allowPlugin, null, 1
                , contentLength, null, null, false, extra);
    }
    /**
     * Download process encapsulation
     * @param context
     * @param fileName
     * @param description
     * @param title
     * @param url
     * @param userAgent
     * @param mimeType
     * @param referer
     * @param method
     * @param postData
     * @param allowPlugin
     * @param tag
     * @param mode
     * @param contentLength
     * @param path
     * @param cookies
     * @param autoOpen
     * @param extra
     */
    public void downloadWithOptions(Context context, String fileName, String description, String title, String url
            , String userAgent, String mimeType, String referer, String method
            , String postData, boolean allowPlugin, String tag, int mode
            , long contentLength, String path, String cookies, boolean autoOpen, String extra) {
        // Adds visibility 0, which lets showError toast, and network type -1 before making the
        // full call.
        startDownloadTask(context, fileName, description, title, url, userAgent
                , mimeType, referer, method, postData, allowPlugin, tag, mode
                , contentLength, path, cookies, autoOpen, 0, -1, extra);
    }

    /**
     * Toasts unless visibility is 1, so callers passing visibility 1 get no message on failure.
     * mimeType is not used.
     */
    private void showError(Context context, int visibility, int resId, String mimeType) {
        if (visibility != 1) {
            ToastManager.getInstance().showToast(context, resId);
        }
    }

    /**
     * Checks its preconditions in order and returns on the first failure: mounted storage unless
     * this is a plugin, then write permission on Android M and above, then free space in the
     * target directory. A base64 data URL goes to DownloadPrepareTask on the shared thread pool.
     * Any other URL becomes a DownloadTask configured with name, length, headers and mode, then
     * started either directly or through a background runner, depending on whether a MIME type is
     * known.
     */
    public void startDownloadTask(Context context, String fileName, String description,
                                  String title, String url, String userAgent, String mimeType,
                                  String referer, String method, String postData,
                                  boolean allowPlugin, String tag, int mode, long contentLength,
                                  String path, String cookies, boolean autoOpen, int visibility,
                                  int networkType, String extra) {
        // Plugin mode needs allowPlugin and a MIME type of exactly plugin. Only that case may
        // proceed without mounted external storage.
        boolean isPlugin = allowPlugin && !TextUtils.isEmpty(mimeType) && mimeType.equals("plugin");
        if (!isPlugin && !Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {// Plugin downloads do not need mounted external storage
            showError(context, visibility, R.string.download_no_sdcard_dlg_msg, mimeType);
            return;
        }

        // This method only checks the permission and never asks for it, so a missing grant ends in
        // the error toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showError(context, visibility, R.string.download_error, mimeType);
                return;
            }
        }

        // An empty path falls back to the default download directory.
        if (TextUtils.isEmpty(path)) {
            path = AppSettings.getInstance().getDefaultDownloadDir();
        }
        new DownloadParam().setUrl(url)
                .setUserAgent(userAgent)
                .setReferer(referer)
                .setContentLength(contentLength)
                .setFileName(fileName)
                .setMethod(method).setMimeType(mimeType)
                .setPostData(postData)
                .setExtra(extra);

        String directory = null;
        if (TextUtils.isEmpty(path)) {
            directory = AppSettings.getInstance().getDefaultDownloadDir();
        } else {
            directory = path;
        }
        // Check the remaining space of the phone
        try {
            // Runs the same size check as startDownload, but against the chosen directory. Any
            // exception from checkSpace is treated as a failure and logged.
            DownloadNotifier2.fromContext(context).checkSpace(new File(directory), contentLength, 4);
        } catch (Exception e) {
            showError(context, visibility, R.string.add_main_scheme_download_fail, mimeType);
            AppLogger.error(TAG, " download no enough space.");
            return;
        }
        // Data URLs carry their content inline, so they skip the URL parsing, headers and task
        // setup below.
        if (ShareUtils.isBase64DataUrl(url)) {
            new DownloadPrepareTask(context, url, mimeType, referer, mode, directory, visibility).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Uri uri;
            try {
                uri = Uri.parse(url);
                // Brackets in the encoded path are escaped before the task is built, and a URL
                // with no path gets / so the rebuild always has a path. Any parse failure returns
                // after a log entry, with no toast.
                uri = uri.buildUpon().encodedPath(DownloadUtils.escapeBrackets(uri.getEncodedPath() == null ? "/" : uri.getEncodedPath())).build();
            } catch (Exception e) {
                AppLogger.error(TAG, "Exception trying to parse url:" + url);
                return;
            }
            String downloadUrl = uri.toString();
            // The escaped URI is turned into a string and parsed again for the task. The string
            // itself is kept for DownloadStarter.
            Uri parse = Uri.parse(downloadUrl);
            DownloadTask createResult;
            try {
                // The constructor rejects URIs it cannot download with IllegalArgumentException,
                // which becomes the cannot-download toast.
                createResult = new DownloadTask(parse);
            } catch (IllegalArgumentException e) {
                showError(context, visibility, R.string.cannot_download, mimeType);
                return;
            }

            createResult.setMimeType(mimeType);
            // Unknown or zero lengths leave the task's length unset. Lengths above
            // Integer.MAX_VALUE do not fit the int setter and are also left unset.
            if (contentLength > 0 && contentLength <= Integer.MAX_VALUE) {
                createResult.setContentLength((int) contentLength);
            }

            try {
                // prepare takes the target directory and file name. Any failure there is reported
                // as a storage problem and logged.
                createResult.prepare(directory, fileName);
            } catch(Exception e) {
                showError(context, visibility, R.string.storage_major, mimeType);
                AppLogger.error(TAG, e.getMessage());
                return;
            }
            createResult.build();
            createResult.setDescription(description);
            if (TextUtils.isEmpty(title)) {
                createResult.setTitle(uri.getHost());
            } else {
                createResult.setTitle(title);
            }
            // The task carries the original request's method, post body and extra.
            createResult.setMethod(method).setPostData(postData).setExtra(extra);
            String cookie = "";
            // Null cookies means they are read from the browser cookie manager for this URL, and a
            // failure there is swallowed, leaving the cookie empty. Any non-null value, even an
            // empty string, is used as given; an empty string adds no cookie header.
            if (cookies == null) {
                try {
                    CookieSyncManager.createInstance(context);
                    cookie = CookieManager.getInstance().getCookie(url);
                } catch (Exception e) {
                }
            } else {
                cookie = cookies;
            }
            if (!TextUtils.isEmpty(cookie)) {
                createResult.addHeader("cookie", cookie);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                createResult.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(referer)){
                // A caller referer is dropped in two cases: the URL ends in txt and contains one
                // particular host, or the referer itself contains a particular image-search host.
                // Because the referer was non-empty, applyImageReferer is not tried in either
                // case, so such requests carry no referer at all.
                if(!url.endsWith("txt")||!url.contains("bookbao8.com")){
                    if(!referer.contains("image.so.com")){
                        createResult.addHeader("Referer", referer);
                        createResult.setReferer(referer);
                    }
                }
            } else {
                // Without a referer, some image hosts get a default one
                applyImageReferer(url, createResult);
            }
            // Mode, visibility, network type, tag and auto-open come straight from the caller.
            // Through downloadFile these are mode 1, visibility 0 and network type -1.
            createResult.setMode(mode);
            createResult.setVisibility(visibility);
            createResult.setNetworkType(networkType);
            createResult.setTag(tag);
            createResult.setAutoOpen(autoOpen);
            // Registers the name and URL with the white list before the task starts.
            // showDownloadConfirm consults the same white list.
            DownloadWhiteList.getInstance().init(context, fileName, url);
            // Without a MIME type the task goes to DownloadStarter, which receives the caller's
            // original cookies argument, possibly null, rather than the looked-up cookie. With a
            // MIME type, DeferredTaskRunner runs the task against the download database on the
            // thread pool.
            if (mimeType == null) {
                if (TextUtils.isEmpty(downloadUrl)) {
                    return;
                }
                DownloadStarter downloadStarter = new DownloadStarter(createResult, downloadUrl, cookies, userAgent);
                downloadStarter.start();
            } else {
                DownloadDatabase database = DownloadDatabase.getInstance();
                ThreadPoolManager.getInstance().post(new DeferredTaskRunner(this, database, createResult));
            }
            // When mode is 1, the value downloadFile passes, the notification display state is
            // also reset.
            if (mode == 1) {
                DownloadNotificationManager.displayState = DownloadState.reset;
            }
        }
    }
    /**
     * Sets a fixed referer only for URLs that end in a listed image extension and contain one of
     * several image hosts. The host test is a plain substring match on the whole URL, so the text
     * may appear anywhere in it. A .png URL on an unlisted host gets no referer.
     */
    private void applyImageReferer(String url, DownloadTask createResult) {
        String[] iconTypes = new String[]{"jpg", "jpeg", "png", "bmp", "gif"};
        if(MimeIntentLauncher.endsWithAny(url, iconTypes)){
            if (url.contains("baidu.com") || url.contains("bdstatic.com")) {
                createResult.addHeader("Referer", "http://wap.baidu.com");
                createResult.setReferer("http://wap.baidu.com");
            } else if (url.contains("m.tianya") || url.contains("laibafile")) {
                createResult.addHeader("Referer", "http://m.tianya.cn");
                createResult.setReferer("http://m.tianya.cn");
            } else if (url.contains("so.qhimg.com")) {
                // Set Referer
                createResult.addHeader("Referer", "http://image.so.com");
                createResult.setReferer("http://image.so.com");
            }
        }
    }

    /**
     * Open/Run downloaded files
     *
     * @param context      context
     * @param path         file path
     * @param mine         file type
     * @param method       request method
     * @param downLoadType Download sources
     */
    public void openDownloadedFile(Context context, String path, String mine, String method, String downLoadType) {
        // A null context or an empty type ends silently. Only a missing or empty file path gets
        // the open-failed toast.
        if (context == null || TextUtils.isEmpty(mine)) {
            return;
        }
        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
            ToastManager.getInstance().showToast(context, R.string.open_failed);
            return;
        }
        // Generic octet-stream files are ignored unless the path ends with the APK extension. Any
        // other type goes on.
        if (!mine.equalsIgnoreCase("application/octet-stream") || path.toLowerCase().endsWith(FileType.APK.getExtension())) {
            Uri uri = Uri.parse(path);
            // A plain file path has no scheme, so it is turned into a file URI. A path that
            // already has a scheme is kept as parsed.
            Uri uriFromFile = uri.getScheme() == null ? Uri.fromFile(new File(path)) : uri;
            // installApk runs only when canOpenInline returns false.
            if (!canOpenInline(downLoadType, uriFromFile, method, path)) {
                AppStoreInstallUtils.installApk(context, path);
            }
        }
    }

    /**
     * True only for an exact, case-sensitive GET with a non-null URI, and only when
     * DownloadAdDelegate lists this type and path or DownloadDelegate tracks the type for install.
     * Every other case gives false.
     */
    private boolean canOpenInline(String downLoadType, Uri uri, String method, String path) {
        boolean isGetType = "GET".equals(method);
        return isGetType && (uri != null)
                ? (DownloadAdDelegate.getInstance().isContain(downLoadType, path) || DownloadDelegate.isInstallTracked(downLoadType))
                : false;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Downloaded directly by default or after the operation has changed the file name
     *
     * @param context
     * @param dp
     * @param newName  Change the file name if it is empty, take the default name
     */
    public void startDownloadNamed(Context context, DownloadParam dp, String newName) {
        // Start the download operation
        String originName = dp.fileName;
        // An empty new name keeps the parameter's own name, so passing null starts the download
        // under dp.fileName. The parameter itself is not changed.
        if (!TextUtils.isEmpty(newName)) {
            originName = newName;
        }
        // allowPlugin is always false on this path, so plugin mode never applies to downloads
        // started here.
        downloadFile(context, originName, dp.url, dp.userAgent, dp.mimeType, dp.referer, dp.method,
                dp.postData, false, dp.contentLength, dp.extra);
    }

    /**
     * Download prompts Rename dialog box
     */
    public void showRenameDialog(DownloadParam dp) {
        // The dialog attaches to the app's current activity, not a passed one. Nothing is shown if
        // there is none or it is finishing.
        if (AppContext.currentActivity == null || AppContext.currentActivity.isFinishing()) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(AppContext.currentActivity);
        LayoutInflater inflater = confirmDialog.getLayoutInflater();
        // The rename layout replaces the dialog body, and its own left button is hidden.
        View view = inflater.inflate(R.layout.down_rename_content, null);
        confirmDialog.setCustomView(view);

        View normalLeft = view.findViewById(R.id.btn_normal_left);
        normalLeft.setVisibility(View.GONE);

        view.requestFocus();
        EditText fileNameEdit = (EditText) view.findViewById(R.id.file_name);
        boolean isNight = ThemeManager.getInstance().isNightMode();

        // 10 dp converted to pixels for the screen density and used as left and right padding. At
        // density 3.0 this gives 30 px.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                AppContext.appContext.getResources().getDisplayMetrics());
        int id = isNight ? R.drawable.editbox_background_nightmode : R.drawable.editbox_background;
        fileNameEdit.setBackgroundResource(id);
        fileNameEdit.setPadding(radius, 0, radius, 0);
        // The edit box starts with the name as stored, without decoding.
        fileNameEdit.setText((dp.fileName));
        fileNameEdit.setOnTouchListener(new FileNameTouchListener(this, fileNameEdit));
        View divider = view.findViewById(R.id.temp);
        TextView mBackUpPhotoPathView = (TextView) view.findViewById(R.id.path_dir_name);
        TextView mMobilePhotoSpaceView = (TextView) view.findViewById(R.id.size);
        TextView mBackUpPhotoSpaceView = (TextView) view.findViewById(R.id.file_size);

        confirmDialog.setTitle(R.string.download_save);
        divider.setVisibility(View.GONE);
        // File path
        mBackUpPhotoPathView.setText(AppSettings.getInstance().getDefaultDownloadDir());
        mBackUpPhotoPathView.setTag(mBackUpPhotoPathView);

        confirmDialog.setCancelText(R.string.cancel);
        // OK hands the edit box, the path view and the parameter to RenameDialogConfirmListener.
        // Cancel has no listener here.
        confirmDialog.setRightButton(R.string.ok, new RenameDialogConfirmListener(this, fileNameEdit, mBackUpPhotoPathView, dp));
        confirmDialog.showWithTag("downloadconfirm");
    }

    /**
     * Download dialog box for the Xunlei app
     */
    void showInstallDialog(final Activity activity, final DownloadParam dynamicParam,  final boolean installApkFinished, final boolean codeUp, final String starttime) {

        // Builds the install prompt for the third-party downloader. The caption depends on whether
        // its install already finished, and colors follow night mode. The edit icon opens the name
        // editor, and the main button goes to OpenXunleiClickListener with the install, codeUp and
        // start-time values. A show event is tracked for the matching install state before the
        // dialog appears.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View installInteractDialogContent = inflater.inflate(R.layout.install_interact_dialog, null);
        dialog.prepareLayout();
        dialog.setTitle(R.string.title_download);
        dialog.setCustomView(installInteractDialogContent);
        TextView installFileName = (TextView) installInteractDialogContent
                .findViewById(R.id.file_name);
        ImageView rightIcon = (ImageView) installInteractDialogContent.findViewById(R.id.right_icon);
        // When the layout hides the right icon, the name's right and end margins are cleared so
        // the name can use that space. setMarginEnd exists only from API 17.
        if (rightIcon.getVisibility() != View.VISIBLE) {
            RelativeLayout.LayoutParams installFileNameLP = (RelativeLayout.LayoutParams) installFileName.getLayoutParams();
            installFileNameLP.rightMargin = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                installFileNameLP.setMarginEnd(0);
            }
            installFileName.setLayoutParams(installFileNameLP);
        }
        // The name is shown decoded, while the parameter keeps the stored form.
        installFileName.setText(StringUtils.decodeName(dynamicParam.fileName));
        TextView penIcons = (TextView) installInteractDialogContent.findViewById(R.id.tv_mata_info);
        if (installApkFinished) {
            penIcons.setText(activity.getResources().getString(R.string.ago_xunlei_install_finish_text));
        } else {
            penIcons.setText(activity.getResources().getString(R.string.xunlei_install_not_finish_text));
        }

        if (ThemeManager.getInstance().isNightMode()) {
            rightIcon.setImageResource(R.drawable.muplookpic_night);
            installFileName.setTextColor(activity.getResources().getColor(R.color.btn_park_continuity_night));
            TextView fileSize = (TextView) installInteractDialogContent.findViewById(R.id.str_size);
            fileSize.setTextColor(activity.getResources().getColor(R.color.global_white_night));
            TextView text = (TextView) installInteractDialogContent.findViewById(R.id.installinteractTextview);
            text.setTextColor(activity.getResources().getColor(R.color.icon_link_night));
            penIcons.setTextColor(activity.getResources().getColor(R.color.ct_first_night));
        } else {
            rightIcon.setImageResource(R.drawable.muplookpic);
            installFileName.setTextColor(activity.getResources().getColor(R.color.btn_park_continuity));
            TextView fileSize = (TextView) installInteractDialogContent.findViewById(R.id.str_size);
            fileSize.setTextColor(activity.getResources().getColor(R.color.global_white));
            TextView text = (TextView) installInteractDialogContent.findViewById(R.id.installinteractTextview);
            text.setTextColor(activity.getResources().getColor(R.color.icon_link));
            penIcons.setTextColor(activity.getResources().getColor(R.color.ct_first));
        }

        rightIcon.setOnClickListener(new OpenEditNameListener(this, dialog, dynamicParam, activity));
        View confirm = installInteractDialogContent.findViewById(R.id.installlingxun);

        confirm.setOnClickListener(new OpenXunleiClickListener(this, dialog, dynamicParam, installApkFinished, activity, codeUp, starttime));
        if (installApkFinished) {
            StatisticsUtil.trackEvent("xunlei_downloadpopup_alreadyinstalled_show");
        } else {
            StatisticsUtil.trackEvent("xunlei_downloadpopup_notinstalled_show");
        }
        dialog.show();
    }

    /**
     * Downloads the Xunlei app when connected, otherwise asks first
     *
     * @param activity
     * @param intent
     */
    public void handleXunleiDownload(Activity activity, Intent intent) {
        // When connected, the intent is stored in UpdateLocalInfoReceiver.pendingIntents under the
        // app's package name. The APK download then starts with shouldOpenWhenFinished false, so
        // after permission it normally goes straight to startDownload. When not connected, a
        // dialog asks first and InstallXunleiDialogListener takes over.
        if (NetworkUtils.isConnected(activity)) {
            StatisticsUtil.trackEvent("xunlei_downloadpopup_notinstalled_slk");
            if (intent != null) {
                UpdateLocalInfoReceiver.pendingIntents.put("com.xunlei.downloadprovider", intent);
            }
            String url = "https://m.down.sandai.net/mobile/360backup.apk";
            String name = "MobileThunder2.apk";
            // The file name is passed both as contentDisposition and as suggestedFilename. The
            // length 0 is treated as unknown by startDownloadTask.
            resolveAndDownload(activity, url, null, name, "application/vnd.android.package-archive", null, "Get", null, false, 0, name, false ,null);
        } else {
            DialogUtil.showNotWifiDownloadDialog(activity, new InstallXunleiDialogListener(this, intent, activity));
        }
    }

    /**
     * Shows the download confirmation dialog
     */
    public void showDownloadConfirm(final Activity activity, final DownloadParam dynamicParam) {

        // Nothing is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Requests whose extra is xunlei_caller skip this dialog. DownloadConfirmCallback receives
        // the result of an installed-app check for that package and handles the request.
        if (TextUtils.equals("xunlei_caller", dynamicParam.extra)) {
            LocalAppUtil.checkAppInstalled(new DownloadConfirmCallback(this, activity, dynamicParam),
                    "https://m.down.sandai.net/mobile/360backup.apk", "com.xunlei.downloadprovider");
            return;
        }
        // Request recommended apps for APK downloads from web pages
        if ("webpage".equals(dynamicParam.extra) && AppSettings.getInstance().isSuggestAdForDownload() &&
                ("application/vnd.android.package-archive".equals(dynamicParam.mimeType) ||
                        dynamicParam.fileName != null && dynamicParam.fileName.endsWith(".apk"))) {
            // Suggestions are fetched only for requests from web pages, with the suggestion
            // setting on, that are APKs either by MIME type or by a .apk name.
            requestSuggestedApps(activity);
        } else {
            recommendApps = null;
        }
        // Confirm the download dialog box
        ConfirmDialog dialog = new ConfirmDialog(activity);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View confirmContent = inflater.inflate(R.layout.down_confirm_install_content, null);
        dialog.setCancelEnabled(false);
        dialog.setCustomView(confirmContent);
        TextView fileNameTV = (TextView) confirmContent.findViewById(R.id.file_name);
        fileNameTV.setText(StringUtils.decodeName(dynamicParam.fileName));
        ImageView mRightIcon = (ImageView) confirmContent.findViewById(R.id.right_icon);
        TextView fileSizeTV = (TextView) confirmContent.findViewById(R.id.file_size);
        boolean isNightMode = ThemeManager.getInstance().isNightMode();
        if (isNightMode) {
            mRightIcon.setImageResource(R.drawable.muplookpic_night);
            fileNameTV.setTextColor(activity.getResources().getColor(R.color.btn_park_continuity_night));
            fileSizeTV.setTextColor(activity.getResources().getColor(R.color.btn_park_continuity_night));
            TextView strSizeTv = (TextView) confirmContent.findViewById(R.id.str_size);
            strSizeTv.setTextColor(activity.getResources().getColor(R.color.global_white_night));
            TextView actionInteractText = (TextView) confirmContent.findViewById(R.id.actionInteractText);
            actionInteractText.setTextColor(activity.getResources().getColor(R.color.global_white_night));
            TextView actionInteractTextview = (TextView) confirmContent.
                    findViewById(R.id.actionInteractTextview);
            actionInteractTextview.setTextColor(activity.getResources().getColor(R.color.global_white_night));
        } else {
            mRightIcon.setImageResource(R.drawable.muplookpic);
            fileNameTV.setTextColor(activity.getResources().getColor(R.color.btn_park_continuity));
            fileSizeTV.setTextColor(activity.getResources().getColor(R.color.btn_park_continuity));
            TextView strSizeTv = (TextView) confirmContent.findViewById(R.id.str_size);
            strSizeTv.setTextColor(activity.getResources().getColor(R.color.global_white));
            TextView actionInteractText = (TextView) confirmContent.findViewById(R.id.actionInteractText);
            actionInteractText.setTextColor(activity.getResources().getColor(R.color.global_white));
            TextView actionInteractTextview = (TextView) confirmContent.
                    findViewById(R.id.actionInteractTextview);
            actionInteractTextview.setTextColor(activity.getResources().getColor(R.color.global_white));
        }

        // The edit icon opens the name editor through OpenEditNameActionListener, with this dialog
        // and parameter.
        mRightIcon.setOnClickListener(new OpenEditNameActionListener(this, dialog, dynamicParam, activity));
        View title = confirmContent.findViewById(R.id.temp);
        TextView download = (TextView) confirmContent.findViewById(R.id.download_info);
        download.setTextColor(activity.getResources().getColor(isNightMode ? R.color.ct_second_night : R.color.ct_second));
        // The info line starts hidden. On the protected path below it is handed to
        // DownloadStatusUpdater.
        download.setVisibility(View.GONE);
        ImageView activityInformation = (ImageView) confirmContent.findViewById(R.id.nightmode_action_bar_backbtn);
        TextView actionMessageText = (TextView) confirmContent.findViewById(R.id.actionInteractTextview);

        fileSizeTV.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // Unknown or zero lengths show the unknown-size text instead of a formatted size.
        String fileSize = dynamicParam.contentLength > 0 ? FormatUtils.formatSize(AppContext.appContext, dynamicParam.contentLength) :
                AppContext.appContext.getResources().getString(
                        R.string.download_unknown_storage_size);
        fileSizeTV.setText(fileSize);
        // On Wi-Fi the title gets a colored 16 sp span from character 5 to its end, with the color
        // following night mode. Otherwise the plain download title is used.
        if (NetworkUtils.isWifi(activity)) {
            String wifiDownloadText = activity.getResources().getString(R.string.ago_wifi_download_text);
            SpannableString ss = new SpannableString(wifiDownloadText);
            if (ThemeManager.getInstance().isNightMode()) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ad4500")),
                        5, wifiDownloadText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")),
                        5, wifiDownloadText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(activity, 16)),
                    5, wifiDownloadText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dialog.setTitle(ss);
        } else {
            dialog.setTitle(activity.getResources().getString(R.string.title_download));
        }
        // Both listeners get the name view, activity, parameter and dialog. The original-name
        // listener is attached only when the interception branch below shows its button.
        final DialogInterface.OnClickListener originalListener = new OriginalNameClickListener(this, fileNameTV, activity,

                dynamicParam, dialog);
        final DialogInterface.OnClickListener confirmListener = new LocalDownloadConfirmListener(this, fileNameTV, activity, dynamicParam, dialog);

        // Intercepted downloads that are not white-listed get two choices and a checkbox.
        // Everything else gets the single confirm button, with the checkbox hidden.
        if (DownloadWhiteList.getInstance().shouldInterceptDownload(dynamicParam)
                && !DownloadWhiteList.getInstance().isInWhiteList(dynamicParam)) {
            dialog.setLeftButton(R.string.btn_original_text, originalListener);
            dialog.showCheckBox();
            dialog.setRightButton(R.string.btn_local_text, confirmListener);
        } else {
            dialog.setShowCheckBox(false);
            dialog.hideCheckBox();
            dialog.setRightButton(R.string.down_backup_confirm_install, confirmListener);
        }

        // Check the download with the safety service when protection is enabled
        if (AppSettings.getInstance() != null && AppSettings.getInstance().isDownloadProtected()) {
            // With download protection on, the URL and referer are sent for a check along with
            // device and version fields, and DownloadStatusUpdater fills in the status icon and
            // text from the result. Without protection, a fixed warning icon and tip are shown at
            // once.
            List<Pair<String, String>> checkitems = new ArrayList<Pair<String, String>>();
            checkitems.add(new Pair<String, String>("outlink", "0"));
            checkitems.add(new Pair<String, String>("wid", ScreenUtils.getDeviceId()));
            checkitems.add(new Pair<String, String>("verc", "" + ScreenUtils.getVersionCode()));
            checkitems.add(new Pair<String, String>("chl", ScreenUtils.getChannelId()));
            checkitems.add(new Pair<String, String>("versionName", ScreenUtils.getVersionName()));
            SafeUtils.verifyUrl(AppContext.appContext, dynamicParam.url, dynamicParam.referer, checkitems, null, NetShieldResultProvider.SOURCE_TYPE, null, new DownloadStatusUpdater(this, activityInformation, actionMessageText, activity, dialog, download));
        } else {
            activityInformation.setImageResource(ThemeManager.getInstance().isNightMode() ? R.drawable.icon_warning_blue_night : R.drawable.icon_warning_blue);
            actionMessageText.setText(R.string.download_confirm_tips);
            activityInformation.setVisibility(View.VISIBLE);
            actionMessageText.setVisibility(View.VISIBLE);
        }
        // Shown with the same tag as the rename dialog.
        dialog.showWithTag("downloadconfirm");

    }

    /**
     * Clear the object
     */
    public void clearInstance() {
        // Only the static reference is cleared. Callers already holding the old instance keep
        // using it.
        instance = null;
    }

    public void setSkipConfirm(boolean skipConfirm) {
        this.skipConfirm = skipConfirm;
    }

    void showRecommendDialog(Context context) {
        // The context must be an Activity or this cast throws. Nothing is shown while the list is
        // null or empty.
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && recommendApps != null && recommendApps.size() > 0) {
            new RecommendDialog(context, recommendApps).show("ApksRecommendDialog");
        }
    }

    /**
     * Requests recommended applications
     */
    void requestSuggestedApps(final Activity activity) {
        // Opens the suggestion page first, then asks for an app list with four ad spaces. The list
        // holds the same config object four times, so all four share type 21. The answer goes to
        // AdTemplateResponseListener with this controller.
        AppContextHolder.launchAppPage(activity, ScreenUtils.suggestUrl, NewsSdkManager.buildPluginParams());
        // Initialize the ad spaces
        AdSpaceConfig config = new AdSpaceConfig();
        config.adSpaceType = 21;
        List<AdSpaceConfig> adSpaces = new ArrayList<AdSpaceConfig>();
        int adCount = 4;
        for (int i = 0; i < adCount; i++) {
            adSpaces.add(config);
        }
        StatisticsUtil.trackEvent("download_suggestion_app_pull");
        AppContextHolder.requestAppList(activity, adSpaces, new AdTemplateResponseListener(this, activity));
    }

    /**
     * Removes apps with the same package name; stops at the first null entry
     */
    static List<AdTemplateBase> removeDuplicateApps(List<AdTemplateBase> apps) {
        // Null or empty input is returned as is. Each app is dropped if an earlier kept app shares
        // its package name, while apps with no info or an empty package name are always kept. For
        // example, [A(pkg p), B(pkg p), C(no info), null, D] gives [A, C].
        if (apps != null && apps.size() > 0) {
            List<AdTemplateBase> removeDuplicateApps = new ArrayList<AdTemplateBase>();
            boolean flag_has_repeat_app = false;
            for (AdTemplateBase app : apps) {
                if (app == null) {
                    break;
                }
                flag_has_repeat_app = false;
                for (AdTemplateBase existing : removeDuplicateApps) {
                    if ((app.getAppInfo() != null) && (!TextUtils.isEmpty(app.getAppInfo().getPackageName()))) {
                        if (existing.getAppInfo() != null && app.getAppInfo().getPackageName().equals(existing.getAppInfo().getPackageName())) {
                            flag_has_repeat_app = true;
                            break;
                        }
                    }
                }
                if (!flag_has_repeat_app) {
                    removeDuplicateApps.add(app);
                }
            }
            return removeDuplicateApps;
        }
        return apps;
    }

    /** For AdTemplateResponseListener. */
    static Map<String, String> buildStatParams(DownloadController controller, int number) {
        return controller.buildStatParams(number);
    }

    /**
     * Builds statistics parameters holding the given number
     */
    private Map<String, String> buildStatParams(int number) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("number", String.valueOf(number));
        return params;
    }
}
