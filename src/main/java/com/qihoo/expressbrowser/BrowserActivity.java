/*
 * Runs the browser's main screen. onCreate records this instance as AppContext.activity, builds
 * the HomeRootView and passes the launch intent to IntentHandler and SearchIntentHandler. The tab
 * switcher and the search view are built only when first needed and shown by adding their views to
 * homeRoot, so "showing" means "has a parent". The back and key handlers check these layers in a
 * fixed priority order, and while a splash held in popupManager is showing it swallows most input.
 * Startup work is split into initStartupTasks and initDeferredTasks, reached through static
 * accessors, and onDestroyImpl releases receivers, handlers and shared singletons once, guarded by
 * the destroyed flag.
 */
package com.qihoo.expressbrowser;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qihoo.expressbrowser.browser.download.BrowserDownloadReceiver;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;
import com.qihoo.expressbrowser.cloudconfig.items.DottingInterceptData;
import com.qihoo.expressbrowser.homepage.HomeRootView;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.util.SystemUtils;
import com.qihoo.webkit.WebIconDatabase;
import com.qihoo.webkit.WebViewClient;
import com.qihoo.webkit.extension.QwResultHandler;
import com.qihoo.webkit.extension.QwSdkManager;
import com.qihoo360.mobilesafe.service.MobileSafeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NotchUtil;
import unnamed.KeyboardUtil;
import unnamed.PlatformUtils;
import unnamed.DisplayUtils;
import unnamed.BrowserStateCallback;
import unnamed.BrowserStartupTask;
import unnamed.DownloadToastListener;
import unnamed.CacheCleanTask;
import unnamed.DownloadStartTask;
import unnamed.TabPageFlipAnimator;
import unnamed.TabPageFadeAnimator;
import unnamed.TabSwitchAnimator;
import unnamed.TabFlipAnimationListener;
import unnamed.PendingTabRestoreTask;
import unnamed.RemoveViewAnimationListener;
import unnamed.BrowserWebViewClient;
import unnamed.SyncStateListener;
import unnamed.ClearSearchTask;
import unnamed.FirstPageLoadListener;
import unnamed.BrowserInitCallback;
import unnamed.OneTimeInitTask;
import unnamed.PopupDismissListener;
import unnamed.InitHomeRootView;
import unnamed.ConditionalLoadTask;
import unnamed.SearchTaskCallback;
import unnamed.WindowStateReceiver;
import unnamed.BrowserUtils;
import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.TopBarLayout;
import unnamed.PageCallback;
import unnamed.IntentHandler;
import unnamed.BottomBarManager;
import unnamed.CookieParams;
import unnamed.CookieSyncHelper;
import unnamed.CookieUtils;
import unnamed.DownloadController;
import unnamed.DownloadDatabase;
import unnamed.DownloadNotificationManager;
import unnamed.DownloadState;
import unnamed.DownloadNotifier;
import unnamed.StorageVolumes;
import unnamed.FindToolbarController;
import unnamed.LocationSingleton;
import unnamed.LocationCallback;
import unnamed.AppDownloadHelper;
import unnamed.SearchBar;
import unnamed.SearchBarManager;
import unnamed.ShareUtil;
import unnamed.QqShareHelper;
import unnamed.SplashView;
import unnamed.BaseUi;
import unnamed.TabManager;
import unnamed.EmptyTabListener;
import unnamed.BrowserTab;
import unnamed.TransitionCallback;
import unnamed.WarnUrlCache;
import unnamed.LoginManager;
import unnamed.CloudConfigSync;
import unnamed.ActivityStackManager;
import unnamed.TransitionType;
import unnamed.ItemListener;
import unnamed.IdleTaskManager;
import unnamed.NewsViewCallback;
import unnamed.StoragePaths;
import unnamed.MenuPopup;
import unnamed.DialogUtil;
import unnamed.StatisticsUtil;
import unnamed.LaunchStats;
import unnamed.HomePageView;
import unnamed.FrequentVisitHelper;
import unnamed.IntentRouter;
import unnamed.FavouriteLoginPopup;
import unnamed.AppSettings;
import unnamed.BrowserSettingsAdapter;
import unnamed.ThemeManager;
import unnamed.DeviceUtils;
import unnamed.AppLogger;
import unnamed.ChannelConfig;
import unnamed.ShareUtils;
import unnamed.WeakHandler;
import unnamed.SearchIntentHandler;
import unnamed.TabBackgroundManager;
import unnamed.ScreenUtils;
import unnamed.DeferredInitHelper;
import unnamed.ToastManager;
import unnamed.UrlHelper;
import unnamed.SearchEntry;
import unnamed.SearchScene;
import unnamed.GlobalState;
import unnamed.SnapshotView;
import unnamed.ThreadPoolManager;
import unnamed.PermissionCompat;
import unnamed.AppContextHolder;
import unnamed.CacheRequestHelper;

/**
 * Main activity of the browser. It hosts the home root view, the tab switcher
 * and the search view, and routes incoming intents to them.
 */
@SuppressLint("NewApi")
public class BrowserActivity extends BaseActivity2 implements ItemListener<Object>, BaseUi {
    /**
     * Set true in onResumeImpl and false in onPauseImpl. canScrollWithVolume reads it through
     * isResumedFlag, so volume-key scrolling only applies while the activity is in the foreground.
     */
    private boolean isResumed = false;

    /**
     * Root content view, built once in initHomeRoot. The tab switcher, search view and snapshot
     * overlay are added to it and removed from it as children. Many methods use it without a null
     * check, so they assume onCreate has already run.
     */
    private HomeRootView homeRoot;

    /**
     * One receiver for the four download actions registered in registerDownloadReceivers.
     * onDestroyImpl unregisters it and then sets it to null.
     */
    private BroadcastReceiver downloadReceiver = new BrowserDownloadReceiver(this);

    /**
     * initHomeRoot passes the launch intent to it with the startup argument true, and onNewIntent
     * passes later intents with false. onDestroyImpl sets it to null.
     */
    private IntentHandler launchHandler;

    /**
     * Wall-clock time of the last new intent that passed the throttle in onNewIntent. An intent
     * that arrives less than 1000 ms after it is dropped.
     */
    private long lastNewIntentTime = 0;

    /**
     * Set near the end of onDestroyImpl's cleanup. It makes a repeated onDestroyImpl return early,
     * and isDestroyed reports it. A newer instance's onCreate may trigger the cleanup before the
     * framework destroys this activity.
     */
    private boolean destroyed = false;

    /**
     * Plain stored flag, read and written only through getPendingFlag and setPendingFlag.
     */
    private boolean pendingFlag = false;

    /**
     * While true, onBackPressed stops after closing the frequent-page states, and the tab switcher
     * refuses to show, hide or switch. It is set from outside through setBackBlocked.
     */
    private boolean backBlocked = false;

    /**
     * onPauseImpl stops the cookie sync manager only when this is true.
     */
    private boolean syncing = false;

    /**
     * Splash view currently on screen, or null. While it is showing, back and key events are
     * swallowed, new intents are not handled and snapshots are skipped. onStop and onDestroyImpl
     * dismiss it and set it to null.
     */
    private SplashView popupManager;

    /**
     * Time of the first back press in the press-twice-to-exit sequence. Zero means no press is
     * pending.
     */
    private long lastBackPressTime = 0;

    /**
     * Records whether showStartupPopup put a splash on screen while the home root was being built.
     */
    private boolean popupShown = false;

    /**
     * Built only when first needed, in initSearchView. It counts as showing while its content view
     * is attached to a parent.
     */
    private SearchBar searchView;

    /**
     * Built only when first needed, in ensureTabSwitcher. isTabSwitcherShowing treats it as
     * visible while it has a parent view.
     */
    private TabSwitcherRoot tabSwitcher;

    /**
     * A single overlay reused for every bitmap. showSnapshot and onPauseImpl detach it from
     * homeRoot before it is shown again.
     */
    private SnapshotView snapshotView;

    /**
     * Result handler waiting for the overlay permission settings screen (request 103) to return.
     * onActivityResult confirms or cancels it and then sets it to null.
     */
    private QwResultHandler overlayPermissionHandler;

    // 动态申请的权限请求码
    protected static final int PERMISSION_REQUEST_CODE = 100;

    // 是否有运行时权限正在申请
    public static boolean permissionsPending = false;

    /**
     * Static, so it outlives a single instance. onCreate sets it true, and only setCreated changes
     * it otherwise.
     */
    private static boolean activityCreated;

    /**
     * Handler on the main looper, so delayed tasks posted through it run on the UI thread.
     * onDestroyImpl removes all its callbacks and sets it to null.
     */
    private Handler mainHandler;

    /**
     * Location callback installed by openMobileSearch when no location is known yet.
     * runPendingCallback posts its task only while this is non-null.
     */
    public LocationCallback pendingCallback;

    /**
     * Added to AppSettings in onCreate and removed again in onDestroyImpl.
     */
    private BrowserSettingsAdapter settingsListener = new BrowserStateCallback(this);

    /**
     * Registered with TabManager together with tabListener each time initHomeRoot runs.
     */
    private WebViewClient webViewClient = new BrowserWebViewClient(this);

    private EmptyTabListener tabListener = new FirstPageLoadListener(this);

    /**
     * Registered in initStartupTasks for the add-favourite-guide broadcast. onDestroyImpl
     * unregisters it and then sets it to null.
     */
    private WindowStateReceiver favGuideReceiver;

    /**
     * Added to IdleTaskManager at the end of onCreate.
     */
    NewsViewCallback eventListener = new BrowserInitCallback(this);

    /**
     * Built the first time showSidebar runs. isSidebarShowing reports its visibility.
     */
    private FindToolbarController overflowMenu;

    /**
     * Built once by showPopupDialog and then reused. onDestroyImpl dismisses it immediately.
     */
    private FavouriteLoginPopup popupDialog;

    public static boolean isCreated() {
        return activityCreated;
    }

    /**
     * Returns the value it just stored, so a caller can set the flag and test it in one
     * expression.
     */
    public static boolean setCreated(boolean isCreate) {
        activityCreated = isCreate;
        return activityCreated;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ShareUtils.trace("BrowserActivity onCreate s1");
        // Destroy a previous instance that is still alive.
        if (AppContext.activity != null && AppContext.activity != this && !AppContext.activity.destroyed) {
            // Only one instance is kept as AppContext.activity. A previous live instance is torn
            // down here, before super.onCreate, so its cleanup runs before this instance installs
            // its own listeners and receivers.
            AppContext.activity.onDestroyImpl();
        }
        ShareUtils.trace("BrowserActivity onCreate s2");
        super.onCreate(savedInstanceState);
        ShareUtils.trace("BrowserActivity onCreate s3");
        // Many methods reach the activity through AppContext.activity rather than this, so it must
        // be set before initHomeRoot and the intent handlers below run.
        AppContext.activity = this;

        // 冷启,则开始闪屏请求
        ShareUtils.trace("BrowserActivity request splash s1");
        // No splash request is made when splash images are turned off. During preloading, the
        // request gets a callback built from this activity. On a plain cold start it gets no
        // callback, and a warm start makes no request at all.
        if (!AppSettings.getInstance().isCloseSplashImage()) {
            if (AppContextHolder.isPreloading()) {//在预启动
                AppContextHolder.requestSplash(getApplicationContext(), SplashView.createRequestCallback(this));
            } else if (AppContext.isColdStart) {
                AppContextHolder.requestSplash(getApplicationContext(), null);
            }
        }
        ShareUtils.trace("BrowserActivity request splash s2");

        // Posting through a handler on the main looper makes the delayed tasks in onActivityResult
        // and the search paths run on the UI thread.
        mainHandler = new WeakHandler<BrowserActivity>(Looper.getMainLooper(), this);
        launchHandler = new IntentHandler();
        activityCreated = true;

        AppSettings.getInstance().addListener(settingsListener);

        // Must come before the intent handling below, because it sets the content view and creates
        // homeRoot, which the rest of the class dereferences.
        initHomeRoot();
        IntentRouter.routeIntent(getIntent());

        AppContext.browserCreated = true;
        SearchIntentHandler.getInstance(this).handleIntent(getIntent());

        // A pending plugin jump is saved through saveJumpPlugin first, and then the channel's
        // intent URL is opened with both flags true.
        if (AppSettings.getInstance().isJumpPluginPending()) {
            AppSettings.getInstance().saveJumpPlugin();
            ShareUtils.openIntentUrl(AppContext.appContext, ChannelConfig.getChannelId(), ChannelConfig.getChannelKey(), true, true);
        }
        AppContextHolder.attachHost(this, 1);

        // The listener is added after all other onCreate setup, so it is registered with a fully
        // built home root.
        IdleTaskManager.getInstance().addListener(eventListener);

        ShareUtils.trace("activity_create end");
    }

    /**
     * Reached only through initStartupTasksFor. Receivers are registered and the permission
     * request is made before launch statistics are tracked. Cold-start-only work is done twice:
     * the cold-start handling here, and the event plus OneTimeInitTask on the logic queue.
     */
    private void initStartupTasks() {
        registerDownloadReceivers();
        requestRuntimePermissions();
        if (AppContext.isColdStart) {
            AppContextHolder.handleColdStart(getApplicationContext());
        }
        LaunchStats.trackAppLaunch(getIntent());
        StatisticsUtil.trackLaunch(getIntent());
        scheduleDelayedTask();
        if (AppContext.isColdStart) {
            StatisticsUtil.trackEvent(AppContext.appContext, "Browser_Cold_Startup");
            ThreadPoolManager.getInstance().postLogic(new OneTimeInitTask(this));
        }

        // The receiver object is created even if registration below fails. Registration errors are
        // ignored, and onDestroyImpl wraps its own unregister call in a try block.
        IntentFilter intentFavGuide = new IntentFilter("com.qihoo.expressbrowser.show.addFavGuide");
        favGuideReceiver = new WindowStateReceiver(this);
        try {
            registerReceiver(favGuideReceiver, intentFavGuide);
        } catch (Exception e) {
        }

        setWindowTitle();
    }


    /**
     * Applies only on ROMs flagged by PlatformUtils and at API 26 or later. The integer is
     * appended as text, so the title becomes
     * "com.qihoo.expressbrowser/com.qihoo.expressbrowser.BrowserActivity1".
     */
    private void setWindowTitle() {
        if (PlatformUtils.isSpecialRom() && android.os.Build.VERSION.SDK_INT >= 26) {
            getWindow().getAttributes().setTitle(getPackageName() + "/" + BrowserActivity.class.getName() + 1);
        }
    }

    /**
     * 展示弹出窗口
     */
    private void showPopupDialog() {
        // The dialog and its dismiss listener are created only once. Later calls show the same
        // instance again, until setPopupDialog replaces it.
        if (popupDialog == null) {
            popupDialog = new FavouriteLoginPopup(this);
            popupDialog.setOnDismissListener(new PopupDismissListener(this));

        }
        popupDialog.show();
    }

    @Override
    protected boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public boolean isScrollFinishEnable() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ShareUtils.trace("onWindowFocusChanged s1");
        super.onWindowFocusChanged(hasFocus);
        ShareUtils.trace("onWindowFocusChanged s2");
    }

    @Override
    public void onAttachedToWindow() {
        ShareUtils.trace("onAttachedToWindow s1");
        super.onAttachedToWindow();
        ShareUtils.trace("onAttachedToWindow s2");
    }


    /**
     * Initializes the main UI for the browser.
     */
    private void initHomeRoot() {
        // Registers the shared web view client and tab listener with TabManager, builds homeRoot
        // if needed, then offers the launch intent to launchHandler. A repeated call reuses
        // homeRoot but registers the listeners with TabManager again.
        ShareUtils.trace("initHomeRoot s1");
        TabManager.getInstance().addWebViewClient(webViewClient);
        TabManager.getInstance().addTabListener(tabListener);

        ShareUtils.trace("initHomeRoot s2");
        if (homeRoot == null) {
            homeRoot = new InitHomeRootView(this, this);
            setContentView(homeRoot);
            // The flipper starts on the current tab, and TabManager creates one if none exists.
            homeRoot.getTabPageFlipper().setCurrentTab(TabManager.getInstance().getCurrentTabOrCreate(false));
        }
        ShareUtils.trace("initHomeRoot s3");
        TabManager.getInstance().getCurrentTab();
        ShareUtils.trace("initHomeRoot s4");
        // Show the startup popup only when the launch intent was not handled.
        if (!launchHandler.handleIntent(getIntent(), this, true)) {
            // showStartupPopup returns true only when a splash actually appeared.
            popupShown = showStartupPopup();
        }
        ShareUtils.trace("initHomeRoot s5");
    }

    /**
     * ConditionalLoadTask runs on the main thread 10000 ms, that is ten seconds, after the startup
     * tasks are scheduled.
     */
    private void scheduleDelayedTask() {
        ThreadPoolManager.getInstance().postMainDelayed(new ConditionalLoadTask(this),10000);
    }


    /**
     * Returns true only when a splash is actually displayed. That requires
     * SplashView.shouldShowSplash to return false for the current intent and no splash to be held
     * already.
     */
    private boolean showStartupPopup() {
        boolean result = false;
        if (!SplashView.shouldShowSplash(getIntent())) {
            if (popupManager == null) {
                popupManager = new SplashView();

                if (popupManager.showSplash(this, new SearchTaskCallback(this))) {//假如显示Splash 效果
                    result = true;
                } else {
                    // A splash that declined to show is dropped here, so isPopupShowing stays
                    // false and a later call may try again.
                    popupManager = null;
                }
            }
        }
        return result;
    }

    /**
     * Only BrowserStartupTask is delayed, by 500 ms on the logic queue. The login refresh and
     * DeferredInitHelper.init run right away on the calling thread.
     */
    private void initDeferredTasks() {
        ThreadPoolManager.getInstance().postLogicDelayed(new BrowserStartupTask(this), 500);
        LoginManager.getInstance().refreshLogin(this);
        DeferredInitHelper.init(this);
    }

    /**
     * May return null; the callers in this class check for null before using the page.
     */
    public HomePageView getCurrentTabPage() {
        return homeRoot.getFrequentPage(false);
    }

    public HomePageView getTabPage(boolean getProfile) {
        return homeRoot.getFrequentPage(getProfile);
    }

    /**
     * True when TabManager's current URL counts as a new-tab URL according to UrlHelper.
     */
    public boolean hasEmptyUrl() {
        return UrlHelper.isNewTabUrl(TabManager.getInstance().getCurrentUrl());
    }

    public TopBarLayout getTopBar() {
        return homeRoot.getRecentPage(false);
    }


    public PageCallback getFrequentPanelDefault() {
        return getFrequentPanel(false);
    }

    /**
     * The parameter is passed straight to getRecentPage, so getFrequentPanelDefault is the same
     * call with false.
     */
    public PageCallback getFrequentPanel(boolean unused) {
        return homeRoot.getRecentPage(unused);
    }

    public BottomBarManager getBottomBarManager() {
        return homeRoot.getBottomBarManager();
    }

    public HomeRootView getHomeRootView() {
        return homeRoot;
    }

    /**
     * Returns true and confirms at once when overlays are already allowed or the system is older
     * than API 23. Otherwise it shows a toast, keeps the handler and opens this package's overlay
     * settings with request code 103, returning false. onActivityResult resolves the handler
     * later.
     */
    public boolean confirmOverlayPermission(QwResultHandler resultHandler) {
        boolean permissionGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0以上，没有悬浮权限
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                overlayPermissionHandler = resultHandler;
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()))
                        , 103);
                return permissionGranted;
            }
        }
        resultHandler.confirm();
        return true;
    }


    /*
     * Program the android pop up dialog for runtime permissions fetching.
     */
    private void requestRuntimePermissions() {
        // Collects the permissions still missing among storage, fine location, coarse location and
        // phone state. Below API 23 nothing is requested, because those versions grant permissions
        // at install time.
        if (DeviceUtils.isMarshmallowOrLater()) {
            List<String> permissions = new ArrayList<String>();

            if (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (PermissionCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (PermissionCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            // 空的,说明不要申请权限
            if (permissions.size() == 0) {
                // permissionsPending is a static flag that other classes can read to learn whether
                // a permission request is still outstanding.
                permissionsPending = false;
            } else {
                permissionsPending = true;
                // Example: if only storage and phone state are missing, the request array holds
                // exactly those two, in the order they were checked.
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_CODE);
            }
        } else {
            permissionsPending = false;
        }
    }

    /**
     * Works out each permission's final state from a map that starts as "granted". A permission
     * missing from the callback arrays therefore counts as granted. Coarse location is not
     * prefilled and is never read here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (permissions == null || grantResults == null) {
                return;
            }
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE:
                    Map<String, Integer> perm = new HashMap<String, Integer>();
                    perm.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                    perm.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                    perm.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);

                    // Uses the shorter of the two array lengths, so mismatched arrays cannot cause
                    // an index overflow.
                    int size = permissions.length < grantResults.length ? permissions.length : grantResults.length;
                    for (int i = 0; i < size; i++) {
                        perm.put(permissions[i], grantResults[i]);
                    }

                    // Example: permissions [storage, phone] with results [granted, denied] shows
                    // the warning toast here. Fine location was not in the callback, so it stays
                    // prefilled as granted and location is still requested below.
                    if (!isPermissionGranted(perm.get(Manifest.permission.READ_PHONE_STATE))) {
                        ToastManager.getInstance().showText(this,
                                "请授予权限，否则浏览器某些功能不能使用！！");
                    } else {
                        // This branch runs only when phone state is granted. It then resets the
                        // device id through ScreenUtils and warns again if fine location or
                        // storage is denied.
                        ScreenUtils.setDeviceId("");
                        if (!isPermissionGranted(perm.get(Manifest.permission.ACCESS_FINE_LOCATION))
                                || !isPermissionGranted(perm.get(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            ToastManager.getInstance().showText(this,
                                    "请授予权限，否则浏览器某些功能不能使用！！");
                        }
                    }
                    // 启动定位
                    if (isPermissionGranted(perm.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
                        // Turn on location
                        LocationSingleton.getInstance().getLocationHelper().requestLocation();
                    }
                    // This request code is fully handled here, so the superclass is not called for
                    // it.
                    return;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while processing the result is logged with a crash save instead of being
            // thrown to the framework.
            AppLogger.errorWithCrashSave("BrowserActivity", "onRequestPermissions", e);
        }
    }

    /**
     * A null result counts as not granted. The null check comes first because comparing the
     * Integer with an int unboxes it.
     */
    public static boolean isPermissionGranted(Integer permissionResult) {
        return (permissionResult != null && permissionResult == PackageManager.PERMISSION_GRANTED);
    }

    private void registerDownloadReceivers() {
        IntentFilter filter = new IntentFilter("android.intent.action.qihoobrowser.DOWNLOAD_COMPLETED");
        filter.addAction("android.intent.action.DOWNLOAD_UPDATE_COMPLETED");
        filter.addAction("android.intent.action.ACTION_DOWNLOAD_SHARE_PHOTO");
        filter.addAction("android.intent.action.ACTION_DOWNLOAD_SYNC_IMAGE_COMPLETED");
        try {
            // Registration errors are printed and ignored, so startup continues without download
            // broadcasts.
            registerReceiver(downloadReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterDownloadReceivers() {
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is set to null even if unregistering threw.
        downloadReceiver = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The item count is updated before the superclass handles the change: 14 in landscape, the
        // default count otherwise.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StoragePaths.itemCount = 14;
        } else {
            StoragePaths.itemCount = StoragePaths.defaultItemCount;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int getRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 视频播放器切回竖屏时，改用设置中的屏幕方向
        if (!AppContext.isColdStart && requestedOrientation != AppSettings.getInstance().getScreenOrientation()) {
            // Outside a cold start, and only when the requested value differs from the user's
            // setting, this walks the current stack to find the frame for this method. It then
            // checks the frame right after it, which is this method's caller.
            StackTraceElement[] stackArr = Thread.currentThread().getStackTrace();
            for (int i = 0; i < stackArr.length; i++) {
                if (stackArr[i].getMethodName().equals("setRequestedOrientation")) {
                    if (stackArr.length > i + 1) {
                        StackTraceElement ste = stackArr[i + 1];
                        if (ste.getClassName().equals("com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer") && ste.getMethodName().equals("setToPortrait")) {
                            // Example: the setting is sensor-based and the video player's
                            // setToPortrait asks for portrait. The request is replaced with the
                            // setting's value. Any other caller, such as showTabSwitcher, keeps
                            // its requested value.
                            requestedOrientation = AppSettings.getInstance().getScreenOrientation();
                        }
                    }
                    // Stops at the first frame named setRequestedOrientation, so only the nearest
                    // call is inspected.
                    break;
                }
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Determine if the key event was handled by the listener.
        boolean handled = false;
        // While a splash is showing, key downs are reported unhandled without reaching
        // handleKeyDown or super.
        if (isPopupShowing()) {
            return handled;
        } else if (KeyEvent.KEYCODE_BACK != keyCode && KeyEvent.KEYCODE_MENU == keyCode && isTabSwitcherShowing()) {
            // The menu key is consumed while the tab switcher is showing, so the bottom menu does
            // not open over it.
            handled = true;
        } else {
            // super is asked only when handleKeyDown declines. That way a consumed volume key
            // never reaches the system's volume handling.
            handled = handleKeyDown(keyCode, event);
            handled = handled || super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Determine if the key event was handled by the listener.
        boolean handled = false;
        // Same rules as onKeyDown. The menu key up is consumed only if its key down was tracked
        // and not cancelled, which handleKeyDown sets up by calling startTracking.
        if (isPopupShowing()) {
            return handled;
        } else if (KeyEvent.KEYCODE_MENU == keyCode && event.isTracking() && !event.isCanceled()
                && isTabSwitcherShowing()) {
            // Consume the menu key up event while the tab switcher is showing.
            handled = true;
        } else {
            handled = handleKeyUp(keyCode, event);
            handled = handled || super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // While the screen is not interactive, the intent is dropped entirely, and getIntent
            // keeps the earlier intent.
            if (!DeviceUtils.isScreenInteractive(this)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onNewIntent(intent);
        IntentRouter.routeIntent(intent);
        try {
            if ("android.intent.action.qihoobrowser.DOWNLOAD_COMPLETED".equals(intent.getAction())) {
                String type = intent.getStringExtra("mimetype");
                String name = intent.getStringExtra("title");
                // APK downloads get no message here. For other files, an image-share download
                // looks up the stored file path by the mUri extra and shares it. Everything else
                // gets a tappable download-complete toast.
                if (!TextUtils.equals("apk", ShareUtils.getExtension(name))) {
                    if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("imageShare")) {
                        String cId = intent.getStringExtra("mUri");
                        String fileName = DownloadDatabase.queryFilePath(this, cId);
                        if (!TextUtils.isEmpty(fileName)) {
                            ShareUtil.shareFile(this, name, getString(R.string.download_complete, name), cId, fileName, 1);
                        }
                    } else {
                        ToastManager.getInstance().create(AppContext.activity).setText("下载完成，请点击查看", 6, "下载完成，请点击查看".length(), 18).setListener(new DownloadToastListener(this)).show();
                    }
                }
            }

            if ("android.intent.action.ACTION_DOWNLOAD_SYNC_IMAGE_COMPLETED".equals(intent.getAction())) {
                ToastManager.getInstance().showToast(AppContext.activity, R.string.shutdown_webview_success);
            }
            // OPPO X9077 上 data 相同的重复 intent 不处理
            if (DeviceUtils.isModelX9077() && (null != intent && null != intent.getData() && null != getIntent() && null != getIntent().getData() && getIntent().getData().equals(intent.getData()))) {
                // On the one device model that DeviceUtils flags, an intent whose data equals the
                // current intent's data is ignored. This return happens before setIntent, so the
                // older intent stays current.
                AppLogger.verboseFormatted("BrowserActivity", "oppox 9077 has equal new intent.so return.", new Object[0]);
                return;
            }
            // The intent becomes current before the throttle. A dropped intent is therefore still
            // what getIntent returns.
            setIntent(intent);
            // 判断一下newIntent是否过于频繁，如果是则丢弃
            long newIntentTime = System.currentTimeMillis() - lastNewIntentTime;
            // Example: the last handled intent came at T. One at T+400 ms is dropped, and one at
            // T+1500 ms is handled and moves the timestamp. If the clock moved backwards, the
            // difference is not positive and the intent is not throttled.
            if ((null == intent || null == intent.getAction()) || newIntentTime > 0 && newIntentTime < 1000) {
                return;
            }
            lastNewIntentTime = System.currentTimeMillis();
            Bundle bundle = intent.getExtras();
            // An absent create_new_tab extra defaults to true, but an explicit false from the
            // sender is kept.
            if (bundle == null || !bundle.containsKey("create_new_tab")) {
                intent.putExtra("create_new_tab", true);
            }
            if (!isPopupShowing()) {
                launchHandler.handleIntent(intent, this, false);
                // switchTab acts only while the tab switcher is showing. Here it closes the
                // switcher onto the current tab, and dismissSearchView then removes any open
                // search view without animation.
                switchTab(TabManager.getInstance().getCurrentIndex(), false);
                dismissSearchView(false);
            }
            // Search intents and launch statistics are processed even when a splash blocked the
            // tab handling above.
            SearchIntentHandler.getInstance(AppContext.activity).handleIntent(intent);

            LaunchStats.trackAppReLaunch(intent);
            StatisticsUtil.trackLaunch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPauseImpl() {
        super.onPauseImpl();
        // getCurrentTabPage is called again for the call itself; both calls go through
        // homeRoot.getFrequentPage(false).
        if (null != getCurrentTabPage()) {
            getCurrentTabPage().pauseNewsView();
        }

        isResumed = false;
        // After the first pause the app no longer counts as a cold start. This turns on the
        // orientation override in setRequestedOrientation and skips the cold-start branches on a
        // later onCreate.
        AppContext.isColdStart = false;

        TabManager.getInstance().pauseBackgroundTabs();

        // Stop the cookie sync.
        if (syncing) {
            CookieSyncHelper.getCookieSyncManager().stopSync();
        }

        // The snapshot overlay is dropped, so a resume never shows a leftover snapshot.
        if (null != homeRoot) {
            if (snapshotView != null) {
                snapshotView.clearAnimation();
                homeRoot.removeView(snapshotView);
            }
        }

        if (null != getBottomBarManager()) {
            getBottomBarManager().hidePopup(false);
        }

        // An open tab switcher is closed onto the current tab when the activity pauses.
        if (isTabSwitcherShowing()) {
            switchTab(TabManager.getInstance().getCurrentIndex(), false);
        }
        MenuPopup.dismissFor(this);

        IntentRouter.onSessionStart();
        DottingInterceptData.dispatchDotting(null, null, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The thread priority is raised while the activity is started and restored in onStop. The
        // single-argument setThreadPriority applies to the calling thread, here the main thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);

        IntentRouter.onSessionPause();

        // Dismissing the splash and setting the field to null makes isPopupShowing false after the
        // activity has been stopped.
        if (popupManager != null) {
            popupManager.dismiss(true);
            popupManager = null;
        }
    }

    @Override
    protected boolean isActivityFullScreen() {
        return AppSettings.getInstance().getFullscreenState();
    }

    @Override
    protected void onResumeImpl() {
        super.onResumeImpl();
        ShareUtils.trace("BrowserActivity onResumeImpl s1");
        // The foreground time is stored before any other resume work.
        AppSettings.getInstance().setLastBrowserActivityForegroundTime(System.currentTimeMillis());
        isResumed = true;
        TabManager.getInstance().pauseCurrentTab();
        IntentRouter.onSessionStop();
        if (null != getBottomBarManager()) {
            getBottomBarManager().refresh();
        }

        if (null != searchView) {
            searchView.resume();
        }
        if (null != getCurrentTabPage()) {
            getCurrentTabPage().resumeNewsView();
        }
        // Reapplies the window brightness on every resume, since it may have changed while the
        // activity was in the background.
        updateWindowBrightness(ThemeManager.getInstance().isNightMode());

        // The current tab's original and current URLs are passed on only when a current tab
        // exists. On pause the same call gets nulls.
        if (TabManager.getInstance().getCurrentTab() != null)
            DottingInterceptData.dispatchDotting(TabManager.getInstance().getCurrentTab().getWebView().getOriginalUrl(), TabManager.getInstance().getCurrentTab().getWebView().getUrl(), false);

        if(GlobalState.getEnabled()){
            DisplayUtils.updateSystemBars(AppContext.activity);
        }

        ShareUtils.trace("BrowserActivity onResumeImpl s2");
    }

    @Override
    protected void onDestroyImpl() {
        // Makes the cleanup run only once, whether it is reached from this activity's own destroy
        // or from a newer instance's onCreate.
        if (destroyed) {
            return;
        }
        if (popupDialog != null) {
            popupDialog.dismissNow();
        }
        // CacheCleanTask is posted to the thread pool, so cache cleaning runs asynchronously and
        // may finish after this method returns.
        ThreadPoolManager.getInstance().post(new CacheCleanTask(this));

        AppSettings.getInstance().removeListener(settingsListener);

        DownloadController.getInstance().clearInstance();

        WarnUrlCache.getInstance().clear();

        DialogUtil.sessionsByClassName.remove(getClass().getName());

        LocationSingleton.getInstance().release();
        AppDownloadHelper.getInstance().clear();
        // Unregisters the download receiver and sets it to null. Errors from unregistering are
        // printed, not thrown.
        unregisterDownloadReceivers();

        if (null != getCurrentTabPage()) {
            getCurrentTabPage().destroyHomePage();
        }

        if (popupManager != null) {
            popupManager.dismiss(true);
            popupManager = null;
        }

        if (null != searchView) {
            searchView.destroy();
            searchView = null;
        }

        // Pending delayed tasks, such as download starts or the search restore, are discarded with
        // the handler.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        launchHandler = null;
        DownloadNotificationManager.displayState = DownloadState.invisible;

        MobileSafeHelper.getInstance().stopMobielRemoteService(this, -1);

        // The download database, notifications and icon database are closed together, and a
        // failure in any of them is printed.
        try {
            DownloadDatabase.closeDatabase(this);
            DownloadNotifier.getInstance().cancelAll(this);
            WebIconDatabase.getInstance().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is set before super.onDestroyImpl, so code reached from the superclass already
        // sees this instance as destroyed.
        destroyed = true;
        super.onDestroyImpl();
        // Every activity tracked by ActivityStackManager is destroyed after this one's own
        // teardown.
        ActivityStackManager.getInstance().destroyAll();

        CloudConfigSync.clearListeners();
        StorageVolumes.reset();
        IntentRouter.markPermanentNotify();
        // The field is set to null only if unregistering succeeds.
        if(null != favGuideReceiver){
            try {
                unregisterReceiver(favGuideReceiver);
                favGuideReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CacheRequestHelper.clearDiskCache();
        ThemeManager.getInstance().clearListeners();
    }

    public boolean isResumedFlag() {
        return isResumed;
    }

    public boolean getPendingFlag() {
        return pendingFlag;
    }

    public void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Mark the intent as coming from a restore.
        Intent intent = getIntent();
        // The framework calls this after onCreate has already handled the intent. Only code that
        // reads getIntent later sees from_restore.
        if (intent != null) {
            intent.putExtra("from_restore", true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1, 11 and 103 are handled here and never reach super. Any other code goes
        // to super, and every code except 2 also goes to QqShareHelper first.
        AppLogger.verboseFormatted("browserActivity_onActivityResult", "requestCode=" + requestCode + "@resultCode=" + resultCode);
        try {

            switch (requestCode) {
                case 1: {
                    if (data != null) {
                        DownloadParam downloadParam = data.getParcelableExtra("downloadParam");
                        if (null != downloadParam) {
                            // The download starts 150 ms later through mainHandler, after the
                            // returning activity has settled.
                            mainHandler.postDelayed(new DownloadStartTask(this,downloadParam), 150L);
                        }
                    }
                    break;
                }
                //语音搜索结果
                case 11: {
                    if (resultCode == RESULT_OK) {
                        String urlStr = data.getStringExtra("results_recognition");
                        // The recognised speech text is turned into a search URL through
                        // SearchBarManager and opened in the current tab.
                        String url = SearchBarManager.getInstance().buildSearchUrl(urlStr, 1001);
                        TabManager.getInstance().openUrl(url, false);
                        return;
                    }
                    break;
                }
                // 悬浮窗权限设置返回
                case 103: {
                    if (overlayPermissionHandler != null) {
                        // The settings screen's result code is not used. Permission is checked
                        // again directly, and this request is only ever started at API 23 or
                        // later, where canDrawOverlays exists.
                        if (Settings.canDrawOverlays(this)) {
                            //6.0以上，已授权悬浮权限
                            overlayPermissionHandler.confirm();
                        } else {
                            //6.0以上，未授权
                            overlayPermissionHandler.cancel();
                        }
                        overlayPermissionHandler = null;
                    }
                    break;
                }
                default: {
                    if (requestCode != 2) {
                        QqShareHelper.onActivityResult(requestCode, resultCode, data);
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThemeChanged(ThemeModel themesModel) {
        super.onThemeChanged(themesModel);
        // Tab backgrounds are refreshed after the superclass applies the new theme.
        TabBackgroundManager.refreshAll();
    }

    public void setKeepScreenState(boolean is) {
        // The flag is only forwarded to FrequentVisitHelper.reloadAsync; nothing here changes
        // whether the screen stays on.
        FrequentVisitHelper.reloadAsync(is);
    }

    @Override
    protected void contentBgThemeChanged() {
    }

    @Override
    public void changeFullScreen(boolean isFullScreen){
        super.changeFullScreen(isFullScreen);
        TabBackgroundManager.refreshAll();
    }

    @Override
    public void onItemChanged(int position, Object item) {
        ToastManager.getInstance().showMessage(this, position);
    }

    @Override
    public void onItemSelected(Object item) {
        ToastManager.getInstance().showToast(this, R.string.string_7f090031);
    }

    public void handleBackExit(boolean incIntent) {
        // With false, the browser exits at once. With true, it either uses the press-twice rule or
        // shows the exit-clean dialog, depending on the exit-no-remind setting.
        if (incIntent) {
            if (AppSettings.getInstance().isExitNoRemind()) {
                // 退出浏览器不提示
                long now = System.currentTimeMillis();
                AppLogger.verboseFormatted("BrowserActivity", lastBackPressTime + ", " + now);
                // Example: a press at 10000 ms starts the window. A press at 11500 ms is 1500 ms
                // later, under 2000, so the browser exits and the time is reset to 0. A press at
                // 12500 ms would instead start a new window.
                if (0 == lastBackPressTime) {
                    lastBackPressTime = now;
                    ToastManager.getInstance().showToast(this, R.string.enter_again_exit);
                    BrowserUtils.prepareExit(this);
                } else {
                    if (now - lastBackPressTime < 2000) {
                        lastBackPressTime = 0;
                        BrowserUtils.exitBrowser(this);
                    } else {
                        lastBackPressTime = now;
                        ToastManager.getInstance().showToast(this, R.string.enter_again_exit);
                        BrowserUtils.prepareExit(this);
                    }
                }
            } else {
                // The dialog may be null. Both exceptions and errors thrown while showing it are
                // caught, so a failed dialog does not crash the back press.
                Dialog exitDialog = DialogUtil.createExitCleanDialog(this, (DialogInterface.OnDismissListener) null);
                if (null != exitDialog) {
                    try {
                        exitDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            BrowserUtils.exitBrowser(this);
        }
    }

    /*
     * To handle. key DOWN events
     */
    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only the first menu key down starts tracking. That is what lets onKeyUp check
        // isTracking, and repeats are left unhandled.
        int repeatCount = event.getRepeatCount();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: {
                if (repeatCount == 0) {
                    event.startTracking();
                    return true;
                }
                return false;
            }
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys count as handled only when canScrollWithVolume allows page
                // scrolling. Otherwise they fall through to the system volume handling.
                return canScrollWithVolume();
            default:
                return false;
        }
    }

    /*
     * To handle KEY UP events
     */
    private boolean handleKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_MENU: {
                // A cancelled menu key up is consumed without action. An uncancelled one opens the
                // bottom menu through dispatch only when no search view is showing and the tab
                // page is not busy, and it is consumed either way.
                if (event.isCanceled()) {
                    return true;
                } else if (!isSearchViewShowing() && !isTabPageBusy()) {
                    KeyboardUtil.hideKeyboard(this, homeRoot);
                    if (null != getBottomBarManager()) {
                        getBottomBarManager().dispatch(65536006, new Object[0]);
                    }
                    return true;
                }
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
                if (currentTab != null) {
                    if (AppSettings.getInstance().isVoiceSwitch() && !UrlHelper.isNewTabUrl(currentTab.getCurrentUrl())) {
                        CustomWebView webView = TabManager.getInstance().getCurrentTab().getWebView();
                        // Scroll position is read from the system web view when that mode is on,
                        // but the animation always drives scrollY on the wrapping CustomWebView.
                        int newUpY = 0;
                        int pageHeight = 0;
                        if (QwSdkManager.useSystemWebView()) {
                            pageHeight = webView.getSystemWebView().getScrollY();
                        } else {
                            pageHeight = webView.getScrollY();
                        }
                        // Scrolls up by three quarters of the screen height and stops at the top.
                        // Example: scrollY 500 on a 1920-pixel screen gives 500 - 1440 = -940,
                        // which is clamped to 0.
                        newUpY = pageHeight - ShareUtils.getScreenHeight(this) * 3 / 4;
                        newUpY = newUpY < 0 ? 0 : newUpY;

                        ObjectAnimator webAnimator = ObjectAnimator.ofInt(webView, "scrollY", pageHeight, newUpY);
                        webAnimator.setInterpolator(new LinearInterpolator());
                        // The scroll is a 200 ms linear animation.
                        webAnimator.setDuration(200).start();
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
                if (currentTab != null) {
                    if (AppSettings.getInstance().isVoiceSwitch() && !UrlHelper.isNewTabUrl(currentTab.getCurrentUrl())) {
                        CustomWebView webView = TabManager.getInstance().getCurrentTab().getWebView();
                        // Scrolls down only while the page can still scroll further, with no clamp
                        // at the bottom. Example: 500 + 1440 = 1940.
                        if (webView.canScrollVertically(1)) {
                            int newDownY = 0;
                            int pageHeight = 0;
                            if (QwSdkManager.useSystemWebView()) {
                                pageHeight = webView.getSystemWebView().getScrollY();
                            } else {
                                pageHeight = webView.getScrollY();
                            }
                            newDownY = pageHeight + ShareUtils.getScreenHeight(this) * 3 / 4;
                            ObjectAnimator webAnimator = ObjectAnimator.ofInt(webView, "scrollY", pageHeight, newDownY);
                            webAnimator.setInterpolator(new LinearInterpolator());
                            webAnimator.setDuration(200).start();
                        }
                    }
                }
                break;
            }
        }
        // Volume key ups return false, so the activity's onKeyUp still offers them to the
        // superclass.
        return false;
    }

    public void handleBackKey() {
        // Follows the same order as onBackPressed's first steps, but closes the tab switcher
        // without animation and never exits. It checks neither the splash nor backBlocked here,
        // though switchTabFull itself respects backBlocked.
        if (!dismissFrequentPage() && !dismissFrequentPageFull()) {
            if (isTabSwitcherShowing()) {
                switchTabFull(TabManager.getInstance().getCurrentIndex(), false, false, false);
            } else {
                dismissSearchViewIfShowing();
            }
        }
    }

    /**
     * May scroll webpage when volume key pressed.
     *
     * @return true if handled.
     */
    private boolean canScrollWithVolume() {
        BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
        // Requires the volume-scroll setting, a current tab showing a real page, a resumed
        // activity and GlobalState being disabled.
        return AppSettings.getInstance().isVoiceSwitch() && currentTab != null && !UrlHelper.isNewTabUrl(currentTab.getCurrentUrl()) && AppContext.activity.isResumedFlag() && !GlobalState.getEnabled();
    }

    /**
     * Closes the topmost open UI layer, or exits when none is open.
     */
    @Override
    public void onBackPressed() {
        if (isPopupShowing()) {
            return;
        }

        if (dismissFrequentPage()) {
            return;
        }

        if (dismissFrequentPageFull()) {
            return;
        }

        // The frequent-page edit mode and folder can still be closed while back is blocked. Only
        // the layers checked after this point are blocked.
        if (backBlocked) {
            return;
        }

        if (isTabSwitcherShowing()) {
            // The branches below are tried in order. An empty branch body means the back press was
            // consumed by the call in its condition.
            switchTab(TabManager.getInstance().getCurrentIndex(), false);
        } else if (dismissSearchViewIfShowing()) {
        } else if (getBottomBarManager() != null && getBottomBarManager().hideMenu()) {
        } else if (isTabPageBusy() && getCurrentTabPage().handleBackPressed()) {
            return;
        } else {
            PageCallback panel = getFrequentPanelDefault();
            if (null == panel) {
                BrowserTab tab = TabManager.getInstance().getCurrentTab();
                // With no default panel, the exit path runs when there is no tab, the tab cannot
                // go back, or the panel fetched with true is not loading.
                if (null == tab || !tab.canGoBack() || !getFrequentPanel(true).isLoading()) {
                    handleBackExit(true);
                }
            } else {
                // While the panel is loading, the back press is consumed without exiting.
                if (panel.isLoading()) {
                } else {
                    handleBackExit(true);
                }
            }
        }
    }

    private boolean dismissFrequentPage() {
        // Returns whatever setEditMode(false) reports, and onBackPressed treats true as having
        // consumed the press.
        if (null != getCurrentTabPage() && null != getCurrentTabPage().getFrequentPageView())
            return getCurrentTabPage().getFrequentPageView().setEditMode(false);
        return false;
    }

    private boolean dismissFrequentPageFull() {
        // Like dismissFrequentPage, but uses dismissFolder's result.
        if (null != getCurrentTabPage() && null != getCurrentTabPage().getFrequentPageView())
            return getCurrentTabPage().getFrequentPageView().dismissFolder(false, true, true);
        return false;
    }

    public final boolean isTabPageBusy() {
        return homeRoot.getTabPageFlipper().isBusy();
    }

    public void showSnapshot(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored, and no snapshot is shown while a splash is
        // showing.
        if (bitmap == null || bitmap.isRecycled() || isPopupShowing()) {
            return;
        }
        // The single overlay is removed from homeRoot before being shown again, so it is never
        // attached twice.
        if (snapshotView == null) {
            snapshotView = new SnapshotView(this);
        } else {
            snapshotView.clearAnimation();
            homeRoot.removeView(snapshotView);
        }
        snapshotView.show(bitmap, homeRoot);
    }

    /**
     * 用来处理Intent转发
     * @param intent
     */
    public void launchIntent(Intent intent){
        startActivity(intent);
    }

    /**
     * 返回侧边栏显示状态
     * @return true - 显示中，false - 未显示
     */
    public boolean isSidebarShowing() {
        return overflowMenu != null && overflowMenu.isShowing();
    }

    /**
     * 显示侧边栏
     */
    public void showSidebar() {
        if (overflowMenu == null) {
            overflowMenu = new FindToolbarController(this);
        }
        overflowMenu.show();
    }

    /**
     * 侧边栏显示时将其隐藏
     */
    private void dismissOverflowMenuIfShown() {
        if (overflowMenu != null && overflowMenu.isShowing()) {
            overflowMenu.hide();
        }
    }

    @Override
    public ContentResolver getContentResolver() {
        // Every content resolver request on this activity uses the application context's resolver.
        return getApplicationContext().getContentResolver();
    }

    private void ensureTabSwitcher() {
        if (tabSwitcher == null) {
            tabSwitcher = new TabSwitcherRoot(this);
        }
    }

    public boolean isTabSwitcherShowing() {
        // The switcher counts as showing while it is attached. Hiding it only ends once it has
        // been detached from homeRoot.
        return (getTabSwitcher() != null) && (getTabSwitcher().getParent() != null);
    }


    public boolean isPopupShowing() {
        return (popupManager != null) && popupManager.isShowing();
    }

    public SplashView getPopupManagerInstance() {
        return popupManager;
    }

    private TabSwitcherRoot getTabSwitcher() {
        return tabSwitcher;
    }

    private int getTopInset(BrowserTab tab) {
        // The top inset is the status bar height on a portrait notch screen, or when not in
        // fullscreen with a translucent status bar. Otherwise it is 0.
        if (NotchUtil.isNotchPortrait(this) || (!AppSettings.getInstance().getFullscreenState() && DisplayUtils.hasTranslucentStatusBar())) {
            return DisplayUtils.getStatusBarHeight(this);
        } else {
            return 0;
        }
    }

    private int getBottomInset(BrowserTab tab) {
        // A web page in fullscreen has no bottom inset. Otherwise the inset is the bottom menu
        // bar's height, and 0 when there is no bar.
        if (!UrlHelper.isNewTabUrl(tab.getCurrentUrl()) && AppSettings.getInstance().getFullscreenState()) {
            return 0;
        } else {
            View bottomBar = (AppContext.activity.getBottomBarManager() != null) ? AppContext.activity.getBottomBarManager().getBottomMenuBar() : null;
            return (bottomBar != null) ? bottomBar.getHeight() : 0;
        }
    }

    public Rect getContentRect(BrowserTab tab) {
        // Example: a 1080x1920 root with a 63-pixel status bar and a 144-pixel bottom bar gives
        // Rect(0, 63, 1080, 1776). With no homeRoot the result is an empty Rect.
        Rect r = new Rect();
        if (homeRoot != null)
            r.set(0, getTopInset(tab), homeRoot.getWidth(), homeRoot.getHeight() - getBottomInset(tab));

        return r;
    }

    public void showTabSwitcher() {
        // Does nothing when the switcher is already showing or back is blocked.
        if (isTabSwitcherShowing() || backBlocked) {
            return;
        }
        if (null != getCurrentTabPage()) {
            getCurrentTabPage().notifyNewsFocus();
        }
        ensureTabSwitcher();
        // The current tab is paused, and created first if missing, before the switcher covers it.
        TabManager.getInstance().getCurrentTabOrCreate(true).onPause();

        homeRoot.addView(getTabSwitcher());

        if (getBottomBarManager() != null) {
            getBottomBarManager().getBottomMenuBar().bringToFront();
        }

        // The bottom bar is raised first and the switcher after it, so the switcher ends up on
        // top.
        getTabSwitcher().bringToFront();
        getTabSwitcher().addListener(new TabPageFlipAnimator(this));
        getTabSwitcher().show(homeRoot);
        if (null != getCurrentTabPage()) {
            getCurrentTabPage().notifyNewsFocus();
        }

        // Locks the orientation to the sensor variant of the current one while the switcher is
        // open. Example: portrait becomes SENSOR_PORTRAIT.
        setRequestedOrientation(((this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public boolean switchTab(int index, boolean isNew) {
        // Always animated, never closes all tabs.
        return switchTabFull(index, isNew, false, true);
    }

    public boolean switchTabFull(int index, boolean isNew, boolean closeAll,  boolean animated  ) {
        // Acts only while the switcher is showing and back is not blocked, and returns false
        // otherwise. This lets onNewIntent and onPauseImpl call it without checking first.
        if (isTabSwitcherShowing() && !backBlocked) {
            if (closeAll) {
                TabManager.getInstance().closeAllTabs();
            } else if (isNew) {
                TabManager.getInstance().createTabAt(index, true, true);
            } else {
                BrowserTab tab = TabManager.getInstance().getTabAt(index);
                // An index with no tab falls back to the current tab, which is created if there is
                // none.
                if (tab == null) {
                    TabManager.getInstance().getCurrentTabOrCreate(true);
                } else {
                    TabManager.getInstance().selectTab(tab);
                }
            }
            if (getBottomBarManager() != null) {
                getBottomBarManager().getBottomMenuBar().bringToFront();
            }
            getTabSwitcher().bringToFront();
            TransitionCallback callback = new TabPageFadeAnimator(this, animated);
            if (animated) {
                getTabSwitcher().addListener(callback);
                // Passes true when all tabs were closed or a tab was created, so the switcher
                // refreshes its tab display.
                getTabSwitcher().refreshTab(closeAll || isNew, homeRoot);
            } else {
                // Without animation, the fade callback's show and hide steps run immediately, one
                // after the other.
                callback.onShow();
                callback.onHide();
            }
            return true;
        }
        return false;
    }

    public void hideTabSwitcher() {
        // Does nothing when the switcher is not showing or back is blocked.
        if (!isTabSwitcherShowing() || backBlocked) {
            return;
        }
        ensureTabSwitcher();
        getTabSwitcher().addListener(new TabSwitchAnimator(this));
        getTabSwitcher().hide(homeRoot);
    }

    public void initSearchView() {
        if (searchView == null) {
            searchView = new SearchBar(this);
            // The view is built once. If its content has no size yet, it is measured at exactly
            // homeRoot's measured size and laid out over homeRoot's bounds. Example: a root
            // measured at 1080x1920 gives content of 1080x1920.
            View content = searchView.getContentView();
            // 尚未布局时先按根视图测量布局一次
            if (content.getHeight() == 0 || content.getWidth() == 0) {
                content.measure(View.MeasureSpec.makeMeasureSpec(homeRoot.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(homeRoot.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                content.layout(homeRoot.getLeft(), homeRoot.getTop(), homeRoot.getRight(), homeRoot.getBottom());
            }
        }
    }

    public SearchBar getSearchView() {
        return searchView;
    }

    public boolean isSearchViewShowing() {
        // The search view is showing exactly while its content view has a parent.
        return (getSearchView() != null) && (getSearchView().getContentView()
                .getParent() != null);
    }

    public boolean dismissSearchViewIfShowing() {
        if (isSearchViewShowing()) {
            // With a search layout and a non-zero current engine, the view only refreshes its
            // search type and stays open. It still returns true, so back is consumed.
            if (getSearchView().getSearchLayout() != null && SearchBarManager.getCurrentEngine() != 0) {
                getSearchView().refreshSearchType();
            } else {
                dismissSearchView(false);
            }
            return true;
        }
        return false;
    }

    public boolean dismissSearchView(boolean animated) {
        if (!isSearchViewShowing()) {
            return false;
        }
        // Returns false when nothing is showing, and true otherwise.
        getSearchView().prepareDismiss(true);
        View content = getSearchView().getContentView();
        if (animated) {
            // The animated path fades from 1.0 to 0.1 over 400 ms and keeps the end state. The
            // content stays attached here; only the other path removes it directly.
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.1F);
            animation.setFillAfter(true);
            animation.setDuration(400L);
            animation.setAnimationListener(new RemoveViewAnimationListener(this, content));
            content.startAnimation(animation);
        } else {
            // The typed text is cleared before the view is detached, and the tab page flipper is
            // made visible again.
            CustomEditText editText = (CustomEditText) content.findViewById(R.id.id_7f1002e4);
            if (editText != null && editText.getText().length() > 0) {
                editText.getText().clear();
            }
            homeRoot.removeView(content);
            homeRoot.getTabPageFlipper().setVisibility(View.VISIBLE);
        }
        // The keyboard is hidden only when a focused view with a window token exists.
        if (AppContext.activity.getCurrentFocus() != null && AppContext.activity.getCurrentFocus().getWindowToken() != null) {
            KeyboardUtil.hideKeyboard(AppContext.activity, AppContext.activity.getCurrentFocus());
        }
        return true;
    }


    public void showSearch(final TransitionType transition, SearchEntry entry, SearchScene scene) {
        showSearchWithQuery(transition, null, entry, scene);
    }

    public void showSearchWithQuery(final TransitionType transition, final String query, SearchEntry entry, SearchScene scene) {
        StatisticsUtil.trackEvent(AppContext.appContext, "SearchBoot_show");
        // Display the search manager
        if (homeRoot != null) {
            // The search view is built on first use. Top-word searches show the given query, and
            // other scenes copy the current page's search bar text.
            if (getSearchView() == null) {
                initSearchView();
            }
            if (SearchScene.TOPWORD.equals(scene)) {
                searchView.setSuggestSearchWord(query);
            } else if (getCurrentTabPage() != null) {
                searchView.setSuggestSearchWord(getCurrentTabPage().getSearchBarText());
            }
            BottomBarManager bottombarmanager = AppContext.activity.getBottomBarManager();
            if (null != bottombarmanager) {
                bottombarmanager.hidePopup(true);
            }
            View content = getSearchView().getContentView();

            // An already attached content view is removed first, so repeated calls never add it to
            // homeRoot twice.
            if (content.getParent() != null) {
                homeRoot.removeView(content);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            homeRoot.addView(content, params);
            Animation animation = null;
            // Fade runs from 0.1 to 1.0 over 400 ms, and slide enters from the right over 300 ms
            // with deceleration. Any other transition gets no animation.
            if (transition == TransitionType.Fade) {
                animation = new AlphaAnimation(0.1F, 1.0F);
                animation.setDuration(400L);
            } else if (transition == TransitionType.Slide) {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
                animation.setDuration(300L);
                animation.setInterpolator(new DecelerateInterpolator());
            }
            if (null != animation) {
                animation.setAnimationListener(new TabFlipAnimationListener(this));
                content.startAnimation(animation);
            } else {
                // Without animation, entry must not be null. The THIRD entry posts
                // PendingTabRestoreTask after 150 ms, and any other entry focuses the input
                // immediately. In both cases the flipper underneath is hidden.
                if (entry.equals(SearchEntry.THIRD)) {
                    mainHandler.postDelayed(new PendingTabRestoreTask(this), 150L);
                } else {
                    dismissSearchViewNow();
                }
                homeRoot.getTabPageFlipper().setVisibility(View.INVISIBLE);
            }
            if (null != getCurrentTabPage()) {
                getCurrentTabPage().notifyNewsFocus();
            }

            // The entry and scene are passed to the search view last, after its content is
            // attached.
            getSearchView().setSearchScene(entry, scene);
        }
    }

    private void dismissSearchViewNow() {
        // Despite its name, this only focuses the search input, and only when no splash is
        // showing.
        if (!isPopupShowing())
            getSearchView().focusInput();
    }

    public void showSearchWithUrl(String url, SearchScene scene) {
        BrowserTab currentTab = TabManager.getInstance().getCurrentTabOrCreate(true);
        String existTabUrl = currentTab.getCurrentUrl();
        String hint = currentTab.getTitle();
        // Example: a tab at some URL titled "News" with an empty url argument gives preloaded
        // false, the tab's URL as hint content and "News" as the hint. On a new-tab page the hint
        // content is empty.
        boolean preloaded = !TextUtils.isEmpty(url);
        if (preloaded)
            hint = url;
        if (AppContext.activity.getSearchView() == null) {
            AppContext.activity.initSearchView();
        }
        String hintContent = UrlHelper.isNewTabUrl(existTabUrl) ? "" : existTabUrl;
        getSearchView().updateHintText(preloaded, hintContent, hint);

        // Uses no transition and the URLBAR entry, so showSearchWithQuery focuses the input
        // straight away.
        showSearch(TransitionType.None, SearchEntry.URLBAR, scene);
    }

    public void openSoSearch() {
        // Builds cookie values from the window id, device, channel and network helpers and writes
        // them for the search domain through CookieUtils.
        CookieParams params = new CookieParams();
        params.put("__wid", ScreenUtils.getWid());
        params.put("m1", SystemUtils.getM1(this));
        params.put("chl", ScreenUtils.getChannel());
        params.put("bv", "3.0.3");
        params.put("nid", SystemUtils.getNid());
        CookieUtils.setCookies(this, "so.com", params);
    }

    public void openHaosouSearch() {
        // Same cookie values as openSoSearch, minus the window id, written for a second domain.
        CookieParams params = new CookieParams();
        params.put("m1", SystemUtils.getM1(this));
        params.put("chl", ScreenUtils.getChannel());
        params.put("bv", "3.0.3");
        params.put("nid", SystemUtils.getNid());
        CookieUtils.setCookies(this, "haosou.com", params);
    }

    public void openMobileSearch() {

        // With a known location, its cookie values go to both search domains. Without one, a
        // SyncStateListener is kept as pendingCallback and a location request is started.
        if (LocationSingleton.getInstance().getLocationHelper().getLastLocation() != null) {
            CookieUtils.setCookies(this, "m.so.com",
                    LocationSingleton.getInstance().getLocationHelper().getCookieParams(false));
            CookieUtils.setCookies(this, "m.map.so.com",
                    LocationSingleton.getInstance().getLocationHelper().getCookieParams(false));
        } else {
            pendingCallback = new SyncStateListener(this);
            LocationSingleton.getInstance().getLocationHelper().setCallback(pendingCallback);
            LocationSingleton.getInstance().getLocationHelper().requestLocation();
        }
    }

    public void runPendingCallback() {
        // The task is posted only while a pending callback is set; this method does not clear the
        // callback itself.
        if (pendingCallback != null) {
            mainHandler.post(new ClearSearchTask(this));
        }
    }

    private void searchSoWithNetType(boolean netflag) {
        // Writes a single net-type cookie, "wifi" or "non-wifi", for the search domain.
        CookieParams params = new CookieParams();
        params.put("360_mse_nettype", netflag ? "wifi"
                : "non-wifi");
        CookieUtils.setCookies(this, "so.com", params);
    }

    @Override
    public boolean isDestroyed() {
        // Overrides the framework's isDestroyed to report this class's own flag. It turns true
        // once onDestroyImpl cleanup has run, which may be earlier than the framework's own
        // destroy.
        return destroyed;
    }
    /** Night mode dims the window to the night brightness unless the user keeps the system one. */
    private void updateWindowBrightness(boolean nightMode) {
        // The night brightness applies only in night mode with the change tip turned off. Every
        // other case resets the window brightness.
        if (nightMode && !AppSettings.getInstance().isShowNightModeChangeTip()) {
            BrowserUtils.setBrightness(this, false, AppSettings.getInstance().getNightModeBrightness());
        } else {
            BrowserUtils.resetBrightness(this);
        }
    }
    // Accessors for the helper classes that work on this activity.
    public static HomeRootView getHomeRootOf(BrowserActivity activity) {
        return activity.homeRoot;
    }

    public static TabSwitcherRoot getTabSwitcherOf(BrowserActivity activity) {
        return activity.getTabSwitcher();
    }

    public static void setBackBlocked(BrowserActivity activity, boolean blocked) {
        // Lets helper classes block and unblock back handling and tab-switcher changes; see
        // backBlocked.
        activity.backBlocked = blocked;
    }

    public static void initStartupTasksFor(BrowserActivity activity) {
        // The only route in this class to initStartupTasks; initDeferredTasksFor plays the same
        // role for initDeferredTasks.
        activity.initStartupTasks();
    }

    public static void initDeferredTasksFor(BrowserActivity activity) {
        activity.initDeferredTasks();
    }

    public static boolean isResumedOf(BrowserActivity activity) {
        return activity.isResumed;
    }

    public static void reportNetType(BrowserActivity activity, boolean wifi) {
        activity.searchSoWithNetType(wifi);
    }

    public static void dismissOverflowMenu(BrowserActivity activity) {
        activity.dismissOverflowMenuIfShown();
    }

    public static boolean wasDestroyed(BrowserActivity activity) {
        return activity.destroyed;
    }

    public static void hideSearchViewFor(BrowserActivity activity) {
        // Runs dismissSearchViewNow, which focuses the search input; it does not remove the search
        // view.
        activity.dismissSearchViewNow();
    }

    public static void showPopupDialogFor(BrowserActivity activity) {
        activity.showPopupDialog();
    }

    public static void setPopupDialog(BrowserActivity activity, FavouriteLoginPopup popup) {
        activity.popupDialog = popup;
    }

    public static SplashView getPopupManager(BrowserActivity activity) {
        return activity.popupManager;
    }

    public static void setPopupManager(BrowserActivity activity, SplashView popupManager) {
        activity.popupManager = popupManager;
    }
    public void openSearch(TransitionType transition, SearchEntry entry, SearchScene scene) {
        showSearch(transition, entry, scene);
    }

    public void openSearch(TransitionType transition, String query, SearchEntry entry, SearchScene scene) {
        showSearchWithQuery(transition, query, entry, scene);
    }

    public void openSearchBar(String url, SearchScene scene) {
        showSearchWithUrl(url, scene);
    }

    public Rect getTabRect(BrowserTab tab) {
        // Same rectangle as getContentRect.
        return getContentRect(tab);
    }

    public boolean switchToTabAt(int index, boolean isNew) {
        return switchTab(index, isNew);
    }

    /**
     * Passes every flag straight to switchTabFull, so it also does nothing unless the switcher is
     * showing.
     */
    public boolean closeTabs(int index, boolean isNew, boolean closeAll, boolean animated) {
        return switchTabFull(index, isNew, closeAll, animated);
    }

    public void startIntent(Intent intent) {
        launchIntent(intent);
    }

    /**
     * Same result and side effects as confirmOverlayPermission.
     */
    public boolean requestOverlayPermission(QwResultHandler resultHandler) {
        return confirmOverlayPermission(resultHandler);
    }

    public HomeRootView getMainView() {
        return homeRoot;
    }

    /** The new-tab page view that holds the home content. */
    public TopBarLayout getContentContainer(boolean create) {
        return homeRoot.getRecentPage(create);
    }

    public HomePageView getCurrentPage() {
        return getCurrentTabPage();
    }

    public BrowserTab getCurrentTab() {
        return TabManager.getInstance().getCurrentTab();
    }

    /**
     * True whenever TabManager has a current tab; no tab is created here.
     */
    public boolean hasCurrentTab() {
        return TabManager.getInstance().getCurrentTab() != null;
    }

    /** Hides the search bar; showing it goes through showSearch. */
    public void setSearchBarVisible(boolean visible) {
        if (!visible) {
            dismissSearchView(false);
        }
    }

    public boolean isShowingHomePage() {
        // False before homeRoot exists; otherwise asks the tab page flipper.
        return homeRoot != null && homeRoot.getTabPageFlipper().isOnHomeView();
    }
    /** Runs a bottom menu event, the way a menu item does. */
    public Object sendEvent(int event, Object... params) {
        // Returns null without dispatching when there is no bottom bar manager.
        return getBottomBarManager() == null ? null : getBottomBarManager().dispatch(event, params);
    }

    public void closeMenu() {
        if (getBottomBarManager() != null) {
            getBottomBarManager().hidePopup(false);
        }
    }
    /** The search page asks this for the text typed in the search bar; null before the bar exists. */
    public BaseUi getBaseUi() {
        // Returns this activity only once searchView exists, which protects getSearchBarText from
        // a null search view.
        return searchView == null ? null : this;
    }

    @Override
    public String getSearchBarText() {
        // Requires an existing search view. Returns null when the edit text is not found in its
        // content.
        CustomEditText editText = (CustomEditText) getSearchView().getContentView().findViewById(R.id.id_7f1002e4);
        return editText == null ? null : editText.getText().toString();
    }
    /** Leaves the search view and shows the current tab's page. */
    public void showBrowserPage() {
        dismissSearchView(false);
        // getCurrentTabOrCreate(true) makes sure a tab exists for the flipper to show.
        homeRoot.getTabPageFlipper().setCurrentTab(TabManager.getInstance().getCurrentTabOrCreate(true));
    }
}
