/*
 * Wraps one CustomWebView per browser tab. It builds and configures the view, attaches the chrome,
 * view and native clients plus the JS command handlers, and registers with the theme and settings
 * singletons. Navigation (loadUrl, goBack, goForward, reload) goes through the tab, which keeps an
 * overrideUrl that getCurrentUrl reports in preference to the view's own url until it is cleared.
 * openUrl sets error and status codes and may pass the url to SafeUtils verification. Native page
 * views live in pageViews keyed by native url, are pruned against back-forward history, and are
 * torn down by destroy(), after which webView and context are null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.cloudsafe.db.NetShieldResultProvider;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.expressbrowser.cloudconfig.items.DottingInterceptData;
import com.qihoo.expressbrowser.cloudconfig.models.GuessYouLikeModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.webkit.DownloadListener;
import com.qihoo.webkit.WebBackForwardList;
import com.qihoo.webkit.WebHistoryItem;
import com.qihoo.webkit.WebSettings;
import com.qihoo.webkit.WebSettings.RenderPriority;
import com.qihoo.webkit.extension.QwSdkManager;
import com.qihoo.webkit.extension.WebSettingsExtension;
import com.qihoo.webkit.extension.WebViewExtension;
import com.qihoo.webkit.extension.WebViewStaticsExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowserTab implements DownloadListener, ThemeChangeListener3 {

    static final String TAG = BrowserTab.class.getSimpleName();
    Context context = null;
    CustomWebView webView = null;
    private TabWebViewClient webViewClient;
    private TabWebChromeClient chromeClient;
    /**
     * Created by initClients() during createWebView, so it is already set when the extension
     * receives it; setNativeClient can replace it later.
     */
    private WebViewExtensionDispatcher nativeClient;//原生监听器
    /**
     * -1 until setSourceId is called.
     */
    private int sourceId = -1;
    /**
     * Url handed to the view by loadUrl (after https upgrade); getCurrentUrl reports it over
     * webView.getUrl() while non-empty, and openUrl and notifyClose clear it.
     */
    private String overrideUrl = "";
    private String pendingUrl;
    private int pageIndex;
    /**
     * -1 until setStateFlag is called.
     */
    private int stateFlag = -1;
    private boolean destroyed = false;
    private boolean newTab = false;
    private boolean forceReload = false;
    private boolean unusedFlag = false;
    private boolean navigating = false;
    private boolean nightMode = false;
    private volatile boolean busy = false;

    /**
     * -100 is both the initial value and what openUrl sets before it starts verification.
     */
    private int errorCode = -100;
    private int statusCode = -100;
    private int sequence = PoolTask.nextPriority();
    /**
     * Fixed hashCode captured at construction and returned by getId, which tags
     * SafeUrlVerifyCallback results for this tab.
     */
    private final Integer hashId; 
    private String tabKey = "";
    private String lastTitle = "";
    private String lastUrl = "";
    /**
     * Cached recommendation models keyed by index; getGuessModel evicts entries whose tag no
     * longer matches.
     */
    private SparseArray<GuessYouLikeModel> guessModels = new SparseArray<>();
    /**
     * JS command handlers in insertion order; addListener skips any handler already present by
     * equals.
     */
    private List<JsCommandHandler> listeners = new ArrayList<>();
    private String referrerPolicy = "";
    // Vertical search channel of the search shown in this tab; -1 when none.
    private int searchEngineType = -1;
    /**
     * Native page views keyed by their native url; filled by attachView and emptied by pruneViews,
     * removeView and destroy.
     */
    private Map<String, ViewGroup> pageViews = new HashMap<>();

    /**
     * Built in a field initializer, so it exists before the constructor registers it with
     * AppSettings; destroy unregisters it.
     */
    private BrowserSettingsAdapter settingsListener = new SettingsListener(this);

    /**
     * Builds the web view first, then registers the JS handlers, then subscribes to theme and
     * settings changes; destroy undoes these registrations.
     */
    public BrowserTab(Context context) {
        this.context = context;

        this.hashId = this.hashCode();
        webView = this.createWebView(this.context);
        addListener(new ConsoleMessageForwarder(this));
        addListener(new LoginConsoleHandler(this,context));
        addListener(new ChromeProvideDataHandler(this));
        addListener(new ErrorPageHandler(this,AppContext.currentActivity));
        addListener(new WebAppSchemeHandler(this,context));
        addListener(new ImageListHandler(this,context));
        addListener(new ImageSaveHandler(this,context));
        addListener(new DeviceInfoHandler(this, context));
        addListener(new AttentionHandler(this, context));
        addListener(new PeasCommandDispatcher(this, context));

        ThemeManager.getInstance().addListener(this, true);
        AppSettings.getInstance().addListener(settingsListener);
    }

    /**
     * Same as the constructor but marks the tab so isNewTab() returns true.
     */
    public static BrowserTab create(Context context) {
        BrowserTab browserTab = new BrowserTab(context);
        browserTab.newTab = true; 
        return browserTab;
    }

    /**
     * Replaces the native client and re-points the extension at it; when the view has no
     * extension, only the field changes.
     */
    public void setNativeClient(WebViewExtensionDispatcher client) {
        this.nativeClient = client;
        
        WebViewExtension extension = getWebView().getWebViewExtension();
        if (extension != null) {
            extension.setWebViewClient(nativeClient);
        }
    }

    /**
     * Create webview and set parameters.
     *
     * @param context Activity context.
     * @return Created webview.
     */
    private CustomWebView createWebView(Context context) {
        // The clients are created before being attached because the view client, chrome client and
        // nativeClient all have to exist before the setters below run.
        CustomWebView webView = new CustomWebView(context);
        chromeClient = new TabWebChromeClient(this.context, this);
        webViewClient = new TabWebViewClient(this.context, this);
        // Must run before extension.setWebViewClient(nativeClient) below, or the extension would
        // receive null.
        initClients();

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        WebViewExtension extension = webView.getWebViewExtension();

        if (extension != null) {
            extension.setNativePageScheme("chrome-native");
            extension.setWebViewClient(nativeClient);

            // This tab is the view's DownloadListener only when there is no extension or it lacks
            // download v2; otherwise no listener is set here, and TabNativeClient.onDownloadStart
            // forwards downloads with their method and post data.
            if (!extension.isSupportDownloadV2()) {
                webView.setDownloadListener(this);
            }
        } else {
            webView.setDownloadListener(this);
        }

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setMapTrackballToArrowKeys(false);

        // Remote web contents debugging is on only when the app is built with FLAG_DEBUGGABLE.
        CustomWebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        configureSettings(webView.getSettings());

        DeviceUtils.applyLegacyQuirks(webView);
        FeatureFlags.setEnabled(true);

        return webView;
    }

    private void initClients() {
        nativeClient = new TabNativeClient(this, context, this);
    }

    @SuppressWarnings("deprecation")
    public void configureSettings(final WebSettings settings) {
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(13);
        settings.setSupportMultipleWindows(true);
        settings.setNeedInitialFocus(false);
        settings.setAllowContentAccess(false);
        settings.setAppCacheEnabled(true);

        settings.setDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        String appCacheDir = context.getDir("appcache", Context.MODE_PRIVATE).getPath();
        // The app cache size limit is computed from the free space and existing database size of
        // that directory before the path is set.
        if (!TextUtils.isEmpty(appCacheDir)) {
            CacheSizeCalculator calculator = new CacheSizeCalculator(context, new StatFsHolder(appCacheDir), new DbFileSizeProvider(appCacheDir));
            settings.setAppCacheMaxSize(calculator.getLimitSize());
            settings.setAppCachePath(appCacheDir);
        }

        settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);

        WebSettingsExtension extension = WebSettingsExtension.get(settings);
        extension.setPageCacheEnabled(true);
        extension.setSavePasswordEnabled(true);
        extension.setSwipeRefreshEnabled(true);
        extension.setFastScrollbarEnabled(true);

        settings.setJavaScriptEnabled(AppSettings.getInstance().isJavascriptEnabled());

        settings.setGeolocationEnabled(true);
        settings.setLightTouchEnabled(false);
        settings.setDefaultTextEncodingName(AppSettings.getInstance().getDefaultTextEncoding());
        settings.setRenderPriority(RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(AppSettings.getInstance().isImagesAllowed());
        settings.setLoadWithOverviewMode(true);
        // Password and form saving follow the tracing setting; when tracing is off, the statics at
        // the end also make cookies ephemeral and turn on incognito mode.
        settings.setSavePassword(AppSettings.getInstance().isTracingEnabled());
        settings.setSaveFormData(AppSettings.getInstance().isTracingEnabled());
        settings.setUseWideViewPort(true);
        settings.setTextZoom(AppSettings.getInstance().getTextSizeFloat());
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(true);

        extension.setWebAppEnabled(true);
        extension.setAdaptiveVideoEnabled(true);
        extension.setAllowVideoShareEnabled(true);
        extension.setAllowVideoFullscreenEnhanced(true);
        extension.setUseSystemMediaPlayer(true);
        // The video float window is enabled only on Lollipop and later.
        extension.setVideoFloatWindowEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        extension.setUserScalableEnabled(true);

        applyExtras(settings);

        WebViewStaticsExtension.setEphemeralCookie(!AppSettings.getInstance().isTracingEnabled());
        WebViewStaticsExtension.setIncognitoMode(!AppSettings.getInstance().isTracingEnabled());
    }

    void applyExtras(final WebSettings webSettings) {
        UserAgentHelper.applyUserAgent(webSettings);
    }

    public void restoreUserAgent(WebSettings webSettings) {
        UserAgentHelper.applyUserAgent(webSettings);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        startDownload(url, userAgent, contentDisposition, mimetype, "Get", "", contentLength);
    }

    /**
     * Reports the url to SafePayGuardChannel, then downloads through DownloadController using the
     * tab's context when it is an Activity, else the current activity, and the page's current url
     * as the referring page.
     */
    final void startDownload(String url, String userAgent, String contentDisposition, String mimetype, String method, String postData, long contentLength) {
        SafePayGuardChannel.postRecord(context, url, 3, null);
        Activity activity = context != null && context instanceof Activity ? ((Activity) context) : AppContext.currentActivity;
        DownloadController.getInstance().download(activity, url, userAgent, contentDisposition, mimetype, getCurrentUrl(), method, postData, false, contentLength, "", "webpage");
    }

    @Override
    public void onThemeChanged(ThemeModel theme) {
        // A night theme only enables extension night mode; any other theme applies the
        // screen-protect colours, and the first flag is true only when a background colour is set,
        // meaning it is not -1.
        WebSettingsExtension webSettingsExtension = WebSettingsExtension.get(getWebView().getSettings());
        if (theme.isNightTheme()) {
            webSettingsExtension.setNightModeEnabled(true);
        } else {
            webSettingsExtension.setThemeMode(
                    -1 != AppSettings.getInstance().getScreenProtectBgColor() ? true : false, false,
                    AppSettings.getInstance().getScreenProtectBgColor(), AppSettings.getInstance().getScreenProtectBorderColor()
                    , AppSettings.getInstance().getScreenProtectTxtColor(), AppSettings.getInstance().getScreenProtectLinkTxtColor(), 0, 0);
        }
        // syncSettings and forceRedraw make the change visible without reloading the page.
        webSettingsExtension.syncSettings();
        if (getWebView().getWebViewExtension() != null) {
            getWebView().getWebViewExtension().forceRedraw(true);
        }
        setNightMode(theme.isNightTheme());
    }

    public void setNightMode(boolean isNightMode) {
        webView.setNightMode(isNightMode);
    }

    /**
     * Handles the internal download: scheme and returns true for any url with that prefix, even an
     * unknown subtype, so callers treat it as consumed; other urls return false. The payload
     * follows the prefix, e.g. "download:data:xyz" gives substring(14) = "xyz", and
     * "download:changedir:" is 19 characters.
     */
    protected boolean handleDownloadScheme(CustomWebView w, String url) {
        if (url.startsWith("download:")) {
            if (url.startsWith("download:data:")) {
                w.stopLoading();
                DownloadParam param = DownloadFileUtils.parseParam(url.substring(14));
                DownloadController.getInstance().startDownloadNamed(AppContext.applicationContext, param, null);
            } else if (url.startsWith("download:cancel")) {
                w.stopLoading();
            } else if (url.startsWith("download:changedir:")) {
                w.stopLoading();
                DownloadParam param = DownloadFileUtils.parseParam(url.substring(19));
                DownloadController.getInstance().showRenameDialog(param);
            } else if (url.startsWith("download:offline:")) {
                w.stopLoading();
            }
            return true;
        }
        return false;
    }

    public void resetPageState() {
        this.nativeClient.setPageDescription((String) null);
    }

    /**
     * Stops loading and clears overrideUrl; tab listeners get onTabPageFinished only when this is
     * the current tab.
     */
    public void notifyClose() {
        webView.stopLoading();
        setOverrideUrl("");
        if (TabManager.getInstance().isCurrentTab(this)) {
            List<TabListener> contentListeners = TabManager.getInstance().getTabListeners();
            for (int i = 0; i < contentListeners.size(); i++) {
                contentListeners.get(i).onTabPageFinished(this);
            }
        }
    }

    public String getTitle() {
        String title = webView.getTitle();

        // An empty title or one equal to the new-tab url falls back to the current url before the
        // search suffix is trimmed.
        if (TextUtils.isEmpty(title) || UrlHelper.isNewTabUrl(title)) {
            title = getCurrentUrl();
        }

        return UrlHelper.trimSearchSuffix(context, title);
    }

    /**
     * navigating is true only while goBack and the listener notifications run synchronously, so
     * isNavigating() returns true only to code called from inside this block. Returns false
     * without side effects when there is no history to go back to.
     */
    public boolean goBack() {
        boolean isBack = false;
        if (webView.canGoBack()) {
            navigating = true;
            webView.goBack();
            setReferrerPolicy("none");
            boolean isCurrentTab = TabManager.getInstance().isCurrentTab(this);
            if (isCurrentTab) {
                List<TabListener> tabListeners = TabManager.getInstance().getTabListeners();
                for (int i = 0; i < tabListeners.size(); i++) {
                    tabListeners.get(i).onTabStateChanged(this);
                }
            }
            navigating = false;
            isBack = true;
        }
        return isBack;
    }

    /**
     * Mirrors goBack, but current-tab listeners get onTabTitleChanged.
     */
    public boolean goForward() {
        boolean isForward = false;
        if (canGoForward()) {
            navigating = true;
            setReferrerPolicy("none");
            webView.goForward();
            boolean isCurrentTab = TabManager.getInstance().isCurrentTab(this);
            if (isCurrentTab) {
                List<TabListener> contentListeners = TabManager.getInstance().getTabListeners();
                for (int i = 0; i < contentListeners.size(); i++) {
                    contentListeners.get(i).onTabTitleChanged(this);
                }
            }
            navigating = false;
            isForward = true;
        }
        return isForward;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public boolean isNavigating() {
        return navigating;
    }

    /**
     * Stores title and url under keys derived from tabKey, e.g. tabKey "t1" gives "t1_title" and
     * "t1_url".
     */
    public void saveState() {
        PreferenceStore.getInstance().edit().putString(getTitleKey(), getTitle()).putString(getUrlKey(), getCurrentUrl()).apply();
    }

    /**
     * Order matters. notifyClose() and onPause() use the web view, so they run first. Clients and
     * listeners are detached before webView.destroy(), and the fields are nulled last. When cache
     * is true, the native URLs are also dropped from TabManager.
     */
    public void destroy(boolean cache) {
        notifyClose();
        onPause();
        removeAllViews(cache);
        if (listeners != null) {
            listeners.clear();
        }
        AppSettings.getInstance().removeListener(settingsListener);
        ThemeManager.removeListener(this);
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.setDownloadListener(null);
        chromeClient.releaseCallbacks();
        webViewClient.unregisterStateListener();
        clearHistory();
        webView.setOnCreateContextMenuListener(null);
        webView.setVisibility(View.GONE);
        webView.destroy();
        guessModels.clear();
        // pruneViews checks this flag and returns early, because getWebView() is null once the
        // next line runs.
        destroyed = true;
        webView = null;
        context = null;
    }

    public boolean isNewTab() {
        return newTab;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public void setPendingUrl(String url) {
        pendingUrl = url;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getTabKey() {
        return tabKey;
    }

    public String getUrlKey() {
        // With the default empty tabKey this yields "_url", so tabs whose key was never set share
        // one preference key.
        return  tabKey+"_url";
    }

    public String getTitleKey() {
        return tabKey+"_title";
    }

    public void setTabKey(String key) {
        this.tabKey = key;
    }

    public void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    public void setStateFlag(int flag) {
        this.stateFlag = flag;
    }

    public int getStateFlag() {
        return stateFlag;
    }

    public void setReferrerPolicy(String policy) {
        referrerPolicy = policy;
    }

    public String getReferrerPolicy() {
        return referrerPolicy;
    }

    /**
     * Cancels any fling before pausing the view; a native news-detail page showing at the current
     * url is paused too.
     */
    public void onPause() {
        if (getWebView().getWebViewExtension() != null) {
            getWebView().getWebViewExtension().cancelFling();
        }
        DeviceUtils.pauseWebView(webView);
        ViewGroup group = getPageView(webView.getUrl());
        if (group instanceof NewsDetailPage) {
            ((NewsDetailPage) group).onPause();
        }
    }

    public void onResume() {
        DeviceUtils.resumeWebView(webView);
        ViewGroup group = getPageView(webView.getUrl());
        if (group instanceof NewsDetailPage) {
            ((NewsDetailPage) group).onResume();
        }
        // Night mode is re-read from ThemeManager on resume so the view matches the current theme.
        setNightMode(ThemeManager.getInstance().isNightMode());
    }

    public boolean pageScroll(boolean up) {
        AppLogger.verboseFormatted("changePage", "changePage: isup =" + up, new Object[0]);
        boolean isScroll = false;
        if (up) {
            isScroll = webView.pageUp(false);
        } else {
            isScroll = webView.pageDown(false);
        }
        return isScroll;
    }

    public void reload() {
        // Offline, only a toast is shown and the page is not reloaded.
        if (!NetworkUtils.isConnected(context)) {
            ToastManager.getInstance().show(context, "亲，网络不给力呀！");
            return;
        }
        DottingInterceptData.dispatchDotting(null, null, true);
        webView.reload();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Clears overrideUrl first so getCurrentUrl returns the view's url. With net protection off,
     * codes become -103; for a blocked url, error 0 and status 20; otherwise both go back to -100
     * and the current url is verified, with the url argument passed on as titleMeta.
     */
    public void openUrl(String url) {
        overrideUrl = "";
        String loadUrl = getCurrentUrl();
        if (!(AppSettings.getInstance().isNetProtected())) {
            setErrorCode(-103);
            setStatusCode(-103);
        } else if (UrlHelper.isBlockedUrl(loadUrl)) {
            setErrorCode(0);
            setStatusCode(20);
        } else {
            setErrorCode(-100);
            setStatusCode(-100);
            verifyUrl(context, loadUrl, url);
        }
    }

    private void verifyUrl(Context context, String loadUrl, String titleMeta) {
        // Does nothing after destroy, since webView is then null.
        if (webView == null) {
            return;
        }
        final ArrayList<Pair<String, String>> getParams = new ArrayList<Pair<String, String>>();
        getParams.add(new Pair<String, String>("outlink", "0"));
        getParams.add(new Pair<String, String>("wid", ScreenUtils.getWid()));
        getParams.add(new Pair<String, String>("verc", "" + ScreenUtils.getVersionCode()));
        getParams.add(new Pair<String, String>("chl", ScreenUtils.getChannel()));
        getParams.add(new Pair<String, String>("versionName", ScreenUtils.getVersionName()));

        final ArrayList<Pair<String, String>> paramsList = new ArrayList<Pair<String, String>>();
        // Carries this tab and its id so the verification result can be matched to this tab.
        SafeUrlVerifyCallback listener = new SafeUrlVerifyCallback(this, getId());
        SafeUtils.verifyUrl(context, loadUrl, titleMeta, getParams, paramsList, NetShieldResultProvider.SCENE_LOAD_URL, null, listener);
        // The VerifyUrl statistics event is sent once per process, on the first verification from
        // any tab.
        if (AppContext.firstVerify) {
            AppContext.firstVerify = false;
            StatisticsUtil.trackEvent(this.context, "VerifyUrl");
        }
    }

    public int getId() {
        return hashId;
    }

    public boolean loadUrl(String url) {
        boolean flag = false;
        if (!TextUtils.isEmpty(url)
                && !handleJavascript(url)
                && !url.startsWith("intent:")
                && !url.startsWith("content:")
                && !url.startsWith("smdm://")) {
            if (TextUtils.equals(url, webView.getOriginalUrl())) {
                if (!hasOverrideUrl()) {
                    reload();
                }
            } else {
                setReferrerPolicy("none");
                String previousUrl = getCurrentUrl();
                overrideUrl = UrlHelper.upgradeToHttps(url);
                setOverrideUrl(overrideUrl);
                if (previousUrl.startsWith("file://") && !overrideUrl.startsWith("file://")) {
                    webView.getSettings().setJavaScriptEnabled(AppSettings.getInstance().isJavascriptEnabled());
                }
                webView.loadUrl(overrideUrl);
                // onPageStarted is called here for any url that is not a new-tab url, so
                // page-start handling begins at once.
                if (!UrlHelper.startsWithNewTabUrl(overrideUrl)) {
                    webViewClient.onPageStarted(webView, overrideUrl, null);
                }
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Returns true for any javascript: url, even when the view is already destroyed and nothing
     * runs.
     */
    private boolean handleJavascript(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("javascript:")) {
            if (webView != null) {
                webView.loadUrl(url);
            }
            return true;
        }
        return false;
    }

    /**
     * Precedence: with no view the new-tab url; otherwise the view's url, which on the system web
     * view becomes its original url when it equals the new-tab url; then a non-empty overrideUrl;
     * null becomes "".
     */
    public String getCurrentUrl() {
        String url = "";
        if (webView == null) {
            url = UrlHelper.getNewTabUrl();
        } else {
            url = webView.getUrl();
            if (QwSdkManager.useSystemWebView()) {
                if (UrlHelper.getNewTabUrl().equals(url)) {
                    url = webView.getOriginalUrl();
                }
            }
            if (!TextUtils.isEmpty(overrideUrl)) {
                url = overrideUrl;
            }
            url = url == null ? "" : url;
        }
        return url;
    }

    public CustomWebView getWebView() {
        return webView;
    }

    public boolean hasOverrideUrl() {
        return !TextUtils.isEmpty(overrideUrl);
    }

    public void setOverrideUrl(String url) {
        this.overrideUrl = url;
    }

    public void addListener(JsCommandHandler contentListener) {
        if (!listeners.contains(contentListener)) {
            listeners.add(contentListener);
        }
    }

    public List<JsCommandHandler> getListeners() {
        return listeners;
    }

    /**
     * Only ViewGroups are kept. The url comes from the bundle's chrome_native_view_url_key,
     * removed before the bundle is saved; without one a fresh native url is made and the view is
     * tagged as not created by JS. If that url is already current the page is reloaded in place,
     * else it is loaded.
     */
    public void attachView(View view, Bundle bundle) {
        if (view instanceof ViewGroup) {
            String url = null;
            if (!(bundle == null) && bundle.get("chrome_native_view_url_key") instanceof String) {
                url = bundle.getString("chrome_native_view_url_key");
                bundle.remove("chrome_native_view_url_key");
            }
            if (TextUtils.isEmpty(url)) {
                url = TabManager.getInstance().createNativeUrl();
                view.setTag(R.id.view_created_by_js, false);
            }
            pageViews.put(url, (ViewGroup) view);
            TabManager.getInstance().saveNativeData(url, bundle);
            if (url.equals(getCurrentUrl())) {
                AppContext.currentActivity.getMainView().getTabPageFlipper().reloadCurrentPage();
            } else {
                loadUrl(url);
            }
        }
    }

    /**
     * Keeps only views whose url is a new-tab subpage still in back-forward history; e.g. with
     * views for A and B and only A in history, B is removed and its native url dropped from
     * TabManager.
     */
    void pruneViews() {
        if (isDestroyed()) {
            return;
        }
        WebBackForwardList list = getWebView().copyBackForwardList();
        if (list == null || pageViews.size() == 0) {
            return;
        }
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < list.getSize(); i++) {
            WebHistoryItem item = list.getItemAtIndex(i);
            String url = item.getUrl();
            // On the system web view new-tab entries report the new-tab url, so the original url
            // is used to match the key.
            if (QwSdkManager.useSystemWebView()) {
                if (UrlHelper.isNewTabUrl(url)) {
                    url = item.getOriginalUrl();
                }
            }
            if (UrlHelper.isNewTabSubpage(url)) {
                ViewGroup view = pageViews.get(url);
                if (view != null) {
                    urls.add(url);
                }
            }
        }
        List<String> keys= new ArrayList<String>(pageViews.keySet());
        for (String key : keys) {
            if (!urls.contains(key)) {
                removeView(key, true);
            }
        }
    }

    private void removeAllViews(boolean cache) {
        List<String> keys= new ArrayList<String>(pageViews.keySet());
        for (String url : keys) {
            removeView(url, cache);
        }
    }

    /**
     * With cache true the url is also forgotten by TabManager; a news-detail page is destroyed
     * once it leaves the map.
     */
    private void removeView(String url, boolean cache) {
        if (cache) {
            TabManager.getInstance().removeNativeUrl(url);
        }
        ViewGroup pageView = pageViews.remove(url);
        if (pageView instanceof NewsDetailPage) {
            ((NewsDetailPage) pageView).onDestroy();
        }
    }

    /**
     * Returns null for any url that is not a new-tab subpage, without looking in the map.
     */
    public ViewGroup getPageView(String url) {
        if (UrlHelper.isNewTabSubpage(url)) {
            return pageViews.get(url);
        }
        return null;
    }

    public WebViewExtensionDispatcher getNativeClient() {
        return nativeClient;
    }

    public void addTouchAckListener(TouchAckListener listener) {
        this.nativeClient.setTouchAckListener(listener);
    }

    public void addImageQueryListener(ImageQueryListener imageQueryListener) {
        this.nativeClient.setImageQueryListener(imageQueryListener);
    }

    public void addTopControlsListener(TopControlsListener topControlsListener) {
        this.nativeClient.setTopControlsListener(topControlsListener);
    }

    public void setSourceId(int sourceId){
        this.sourceId =sourceId;
    }

    public int getSearchEngineType() {
        return searchEngineType;
    }

    public void setSearchEngineType(int type) {
        searchEngineType = type;
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * Returns null for tags starting with the new-tab url. A cached model is evicted and null
     * returned when tags is null, differs from the model's tag, or the legacy feature is off; e.g.
     * model tagged "news" asked with "sport" is removed.
     */
    public GuessYouLikeModel getGuessModel(int index, String tags) {
        if (UrlHelper.startsWithNewTabUrl(tags)) {
            return null;
        }
        GuessYouLikeModel model = guessModels.get(index);
        if (model != null) {
            if (tags == null || !tags.equals(model.getTag()) || !AppSettings.getInstance().isLegacyFeatureEnabled()) {
                guessModels.remove(index);
                model = null;
            }
        }
        return model;
    }

    /**
     * A null model removes the entry at index instead of storing null.
     */
    public void putGuessModel(int index, GuessYouLikeModel model) {
        if (model == null) {
            guessModels.remove(index);
        } else {
            guessModels.put(index, model);
        }
    }

    public Bitmap captureScreenshot() {
        // 10x10 is the fallback size for an unlaid-out view; rate 1 skips scaling.
        return captureBitmap(10, 10, 1f);
    }

    /**
     * Captures the visible page below the top controls: height = view height - top controls height
     * - offset, e.g. 1000 - 150 - 0 = 850. Zero defaults become 10, and non-positive sizes use the
     * defaults. Returns null on OutOfMemoryError.
     */
    public Bitmap captureBitmap(int defaultW, int defaultH, float rate) {
        if (defaultW == 0) {
            defaultW = 10;
        }
        if (defaultH == 0) {
            defaultH = 10;
        }
        Bitmap bitmap = null;
        try {
            int offsetTop = getWebView().getWebViewExtension().getTopControlsOffsetY();
            int contentOffsetTop = getWebView().getWebViewExtension().getTopContentOffsetY();
            int topControlsH = getWebView().getWebViewExtension().getTopControlsHeight();
            int finalHeight = getWebView().getHeight() - topControlsH - offsetTop;
            int finalWidth = getWebView().getWidth();
            finalWidth = finalWidth > 0 ? finalWidth : defaultW;
            finalHeight = finalHeight > 0 ? finalHeight : defaultH;
            bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Shifts by scroll position and content offset so the visible area lands at the
            // bitmap's origin.
            canvas.translate(-(float) getWebView().getScrollX(), -(float) (getWebView().getScrollY() + contentOffsetTop));
            getWebView().draw(canvas);
            // Scales down only for 0 < rate < 1; e.g. 1080x850 at 0.5 becomes 540x425.
            // createBitmap can return the same bitmap, so the source is recycled only when a new
            // one was made.
            if (rate > 0 && rate < 1) {
                Matrix matrix = new Matrix();
                matrix.setScale(rate, rate);
                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bit != bitmap) {
                    bitmap.recycle();
                }
                bitmap = bit;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Same capture as captureBitmap but unscaled, with a fixed 10-pixel fallback for non-positive
     * sizes.
     */
    public Bitmap captureFullBitmap() {
        Bitmap bitmap = null;
        try {
            int offsetTop = getWebView().getWebViewExtension().getTopControlsOffsetY();
            int topControlsH = getWebView().getWebViewExtension().getTopControlsHeight();
            int contentOffsetTop = getWebView().getWebViewExtension().getTopContentOffsetY();
            int finalHeight = getWebView().getHeight() - topControlsH - offsetTop;
            int finalWidth = getWebView().getWidth();
            finalWidth = finalWidth > 0 ? finalWidth : 10;
            finalHeight = finalHeight > 0 ? finalHeight : 10;
            bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-(float) getWebView().getScrollX(), -(float) (contentOffsetTop + getWebView().getScrollY()));
            getWebView().draw(canvas);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Only the stored flag set by setNightModeFlag; setNightMode instead pushes the mode to the
     * web view and does not change it.
     */
    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightModeFlag(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
