/*
 * Embeds a video news portal in a host layout and configures it from XML attributes. The
 * three-argument constructor copies those attributes into a SceneConfig and into per-scene
 * registries, but only when a positive scene is given. Attaching to a window then builds the UI
 * once through VideoPortalViewHelper and registers the view for scene, theme and city-list
 * callbacks. The host must forward its activity lifecycle through the callOn* methods, which
 * record activityStatus and drive stats, ads and delayed loads. A handler ticks handleTimer, which
 * broadcasts timer events and counts visible time; showNews uses the same visibility test.
 */
package com.qihoo360.newssdk.exportui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.page.CityListActivity;
import com.qihoo360.newssdk.page.helper.VideoPortalViewHelper;
import com.qihoo360.newssdk.page.sync.ActivityResultSync;
import com.qihoo360.newssdk.page.sync.SceneControlInterface;
import com.qihoo360.newssdk.page.sync.SceneStatusSync;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;

import java.util.List;

import unnamed.AdModeType;
import unnamed.ChannelManager2;
import unnamed.NewsExportHelper;
import unnamed.NewsSdkStatus;
import unnamed.NewsShowListener;
import unnamed.LayoutIds2;
import unnamed.NewsSdkResourceIds;
import unnamed.PageStatsTracker;
import unnamed.PushDialogHelper;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.TimeCalcManager;
import unnamed.VideoAdManager;
import unnamed.VideoPortalHandler;
import unnamed.VideoPortalLoadRunnable;
import unnamed.ViewCache;
import unnamed.ViewModeRegistry;

public class VideoEmbedPortalView extends LinearLayout implements ActivityResultSync.IActivityResult, SceneControlInterface,
        NewsShowListener, ThemeChangeListener4 {
    private static final boolean debugEnabled = SdkParams.isDebug();

    /**
     * Per instance, set when this view is constructed with a scene above 0.
     */
    private int themeId;
    /**
     * Handler bound to this view. startInner queues its first message 10 seconds after start, and
     * callOnResume posts the delayed load runnable on it.
     */
    private final VideoPortalHandler timerHandler = new VideoPortalHandler(this);

    private VideoPortalViewHelper portalHelper;
    /**
     * Static, so the last instance constructed with a scene above 0 decides the title
     * position for every portal.
     */
    private static int titleShowPercent;
    private boolean innerStarted = false;
    private boolean attrsLoaded = false;
    private String channel;
    private final SceneConfig sceneParams = new SceneConfig();

    /**
     * Per instance, so the one-in-six cadence in handleTimer counts only this portal's ticks.
     */
    private int timerTick = 0;
    /**
     * Lifecycle stage recorded by the callOn* methods: 1 created, 2 paused, 3 resumed, 4
     * destroyed, and 0 until the host calls any of them. Values 2 and 4 stop time counting and
     * push dialogs.
     */
    private int activityStatus = 0;
    /**
     * Compared with 1 in handleTimer and showNews, and only when focus is supported; it starts at
     * 0.
     */
    private int focusStatus = 0;
    /**
     * These one-shot guards let callOnResume start the scene and sync ad config at most once per
     * instance. mediaRequested is changed only through setMediaRequested, and while it is false
     * each resume posts the delayed load.
     */
    private boolean videoAdStarted = false;
    private boolean mediaRequested = false;
    private boolean adStarted = false;

    /**
     * Builds an empty layout with no scene; attrsLoaded stays false, so attaching this view never
     * starts the portal.
     */
    public VideoEmbedPortalView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public VideoEmbedPortalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEmbedPortalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, NewsSdkResourceIds.NewsSDKAttr);

        // Defaults used when an attribute is absent; the 7200 seconds for refresh and cache
        // cleaning equal the 60 * 120 defaults passed below.
        int scene = 0;
        int subscene = 0;
        String channel = null;
        int refer_scene = 0;
        int refer_subscene = 0;
        int scene_title_pos = 100;
        int scene_theme = -1;
        boolean enable_pull_to_refresh = true;
        boolean enable_inview_searchbar = false;
        boolean force_hide_ignore_button = false;
        boolean force_jump_video_detail = false;
        boolean force_show_on_top = false;
        boolean force_show_fullscreen = false;
        boolean enable_no_image_mode = false;
        int custom_view_width = 0;
        boolean force_ignore_padding = false;
        String customStyle = null;
        boolean support_return_home = false;
        int auto_refresh_time = 7200;
        int clean_cache_time = 7200;

        scene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene, 0);
        subscene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_subscene, 0);
        channel = a.getString(NewsSdkResourceIds.NewsSDKAttr_newssdk_channel);

        refer_scene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_refer_scene, 0);
        refer_subscene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_refer_subscene, 0);

        scene_title_pos = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_title_pos, 100);
        scene_theme = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme, -1);

        enable_pull_to_refresh = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_pull_to_refresh, true);
        enable_inview_searchbar = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_inview_searchbar, false);
        force_hide_ignore_button = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_hide_ignore_button, false);
        force_jump_video_detail = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_jump_video_detail, false);
        force_show_on_top = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_on_top, false);
        force_show_fullscreen = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_fullscreen, false);
        enable_no_image_mode = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_no_image_mode, false);
        custom_view_width = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_custom_view_width, 0);
        force_ignore_padding = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_ignore_padding, false);
        customStyle = a.getString(NewsSdkResourceIds.NewsSDKAttr_newssdk_custom_stype);
        support_return_home = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_support_return_home, false);
        auto_refresh_time = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_auto_refresh_time, 60 * 120);
        clean_cache_time = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_clean_cache_time, 60 * 120);

        // A scene of 0 or less leaves every field at its default and attrsLoaded false, so the
        // view stays empty.
        if (scene > 0) {
            sceneParams.scene = scene;
            sceneParams.subscene = subscene;

            sceneParams.referScene = refer_scene;
            sceneParams.referSubscene = refer_subscene;

            // The root scene starts out as the scene itself.
            sceneParams.rootScene = scene;
            sceneParams.rootSubscene = subscene;

            sceneParams.enablePullToRefresh = enable_pull_to_refresh;
            sceneParams.enableInviewSearchbar = enable_inview_searchbar;

            sceneParams.customViewWidth = custom_view_width;
            sceneParams.forceIgnorePadding = force_ignore_padding;

            sceneParams.supportReturnHome = support_return_home;

            sceneParams.autoRefreshTime = auto_refresh_time;
            sceneParams.cleanCacheTime = clean_cache_time;

            // An empty or missing custom style falls back to "portal".
            if (TextUtils.isEmpty(customStyle)) {
                sceneParams.sceneStyle = "portal";
            } else {
                sceneParams.sceneStyle = customStyle;
            }

            this.channel = channel;
            titleShowPercent = scene_title_pos;

            // The hasValue checks write the shared per-scene theme and view-mode settings only for
            // attributes actually present in the XML. A default false or -1 therefore never
            // overwrites a value set elsewhere for the same scene and subscene.
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme)) {
                ThemeManager2.setTheme(sceneParams.scene, sceneParams.subscene, scene_theme);
            }
            // Read back after the optional write, so a theme already stored for this scene applies
            // when the XML gives none.
            themeId = ThemeManager2.getThemeResId(sceneParams.scene, sceneParams.subscene);

            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_hide_ignore_button)) {
                ViewModeRegistry.setForceHideIgnoreButton(sceneParams.scene, sceneParams.subscene, force_hide_ignore_button);
            }
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_jump_video_detail)) {
                ViewModeRegistry.setForceJumpVideoDetail(sceneParams.scene, sceneParams.subscene, force_jump_video_detail);
            }
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_on_top)) {
                ViewModeRegistry.setForceShowOnTop(sceneParams.scene, sceneParams.subscene, force_show_on_top);
            }
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_fullscreen)) {
                ViewModeRegistry.setForceShowFullscreen(sceneParams.scene, sceneParams.subscene, force_show_fullscreen);
            }
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_no_image_mode)) {
                ViewModeRegistry.setEnableNoImageMode(sceneParams.scene, sceneParams.subscene, enable_no_image_mode);
            }
            attrsLoaded = true;
        }
        // Recycled on both paths, whether or not the scene was valid.
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching is what starts the portal; a view that failed the scene check is never
        // inflated.
        if (attrsLoaded) {
            startInner();
        }
    }

    private void startInner() {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "innerStart");
        }
        // innerStarted makes this run once per instance, so detaching and reattaching neither
        // registers the listeners again nor inflates the layout twice.
        if (!innerStarted && sceneParams.scene > 0) {
            innerStarted = true;
            sceneParams.firstEntered = true;
            timerHandler.sendEmptyMessageDelayed(0, 10000);
            SceneStatusSync.register(sceneParams.scene, sceneParams.subscene, this);
            ThemeManager2.addThemeListener(sceneParams.scene, sceneParams.subscene, this);
            ActivityResultSync.register(CityListActivity.class.getName(), this);

            inflate(getContext(), LayoutIds2.videosdk_page_news_portal_view, this);
            // The helper must exist before applyTheme, which forwards to it. setTitleShowPercent
            // reads the static percent that all portals share.
            portalHelper = new VideoPortalViewHelper(this, sceneParams);
            portalHelper.setTitleShowPercent(titleShowPercent);

            setOrientation(LinearLayout.VERTICAL);
            applyTheme(themeId);

        }
    }

    @Override
    public boolean canJumpToChannel(String channel) {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "canJumpToChannel channel:" + channel);
        }
        return ChannelManager2.hasChannel(channel);
    }

    @Override
    public void jumpToTop(boolean needRefresh) {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "jumpToTop needRefresh:" + needRefresh);
        }
        portalHelper.jumpToCurrentChannel(needRefresh);
    }

    @Override
    public void jumpToChannelTop(String channel, boolean needRefresh) {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "jumpToChannelTop channel:" + channel + " needRefresh:" + needRefresh);
        }
        portalHelper.refreshAndJump2Channel(channel);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The helper is created only in startInner, so configuration changes before attach are
        // ignored. Landscape saves the current tab position; any other orientation restores it.
        if (portalHelper != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                portalHelper.saveTabPos();
            } else {
                portalHelper.restoreTabPos();
            }
        }
    }

    public List<String> getViewDatas() {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "getViewDatas");
        }
        return null;
    }

    public void callOnCreate() {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "callOnCreate");
        }
        activityStatus = 1;
    }

    public void callOnDestroy() {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "callOnDestroy");
        }
        activityStatus = 4;
        // Destroy notifies the scene's listeners and resets the time counter kept for this scene
        // under index 0.
        ViewStatusSync.notifyOnDestroy(sceneParams.scene, sceneParams.subscene);
        TimeCalcManager.reset(sceneParams, 0);
    }

    public void callOnPause() {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "callOnPause");
        }
        // Stats are keyed by the runtime class name.
        PageStatsTracker.onPagePause(this.getClass().getName());
        PageStatsTracker.onSessionPause(this.getClass().getName());

        activityStatus = 2;
        ViewStatusSync.notifyOnPause(sceneParams.scene, sceneParams.subscene);
    }

    public void callOnResume() {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "callOnResume");
        }
        PageStatsTracker.onPageResume(this.getClass().getName());
        PageStatsTracker.onSessionResume(this.getClass().getName());

        activityStatus = 3;
        ViewStatusSync.notifyOnResume(sceneParams.scene, sceneParams.subscene);

        // startScene runs at most once, and only when starting export apps is supported. The cloud
        // config sync runs only if no VideoAdMode view is cached at that moment; a cached view
        // leaves adStarted false, so a later resume checks again.
        if (!videoAdStarted && SdkParams.isSupportStartExportApp()) {
            NewsExportHelper.getSceneHelper().startScene(sceneParams.scene, sceneParams.subscene);
            videoAdStarted = true;
        }
        if (!adStarted && !ViewCache.getInstance().hasCached(AdModeType.VideoAdMode)) {
            VideoAdManager.getInstance().syncCloudConfig(sceneParams.scene, sceneParams.subscene);
            adStarted = true;
        }
        // Unlike the flags above, this posts a new load runnable 5 seconds out on every resume
        // until mediaRequested becomes true.
        if (!mediaRequested) {
            if (SdkParams.isSupportStartExportApp()) {
                timerHandler.postDelayed(new VideoPortalLoadRunnable(this), 5 * 1000);
            }
        }
    }

    public boolean callOnBackPressed() {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "callOnBackPressed");
        }
        return ViewStatusSync.notifyOnBackPressed(sceneParams.scene, sceneParams.subscene);
    }

    private void handleTimer() {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "handleTimer");
        }
        // notify on every sixth tick, starting with the first
        if (timerTick++ % 6 == 0) {
            ViewStatusSync.notifyOnTimer(sceneParams.scene, sceneParams.subscene);
        }
        // Each tick counts 10 seconds of viewing unless the host is paused or destroyed, or focus
        // is supported and focusStatus is 1. Example: after callOnPause sets activityStatus to 2,
        // ticks still notify on their cadence but add no time.
        if ((activityStatus != 2 && activityStatus != 4)
                && !(SdkParams.isSupportFocus() && focusStatus == 1)) {
            TimeCalcManager.addSecond(sceneParams, 0, 10);
        }
    }

    private void onMediaNoUpdate(Message msg) {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", ",media no update response");
        }
        // A message without a payload is dropped. Otherwise the payload is stored as the last
        // request, the "imedia" channel is marked updated, and its red dot is shown with the
        // clicked flag cleared.
        if (msg == null || msg.obj == null) {
            return;
        }
        String request = (String) msg.obj;

        NewsSdkStatus.setLastMediaNoUpdateRequest(getContext(), request);
        ChannelManager2.markChannelUpdated("imedia");
        portalHelper.showChannelRedDot("imedia", true);
        NewsSdkStatus.setMedialNoReddotShowClicked(getContext(), false);
    }

    @Override
    public void jumpToChannelInner(String channel, boolean needRefresh) {
        portalHelper.jumpToChannelInner(channel);
    }

    @Override
    public void onThemeChanged(int oldTheme, int newTheme) {
        // The helper receives only the new theme.
        portalHelper.onThemeChanged(newTheme);
    }

    public void applyTheme(int theme) {
        portalHelper.initWithTheme(theme);
    }

    public void setSceneTheme(int themeId) {
        // Negative ids are ignored, which matches the -1 attribute default; the theme is stored
        // per scene and subscene.
        if (themeId >= 0) {
            ThemeManager2.setTheme(sceneParams.scene, sceneParams.subscene, themeId);
        }
    }

    @Override
    public boolean showNews(long taskid, String news) {
        if (debugEnabled) {
            Log.d("NewsEmbedPortalView", "showNews taskId:" + taskid);
            Log.d("NewsEmbedPortalView", "showNews newsJsonStr:" + news);
            Log.d("NewsEmbedPortalView", "showNews mActivityStatus:" + activityStatus);
            Log.d("NewsEmbedPortalView", "showNews mFocusStatus:" + focusStatus);
        }
        // Same visibility test as handleTimer. A push dialog is shown only while the host is
        // neither paused nor destroyed and focus does not block it; otherwise false is returned
        // and nothing is shown.
        if ((activityStatus != 2 && activityStatus != 4)
                && !(SdkParams.isSupportFocus() && focusStatus == 1)) {
            return PushDialogHelper.showPushDialog(this.getContext(), this, taskid, news);
        } else {
            return false;
        }
    }

    @Override
    public void jumpToTopInner(String channel, boolean needRefresh) {
        portalHelper.jumpToCurrentChannelInner(channel, needRefresh);
    }

    /**
     * These static accessors take the instance explicitly, which gives outside helpers access to
     * private state and methods.
     */
    public static boolean isMediaRequested(VideoEmbedPortalView active) {
        return active.mediaRequested;
    }

    public static boolean setMediaRequested(VideoEmbedPortalView active, boolean b) {
        active.mediaRequested = b;
        return b;
    }

    @Override
    public void callback(int resultCode, Bundle data) {
        // Registered in startInner under CityListActivity's class name; only the bundle is passed
        // on.
        portalHelper.backFromCityList(data);
    }

    public static SceneConfig getSceneParams(VideoEmbedPortalView active) {
        return active.sceneParams;
    }

    public static void runTimer(VideoEmbedPortalView active) {
        active.handleTimer();
    }

    public static void dispatchMessage(VideoEmbedPortalView active, Message msg) {
        active.onMediaNoUpdate(msg);
    }

    /**
     * Also copies the refer ids into the global navigation mode in SdkParams, so the change
     * reaches beyond this view.
     */
    public void setSceneIds(int refer_scene, int refer_subscene) {
        if (sceneParams != null) {
            sceneParams.referScene = refer_scene;
            sceneParams.referSubscene = refer_subscene;

            SdkParams.setNavigationMode(refer_scene);
            SdkParams.setNavigationSubMode(refer_subscene);
        }
    }
}
