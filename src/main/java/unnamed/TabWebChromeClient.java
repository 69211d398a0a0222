/*
 * Chrome client for one browser tab. While its tab is current, it forwards page events to the
 * chrome clients held by TabManager. It turns JavaScript alert, confirm and prompt calls into
 * messages for JsDialogHandler, and it runs the upload, camera and web-permission flows. File
 * uploads keep the pending WebView callback and the accept type in fields, then start a chooser
 * activity whose result goes to the Activity. releaseCallbacks answers any still-pending callbacks
 * with null and unregisters the lifecycle listener added by the constructor. The context is cast
 * to Activity for dialogs and activity starts, so it must be one there.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.qihoo.webkit.GeolocationPermissions;
import com.qihoo.webkit.JsPromptResult;
import com.qihoo.webkit.JsResult;
import com.qihoo.webkit.PermissionRequest;
import com.qihoo.webkit.URLUtil;
import com.qihoo.webkit.ValueCallback;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebStorage;
import com.qihoo.webkit.WebView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TabWebChromeClient extends WebChromeClient {
    private final String TAG = "TabWebChromeClient";
    /**
     * Posts JS dialog requests; it is created in the constructor without a Looper argument, so it
     * runs on the looper of the thread that builds this client.
     */
    public Handler handler;
    /**
     * Set by createPhotoIntent to the "file:"-prefixed path of the planned photo; it stays
     * package-visible, like the other upload fields.
     */
    String photoPath;
    /**
     * Path of the planned camera image, chosen by createImageCaptureIntent; it stays null until
     * that intent is built.
     */
    String cameraImagePath = null;
    /**
     * Accept type of the latest array file-chooser request; it stays stored when a
     * camera-permission request postpones the launch.
     */
    String acceptType = "";
    private BrowserTab tab;
    /**
     * Pending callback of the single-URI openFileChooser path; while it is non-null,
     * startFileChooser starts no new chooser.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback of onShowFileChooser; a new request answers the old callback with null
     * before replacing it.
     */
    ValueCallback<Uri[]> uploadMessageArray;
    Context context;
    /**
     * Per-host dialog state shared with JsDialogHandler and its listeners. A missing entry means
     * no dialog has been seen yet, false means the suppression checkbox is offered, and true means
     * later dialogs are cancelled without being shown.
     */
    HashMap<String, Boolean> checkedHosts = new HashMap();
    /**
     * Registered for this context in the constructor and removed in releaseCallbacks.
     */
    private ActivityLifecycleListener tabListener = new FileChooserCallback(this);

    /**
     * Registers the lifecycle listener for this context; releaseCallbacks must run to remove it
     * again.
     */
    public TabWebChromeClient(Context context, BrowserTab tab) {
        this.handler = new JsDialogHandler(this);
        this.context = context;
        this.tab = tab;
        ActivityLifecycleManager.getInstance().addListener(this.context, this.tabListener);
    }

    public String titleForUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("home.browser.example")) {
            return this.context.getString(R.string.tips);
        }
        if (URLUtil.isDataUrl(url)) {
            return this.context.getString(R.string.js_dialog_title_default);
        }
        try {
            URL url2 = new URL(url);
            return this.context.getString(R.string.js_dialog_title, new Object[]{url2.getProtocol() + "://" + url2.getHost()});
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * Forwards the quota event to TabManager's chrome clients only while this tab is current. The
     * quota is always raised to twice the estimated size, whether or not the tab is current: an
     * estimate of 3,000,000 bytes becomes 6,000,000.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
            }
        }
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    /**
     * Progress from background tabs is dropped; only the current tab's progress reaches the shared
     * chrome clients.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).onProgressChanged(view, newProgress);
            }
        }
    }

    /**
     * After forwarding, the tab saves its state. History gets an entry only when the tab's own
     * title is non-empty, tracing is enabled and the original URL is not a new-tab page. The tab
     * is then put into the app's current night mode.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        boolean hasTitle = false;
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).onReceivedTitle(view, title);
            }
        }
        this.tab.saveState();
        if (!TextUtils.isEmpty(this.tab.getTitle())) {
            hasTitle = true;
        }
        // Equivalent to hasTitle, tracing enabled and not a new-tab URL, all together; the
        // original URL is passed for both URL arguments.
        if (!(!hasTitle || !AppSettings.getInstance().isTracingEnabled() || UrlHelper.isNewTabUrl(view.getOriginalUrl()))) {
            HistoryUtils.saveHistory(view.getOriginalUrl(), this.tab.getTitle(), view.getOriginalUrl(), 0);
        }
        this.tab.setNightMode(ThemeManager.getInstance().isNightMode());
    }

    /**
     * Only the current tab may open windows itself. A user gesture, or ad blocking being off, lets
     * TabManager handle the new window. Otherwise a dialog is shown and true is returned, which
     * leaves resultMsg to that dialog. Background tabs fall back to the default behaviour.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            if (isUserGesture || !AppSettings.getInstance().isAdsBlockEnabled()) {
                return TabManager.getInstance().handleNewWindow(this.tab, resultMsg);
            }
            DialogUtil.showOpenFlashDialog(this.context, this.tab, resultMsg, isDialog);
            return true;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        TabManager.getInstance().closeTab(this.tab);
    }

    /**
     * Icons that are 1 pixel or less in either dimension are discarded; larger ones are stored
     * against both the current URL and the original URL.
     */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (icon != null && icon.getWidth() > 1 && icon.getHeight() > 1) {
            HistoryUtils.saveIcon(icon, view.getUrl(), view.getOriginalUrl(), 500);
        }
    }

    /**
     * Single-file upload path; a background tab that is not a new tab answers null at once, so the
     * page is not left waiting.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (TabManager.getInstance().isCurrentTab(this.tab) || this.tab.isNewTab()) {
            startFileChooser(uploadMsg, acceptType);
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        boolean result = false;
        StringBuffer sb = new StringBuffer();
        if (!(fileChooserParams == null || fileChooserParams.getAcceptTypes() == null)) {
            for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
                if (!TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[i])) {
                    if (sb.length() != 0) {
                        sb.append(";");
                    }
                    sb.append(fileChooserParams.getAcceptTypes()[i]);
                }
            }
        }
        String acceptType = (sb.length() == 0 || !sb.toString().contains("/")) ? "*/*" : sb.toString();
        // Current tabs and new tabs both go through handleFileChooserRequest, which returns true;
        // any other tab's callback gets null and false is returned.
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            result = handleFileChooserRequest(filePathCallback, acceptType);
        } else if (this.tab.isNewTab()) {
            result = handleFileChooserRequest(filePathCallback, acceptType);
        } else {
            filePathCallback.onReceiveValue(null);
        }
        return result;
    }

    /**
     * Both onShowCustomView overloads and onHideCustomView notify the shared clients while the tab
     * is current, then always run the default WebChromeClient behaviour.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).onShowCustomView(view, requestedOrientation, callback);
            }
        }
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).onShowCustomView(view, callback);
            }
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).onHideCustomView();
            }
        }
        super.onHideCustomView();
    }

    /**
     * Geolocation prompts are only forwarded; a background tab does nothing with the callback
     * here.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).onGeolocationPermissionsHidePrompt();
            }
        }
    }

    /**
     * Maps the page's capture resources to Android permissions and asks the user in a dialog, only
     * while this tab is current. For example, VIDEO_CAPTURE followed by AUDIO_CAPTURE gives
     * [CAMERA, RECORD_AUDIO] and labels of the form "camera label, microphone label". Resources
     * other than these two add nothing, and an empty permission list shows no dialog.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String labels = "";
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<String> permissionList = new ArrayList();
            for (String resource : request.getResources()) {
                if (TextUtils.equals("android.webkit.resource.VIDEO_CAPTURE", resource)) {
                    permissionList.add("android.permission.CAMERA");
                    labels = labels + this.context.getResources().getString(R.string.string_7f0904e4);
                }
                if (TextUtils.equals("android.webkit.resource.AUDIO_CAPTURE", resource)) {
                    permissionList.add("android.permission.RECORD_AUDIO");
                    // The separator is added only before the audio label, and only when a label is
                    // already present.
                    if (!TextUtils.isEmpty(labels)) {
                        labels = labels + ", ";
                    }
                    labels = labels + this.context.getResources().getString(R.string.string_7f0904e6);
                }
            }
            if (!permissionList.isEmpty()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this.context);
                confirmDialog.setTitle(R.string.string_7f0904e8);
                confirmDialog.setMessage(this.context.getResources().getString(R.string.string_7f0904e7, new Object[]{request.getOrigin().toString(), labels}));
                confirmDialog.setNegativeButton(R.string.string_7f0904e5, new PermissionDenyListener(this, request));
                // The same request is passed twice; once the runtime permissions are granted,
                // PermissionCallback2 grants it all the resources it originally requested.
                confirmDialog.setPositiveButton(R.string.string_7f0904e3, new PermissionGrantListener(this, permissionList, request, request));
                confirmDialog.show();
            }
        }
    }

    /**
     * Empty messages are dropped. Non-empty ones are forwarded while the tab is current and logged
     * when debugEnabled is set. They are then offered to the tab's JsCommandHandlers with type 0,
     * and the first handler returning true ends processing. Only when no handler claims the
     * message is it passed to WebConsoleHandler.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (!TextUtils.isEmpty(message)) {
            if (TabManager.getInstance().isCurrentTab(this.tab)) {
                List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
                for (int i = 0; i < handlers.size(); i++) {
                    handlers.get(i).onConsoleMessage(message, lineNumber, sourceID);
                }
            }
            if (ScreenUtils.debugEnabled) {
                AppLogger.verboseFormatted(this.TAG, "onConsoleMessage: " + message + ", " + lineNumber + ", " + sourceID, new Object[0]);
            }
            for (JsCommandHandler handler : this.tab.getListeners()) {
                if (handler.handle(0, message, lineNumber, sourceID)) {
                    AppLogger.verboseFormatted(this.TAG, message, new Object[0]);
                    return;
                }
            }
            WebConsoleHandler.handleConsoleMessage(this.tab, message, lineNumber, sourceID);
        }
    }

    /**
     * A 1x1 ARGB_8888 bitmap holding the single pixel value 0, which is fully transparent, is
     * returned as the default video poster.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(new int[]{0}, 1, 1, Config.ARGB_8888);
    }

    /**
     * The forwarded clients are called while the tab is current, but the view returned here is
     * always a freshly inflated layout of this client.
     */
    @Override
    public View getVideoLoadingProgressView() {
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebChromeClient> handlers = TabManager.getInstance().getChromeClients();
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).getVideoLoadingProgressView();
            }
        }
        return LayoutInflater.from(this.context).inflate(R.layout.layout_7f04018f, null);
    }

    /**
     * The three JS dialog callbacks only post a message (112 alert, 113 confirm, 114 prompt)
     * carrying the result and its strings. They return true to claim the dialog, and
     * JsDialogHandler later shows it and resolves the result.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Message dialogMessage = this.handler.obtainMessage(112, result);
        dialogMessage.getData().putString("message", message);
        dialogMessage.getData().putString("url", url);
        this.handler.sendMessage(dialogMessage);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Message dialogMessage = this.handler.obtainMessage(113, result);
        dialogMessage.getData().putString("message", message);
        dialogMessage.getData().putString("url", url);
        this.handler.sendMessage(dialogMessage);
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult result) {
        Message dialogMessage = this.handler.obtainMessage(114, result);
        dialogMessage.getData().putString("message", message);
        dialogMessage.getData().putString("url", url);
        dialogMessage.getData().putString("defaultValue", defaultValue);
        this.handler.sendMessage(dialogMessage);
        return true;
    }

    private void startFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (this.uploadMessage == null) {
            this.uploadMessage = uploadMsg;
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            if (TextUtils.isEmpty(acceptType) || !acceptType.contains("/")) {
                acceptType = "*/*";
            }
            intent.setType(acceptType);
            boolean isSoundRecorderInstalled = PackageUtils3.isPackageInstalled(this.context, "com.android.soundrecorder");
            // With the sound recorder package installed, only photo and video capture are offered;
            // otherwise image, video and sound capture are all offered.
            Intent chooser2 = isSoundRecorderInstalled ? createChooserIntent(createPhotoIntent(), createVideoCaptureIntent()) : createChooserIntent(createImageCaptureIntent(), createVideoCaptureIntent(), createSoundRecordIntent());
            chooser2.putExtra("android.intent.extra.INTENT", intent);
            ((Activity) this.context).startActivityForResult(chooser2, 1);
        }
    }

    /**
     * Array-callback chooser, run directly by handleFileChooserRequest when the camera permission
     * is already held. Unlike startFileChooser, it uses the accept type unchanged, because
     * onShowFileChooser has already normalised it on that path. It also always uses
     * createPhotoIntent.
     */
    final void launchFileChooser(String acceptType) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(acceptType);
        boolean isSoundRecorderInstalled = PackageUtils3.isPackageInstalled(this.context, "com.android.soundrecorder");
        Intent chooser2 = isSoundRecorderInstalled ? createChooserIntent(createPhotoIntent(), createVideoCaptureIntent()) : createChooserIntent(createPhotoIntent(), createVideoCaptureIntent(), createSoundRecordIntent());
        chooser2.putExtra("android.intent.extra.INTENT", intent);
        ((Activity) this.context).startActivityForResult(chooser2, 2);
    }

    /**
     * Wraps the given capture intents as the chooser's initial entries under the localized upload
     * title; each caller then adds the main intent.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent("android.intent.action.CHOOSER");
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
        chooser.putExtra("android.intent.extra.TITLE", this.context.getResources().getString(R.string.choose_upload));
        return chooser;
    }

    /**
     * Prepares a camera intent that writes to DCIM/browser-photos/<current millis>.jpg, creating
     * the folder if it is absent and recording the path in cameraImagePath. Any exception yields
     * null.
     */
    private Intent createImageCaptureIntent() {
        Intent intent = null;
        try {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File photoDir = new File(dir.getAbsolutePath() + File.separator + "browser-photos");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            this.cameraImagePath = photoDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            intent.putExtra("output", FileUriHelper.getInstance(this.context).toUriWithIntent(this.cameraImagePath, intent, false));
        } catch (Exception e) {
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }

    private Intent createVideoCaptureIntent() {
        return new Intent("android.media.action.VIDEO_CAPTURE");
    }

    private Intent createSoundRecordIntent() {
        return new Intent("android.provider.MediaStore.RECORD_SOUND");
    }

    /**
     * Returns a bare camera intent if no activity can handle it. Otherwise it sets photoPath, plus
     * the PhotoPath and output extras, to a DCIM file, and returns null if anything throws.
     */
    private Intent createPhotoIntent() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(this.context.getPackageManager()) == null) {
            return intent;
        }
        try {
            File photoFile = createImageFile();
            if (photoFile == null) {
                return intent;
            }
            this.photoPath = "file:" + photoFile.getAbsolutePath();
            intent.putExtra("PhotoPath", this.photoPath);
            intent.putExtra("output", FileUriHelper.getInstance(this.context).toUriWithIntent(photoFile.getAbsolutePath(), intent, false));
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only builds the path and does not create the file: DCIM/JPEG_<yyyyMMdd_HHmmss>_.jpg. Two
     * calls within the same second therefore give the same name.
     */
    private File createImageFile() {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(path.getAbsolutePath() + "/", imageFileName + ".jpg");
    }

    /**
     * Answers any earlier pending array callback with null before storing the new one, so only one
     * callback is ever pending. Without the camera permission (check result not 0, the granted
     * value), it requests that permission with code 200 instead of launching, and the accept type
     * stays stored in the field. Always returns true.
     */
    private boolean handleFileChooserRequest(ValueCallback<Uri[]> filePathCallback, String acceptType) {
        if (this.uploadMessageArray != null) {
            this.uploadMessageArray.onReceiveValue(null);
            this.uploadMessageArray = null;
        }
        this.uploadMessageArray = filePathCallback;
        this.acceptType = acceptType;
        if (PermissionCompat.checkSelfPermission(this.context, "android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions((Activity) this.context, new String[]{"android.permission.CAMERA"}, 200);
        } else {
            launchFileChooser(acceptType);
        }
        return true;
    }

    /**
     * Answers both pending upload callbacks with null and clears them, then unregisters the
     * lifecycle listener added in the constructor; a second call finds both callbacks already
     * null.
     */
    public void releaseCallbacks() {
        if (this.uploadMessage != null) {
            this.uploadMessage.onReceiveValue(null);
            this.uploadMessage = null;
        }
        if (this.uploadMessageArray != null) {
            this.uploadMessageArray.onReceiveValue(null);
            this.uploadMessageArray = null;
        }
        ActivityLifecycleManager.getInstance().removeListener(this.context, this.tabListener);
    }
}
