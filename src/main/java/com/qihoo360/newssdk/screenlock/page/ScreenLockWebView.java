/*
 * A SafeAndroidWebView subclass for lock-screen pages. It turns on JavaScript, storage and
 * caching, and sets a user agent that includes the SDK version. It installs a web view client, a
 * chrome client and a download listener, each built with this view. It remembers the last http(s)
 * URL loaded and posts timeoutTask 20 seconds after each such load or reload, removing it again on
 * destroy. "JXAPP" URLs are split into command events for a WebEventListener. Intent URLs are
 * checked against PackageManager and confirmed in a dialog before anything opens. The static
 * methods at the end expose private fields and methods to the helper classes.
 */
package com.qihoo360.newssdk.screenlock.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.SafeAndroidWebView;
import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SdkParams;
import unnamed.WebViewTimeoutRunnable;
import unnamed.WebViewIntentClickListener;
import unnamed.WebViewNoopClickListener;
import unnamed.WebViewDownloadListener2;
import unnamed.WebViewContentColorRunnable;
import unnamed.WebEventListener;
import unnamed.BitmapCallback;
import unnamed.ScreenLockWebViewClient;
import unnamed.JsDialogController;
import unnamed.ReservedMarker;
import unnamed.PlaybackListener2;
import unnamed.WebViewSetup;
import unnamed.Logger2;
import unnamed.StringResources;

public class ScreenLockWebView extends SafeAndroidWebView {

    private static final String TAG = "InterestWebview";

    /**
     * Created at the end of initSettings. timeoutTask and reloadTask are posted to it or removed
     * from it.
     */
    private Handler handler;

    /**
     * Stays -1 until setProgress stores a value.
     */
    private int progress = -1;

    /**
     * Set back to false at the start of every loadUrl.
     */
    private boolean timedOut = false;

    private String defaultUserAgent = "";
    private String userAgent = "";
    private JsDialogController chromeClient;

    /**
     * The source of getNewsDetailData.
     */
    private TemplateNews newsData;
    private PlaybackListener2 pageLoadedListener;
    // 用于截屏
    public Bitmap snapshot;
    private BitmapCallback drawingCacheListener;
    private WebEventListener cmdListener;
    private boolean reloadPending = false;

    // 当前加载的 http(s) 地址
    private String currentUrl;

    public ScreenLockWebView(Context context) {
        super(context);
        WebViewSetup.init(context);
        initSettings();
    }

    public ScreenLockWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewSetup.init(context);
        initSettings();
    }

    /** Takes the web view's settings object afresh, before setJavaScriptEnabled is retried. */
    private void resetSettings() {
        settings = getSettings();
    }

    /**
     * JavaScript is enabled first, with one retry on a freshly fetched settings object. A second
     * failure leaves the constructor. The user agent is the default one plus a fixed suffix with
     * the SDK version written twice.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        settings = getSettings();
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            resetSettings();
            // setJavaScriptEnabled 出现异常时，先处理后重试
            settings.setJavaScriptEnabled(true);
        }
        settings.setAllowFileAccess(true);
        // File access is on, but pages loaded from file URLs may not read other file URLs.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        userAgent = com.qihoo.webkit.WebSettings.getDefaultUserAgent(getContext()) + " Qihoo NewsSDK/" + SdkParams.getNewsSdkVersion() + "/" + SdkParams.getNewsSdkVersion();
        settings.setUserAgentString(userAgent);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCachePath(getContext().getCacheDir() + "/webview/");
        // 32 * 1024 * 1024 = 33,554,432 bytes for the app cache.
        settings.setAppCacheMaxSize(32 * 1024 * 1024);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, mixed http/https content loads in compatibility mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        // A text zoom of 100 keeps page text at its own size.
        settings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 17) {
            // On API 17 and up, media may play without a user gesture.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setHorizontalScrollbarOverlay(true);
        setHorizontalScrollBarEnabled(true);
        setWebViewClient(new ScreenLockWebViewClient(this, null));
        chromeClient = new JsDialogController(this, null);
        setWebChromeClient(chromeClient);

        // downloadListener is set by its field initializer, which runs before the constructor
        // body, so it is non-null here. The same holds for timeoutTask and reloadTask.
        setDownloadListener(downloadListener);

        if (Build.VERSION.SDK_INT >= 19) {
        }

        handler = new Handler();
    }

    /**
     * ua must be non-null. The user agent is written only when it differs from the current one.
     */
    public void setUA(String ua) {
        if (!ua.equals(getSettings().getUserAgentString())) {
            getSettings().setUserAgentString(ua);
        }
    }

    /**
     * Returns "" when there is no news data, "{}" when it has no transcoding object, and otherwise
     * the transcoding JSON text.
     */
    public String getNewsDetailData() {
        if (newsData == null)
            return "";
        else
            return (newsData.transcoding == null ? new JSONObject() : newsData.transcoding).toString();
    }

    public void setCmdListener(WebEventListener cmdListener) {
        this.cmdListener = cmdListener;
    }

    public void setPageLoadedListener(PlaybackListener2 listener) {
        this.pageLoadedListener = listener;
    }

    private ReservedMarker newLinkListener;

    public void setNewLinkListener(ReservedMarker listener) {
        this.newLinkListener = listener;
    }

    public void setDrawingCacheListener(BitmapCallback listener) {
        this.drawingCacheListener = listener;
    }

    /**
     * Builds a JSON object with "url" and "reason" keys.
     */
    private JSONObject buildJsonResult(String url, String reason) {
        JSONObject result = new JSONObject();
        try {
            result.put("url", url);
            result.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    private boolean handleJxappCmd(String url) {
        if (url != null && url.startsWith("JXAPP")) {
            int paramNum = 10;
            String[] param = url.split("@#@", paramNum);
            if (param.length >= 4) {
                String cmd = param[1];
                String arg1 = param[2];
                String arg2 = param[3];

                if (cmdListener != null) {
                    cmdListener.onWebEvent(cmd, arg1, arg2);
                }
                return true;
            }

        }
        return false;
    }

    private Runnable timeoutTask = new WebViewTimeoutRunnable(this);
    /**
     * 20000 ms, the delay before timeoutTask runs.
     */
    private long timeoutMillis = 20000;
    private WebSettings settings;

    /**
     * Only http and https URLs update currentUrl and restart the timer. Any pending timeoutTask is
     * removed first, so at most one is queued. url must be non-null, and exceptions from
     * super.loadUrl are swallowed.
     */
    @Override
    public void loadUrl(String url) {
        timedOut = false;
        boolean http = url.startsWith("http://");
        boolean https = url.startsWith("https://");
        if (http || https) {
            currentUrl = url;

            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeoutMillis);
        }
        try {
            super.loadUrl(url);
        } catch (Exception ignore) {

        }
        Logger2.verbose(TAG, "loading..", url);
    }

    // 重载页面
    @Override
    public void reload() {
        super.reload();
        if (pageLoadedListener != null) {
            pageLoadedListener.onStart();
        }
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    private DownloadListener downloadListener = new WebViewDownloadListener2(this);

    /**
     * Both queued tasks are removed before super.destroy, so neither runs on a destroyed view.
     */
    @Override
    public void destroy() {
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(reloadTask);
        super.destroy();
    }


    private Runnable reloadTask = new WebViewContentColorRunnable(this);

    /**
     * Sends a command with a null second argument.
     */
    private void notifyCmd(String cmd, String arg) {
        if (cmdListener != null)
            cmdListener.onWebEvent(cmd, arg, null);
    }

    /**
     * Returns true only when the intent parses, some activity with a filter matches, and the
     * dialog is shown. Parse errors return false.
     */
    private boolean handleIntentUrl(String url) {
        try {
            // 拦截 intent 链接，确认后通过外部应用打开
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (canHandleIntent(intent)) {
                showOpenDialog(getContext(), intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否可以处理该intent
     */
    private boolean canHandleIntent(Intent intent) {
        PackageManager pm = getContext().getPackageManager();
        // GET_RESOLVED_FILTER fills ResolveInfo.filter. The result is true only when at least one
        // match has one.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (list == null || list.size() == 0) {
            return false;
        }
        for (ResolveInfo r : list) {
            if (r.filter != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示一个对话框，说明即将打开第三方应用
     */

    private void showOpenDialog(Context context, Intent intent) {
        // A match value other than 0 names the single app that resolves the intent. A match of 0
        // uses the multi-app string. A null result leaves the name empty. A phone number taken
        // from the intent replaces the message.
        ResolveInfo resolve = context.getPackageManager().resolveActivity(intent, 0);
        String appName = "";
        if (resolve != null) {
            if (resolve.match != 0) {
                appName = context.getPackageManager().getApplicationLabel(resolve.activityInfo.applicationInfo).toString();
            } else {
                appName = context.getResources().getString(StringResources.newssdk_webview_scheme_multiapp);
            }
        }
        String pn = PhoneNumberUtils.getNumberFromIntent(intent, context);
        String contentStr = TextUtils.isEmpty(pn) ? String.format(context.getResources().getString(StringResources.newssdk_webview_scheme_open_content), new Object[]{appName}) : pn;
        CommonDialogPopupWindow.Builder builder = new CommonDialogPopupWindow.Builder(context);
        builder
                .setMessage(contentStr)
                .setLeftBtn(new WebViewNoopClickListener(this))
                .setRightBtn(new WebViewIntentClickListener(this, context, intent))
                .setRightBtnColor(CommonDialogPopupWindow.ButtonColor.Red)
                .setNightMode(false);
        // Errors while creating or showing the dialog are swallowed. handleIntentUrl still returns
        // true.
        try {
            CommonDialogPopupWindow dialog = builder.create();
            dialog.showAtLocation(this, Gravity.CENTER, 0, 0);
        } catch (Throwable ex) {

        }
    }

    private void notifyPageLoaded() {
        if (pageLoadedListener != null)
            pageLoadedListener.onFinish();
    }

    private String getCurrentHost() {
        String host = currentUrl.replace("http://", "").replace("https://", "");
        return host.contains("/") ? host.substring(0, host.indexOf("/")) : host;
    }

    /**
     * Saves the cache settings, draws with a transparent background, and copies the cache bitmap.
     * An old cache built with another background color is discarded first. The method returns
     * null, after logging, when no cache bitmap is produced.
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e(TAG, "failed getViewBitmap(" + view + ")", new RuntimeException());
            return null;
        }

        // The copy is taken before destroyDrawingCache releases the cache bitmap. The saved
        // settings are restored after that.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Any Throwable from stopping is swallowed.
     */
    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Throwable ignore) {
        }
    }


    /**
     * Setters like this one return the value they store, so callers can use them inside an
     * expression.
     */
    public static int setProgress(ScreenLockWebView mWebview, int progress) {
        mWebview.progress = progress;
        return progress;
    }

    public static Bitmap getViewBitmap(ScreenLockWebView mWebview, View v) {
        return mWebview.getViewBitmap(v);
    }


    public static WebEventListener getCmdListener(ScreenLockWebView mWebview) {
        return mWebview.cmdListener;
    }

    public static JSONObject buildJsonResult(ScreenLockWebView mWebview, String url, String reason) {
        return mWebview.buildJsonResult(url, reason);
    }

    public static boolean handleJxappCmd(ScreenLockWebView mWebview, String url) {
        return mWebview.handleJxappCmd(url);
    }

    public static boolean setReloadPending(ScreenLockWebView mWebView, boolean pending) {
        mWebView.reloadPending = pending;
        return pending;
    }

    public static String getUrl(ScreenLockWebView mWebView) {
        return mWebView.currentUrl;
    }

    public static String setUrl(ScreenLockWebView mWebView, String url) {
        mWebView.currentUrl = url;
        return url;
    }

    public static void callCmd(ScreenLockWebView mWebView, String cmd, String msg) {
        mWebView.notifyCmd(cmd, msg);
    }

    public static Runnable getTimeoutTask(ScreenLockWebView mWebView) {
        return mWebView.timeoutTask;
    }

    public static boolean handleIntentUrl(ScreenLockWebView mWebView, String url) {
        return mWebView.handleIntentUrl(url);
    }

    public static Handler getHandler(ScreenLockWebView mWebView) {
        return mWebView.handler;
    }

    public static BitmapCallback getDrawingCacheListener(ScreenLockWebView mWebView) {
        return mWebView.drawingCacheListener;
    }

    public static Runnable getReloadTask(ScreenLockWebView mWebView) {
        return mWebView.reloadTask;
    }

    public static void triggerPageLoaded(ScreenLockWebView mWebView) {
        mWebView.notifyPageLoaded();
    }

    public static PlaybackListener2 getPageLoadedListener(ScreenLockWebView mWebView) {
        return mWebView.pageLoadedListener;
    }

    public static int getProgress(ScreenLockWebView mWebView) {
        return mWebView.progress;
    }
}
