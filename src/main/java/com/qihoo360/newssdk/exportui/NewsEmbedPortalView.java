/*
 * Embeds the news portal in a host layout as a vertical LinearLayout. The three-argument
 * constructor copies XML attributes into a SceneConfig and per-scene registries. When the scene
 * attribute is above 0, attaching to a window runs startInner, which starts an init task, inflates
 * the portal layout once and creates the NewsPortalViewHelper that most public methods then
 * delegate to behind null checks. The host activity forwards its lifecycle through the callOn
 * methods, which set activityStatus and focusStatus; these gate timer accounting and push dialogs.
 * Static accessors expose private state to the handler and runnables that act on this view.
 */
package com.qihoo360.newssdk.exportui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qihoo360.newssdk.event.AttentionEvent;
import com.qihoo360.newssdk.page.helper.NewsPortalViewHelper;
import com.qihoo360.newssdk.page.helper.NewsPortalWebview;
import com.qihoo360.newssdk.page.sync.ActivityResultSync;
import com.qihoo360.newssdk.page.sync.SceneControlInterface;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ChannelManager2;
import unnamed.LayoutIds2;
import unnamed.LocalBroadcastManager;
import unnamed.NewsAttrGenerator;
import unnamed.NewsExportHelper;
import unnamed.NewsSdkResourceIds;
import unnamed.NewsSdkStatus;
import unnamed.NewsShowListener;
import unnamed.PageStatsTracker;
import unnamed.PortalAttentionListener;
import unnamed.PortalBackResultRunnable;
import unnamed.PortalHandler;
import unnamed.PortalLoadRunnable;
import unnamed.PortalNightModeRunnable;
import unnamed.PortalRefreshRunnable;
import unnamed.NewsPortalInitTask;
import unnamed.ListStats;
import unnamed.Logger;
import unnamed.StartupTimer;
import unnamed.StringUtil;
import unnamed.SdkParams;
import unnamed.ViewModeRegistry;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.AdModeType;
import unnamed.ViewCache;
import unnamed.PushDialogHelper;
import unnamed.SceneConfig;
import unnamed.StatusCallback;
import unnamed.StatusFilter;
import unnamed.TimeCalcManager;
import unnamed.VideoAdManager;

/**
 * 嵌入的布局
 */
public class NewsEmbedPortalView extends LinearLayout implements ActivityResultSync.IActivityResult, SceneControlInterface, NewsShowListener, ThemeChangeListener4 {

    private static final String TAG = "NewsEmbedPortalView";
    private static final boolean DEBUG = SdkParams.isDebug();
    /**
     * One handler per instance, bound to this view; callOnResume posts the delayed
     * PortalLoadRunnable on it rather than on the view's own queue.
     */
    private final PortalHandler handler = new PortalHandler(this);
    private Activity activity;
    /**
     * Stays null until startInner inflates the layout, so every delegating method below is a
     * silent no-op before then.
     */
    private NewsPortalViewHelper portalHelper;
    /**
     * Both listeners are kept here so that ones set before inflation can still be handed to the
     * helper when startInner creates it.
     */
    private StatusFilter channelClickListener;
    private StatusCallback channelChangedListener;
    /**
     * Defaults to true; if showChannelEditContainer(false) arrives before inflation, startInner
     * replays it by hiding the container.
     */
    private boolean editContainerVisible = true;
    /**
     * Guards inflation so repeated startInner calls, such as from re-attaching to a window, build
     * the layout and helper only once.
     */
    private boolean viewInflated = false;
    /**
     * Set only by the attribute constructor when scene is above 0; it is the only trigger for
     * startInner in this class.
     */
    private boolean autoStart = false;
    private final SceneConfig config = new SceneConfig();

    /**
     * Static accessors give the helper classes that drive this view (handler, runnables, init
     * task) access to its private fields and methods.
     */
    public static SceneConfig getConfig(NewsEmbedPortalView view) {
        return view.config;
    }

    public static NewsPortalViewHelper getPortalHelper(NewsEmbedPortalView view) {
        return view.portalHelper;
    }

    public static PortalHandler getHandler(NewsEmbedPortalView view) { return view.handler; }

    public static Activity getActivity(NewsEmbedPortalView view) {
        return view.activity;
    }

    /**
     * Read on every resume: while false, callOnResume posts another PortalLoadRunnable, so the
     * flag set from outside is what stops repeated delayed loads.
     */
    public static boolean isDelayedRefresh(NewsEmbedPortalView view) {
        return view.delayedRefresh;
    }

    public static void setDelayedRefresh(NewsEmbedPortalView view, boolean delayed) {
        view.delayedRefresh = delayed;
    }

    /**
     * Returns the static theme, which holds the value computed by whichever instance's constructor
     * ran last with a scene above 0.
     */
    public static int getTheme() {
        return theme;
    }

    public static void invokeMediaUpdate(NewsEmbedPortalView view, Message msg) {
        view.handleMediaUpdate(msg);
    }

    public static void invokeShowChannelGuide(NewsEmbedPortalView view) {
        view.showAddChannelGuideIfNeeded();
    }

    public static void invokeHandleTimer(NewsEmbedPortalView view) {
        view.handleTimer();
    }
    /**
     * Channel id from XML; after inflation the helper jumps to it when it is non-empty.
     */
    private String initialChannel;

    //标题百分比位置
    private static int sceneTitlePos = 0;
    //项目的主题
    private static int theme = 0;

    //1 onCreate, 2 onPause, 3 onResume, 4 onDestroy
    private int activityStatus = 0;
    //0 有焦点, 1 失去焦点
    private int focusStatus = 0;

    /**
     * Registered in callOnResume only while null and cleared in callOnDestroy, so any number of
     * resumes keeps at most one registration alive.
     */
    private AttentionEvent attentionReceiver;

    /**
     * firstStart, firstResume and activityInitDone together make loadStartupAlert run once per
     * instance, whichever of startInner or the first resume happens first.
     */
    private boolean firstResume = true;
    private boolean firstStart = true;
    private boolean activityInitDone = false;

    private boolean addChannelGuideShown = false;
    /**
     * Counts handleTimer calls; because the old value is tested, the timer notification fires on
     * ticks 0, 6, 12 and so on.
     */
    private int timerTick = 0;
    private boolean videoInitDone = false;
    private boolean delayedRefresh = false;
    /**
     * Set only when the VideoAdMode cache entry is missing and a sync was issued; while the entry
     * is cached, each resume checks the cache again.
     */
    private boolean adModeChecked = false;


    /**
     * bannerAdded keeps addBanner to a single call; canShowBanner can veto both adding and
     * showing.
     */
    private boolean bannerAdded = false;
    private boolean canShowBanner = true;

    /**
     * Without attributes, autoStart stays false, so attaching never calls startInner and no layout
     * or helper is created by this class.
     */
    public NewsEmbedPortalView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public NewsEmbedPortalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsEmbedPortalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StartupTimer.start();
        StartupTimer.log("jump into #NewsEmbedPortalView  start: ");
        setOrientation(LinearLayout.VERTICAL);


        // The TypedArray is recycled once all values are read, which must stay after the last
        // hasValue check.
        TypedArray a = context.obtainStyledAttributes(attrs, NewsSdkResourceIds.NewsSDKAttr);


        int scene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene, 0);
        int subscene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_subscene, 0);
        String channel = a.getString(NewsSdkResourceIds.NewsSDKAttr_newssdk_channel);
        int refer_scene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_refer_scene, 0);
        int refer_subscene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_refer_subscene, 0);
        // Title position defaults to 100; only that value enables the banner and the add-channel
        // guide further down.
        int scene_title_pos = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_title_pos, 100);
        // The -1 default is never applied, because the theme is only written to ThemeManager2 when
        // the attribute is actually present.
        int scene_theme = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme, -1);

        boolean enable_pull_to_refresh = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_pull_to_refresh, true);
        boolean enable_inview_searchbar = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_inview_searchbar, false);

        boolean force_hide_ignore_button = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_hide_ignore_button, false);
        boolean force_jump_video_detail = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_jump_video_detail, false);
        boolean force_show_on_top = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_on_top, false);
        boolean force_show_fullscreen = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_fullscreen, false);
        boolean enable_no_image_mode = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_no_image_mode, false);
        int custom_view_width = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_custom_view_width, 0);
        boolean force_ignore_padding = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_ignore_padding, false);
        String custom_style = a.getString(NewsSdkResourceIds.NewsSDKAttr_newssdk_custom_stype);
        boolean support_return_home = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_support_return_home, false);

        // Both times are in seconds and default to 7200, that is two hours.
        int autoRefreshTimeWithSec = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_auto_refresh_time, 7200);
        int nAutoRemoveWithSec = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_clean_cache_time, 7200);

        // Every attribute is dropped unless scene is above 0; otherwise config keeps its defaults
        // and the view never auto-starts.
        if (scene > 0) {
            config.isPortal = true;
            config.scene = scene;
            config.subscene = subscene;
            config.referScene = refer_scene;
            config.referSubscene = refer_subscene;
            config.rootScene = scene;
            config.rootSubscene = subscene;
            config.enablePullToRefresh = enable_pull_to_refresh;
            config.enableInviewSearchbar = enable_inview_searchbar;
            config.customViewWidth = custom_view_width;
            config.forceIgnorePadding = force_ignore_padding;
            config.supportReturnHome = support_return_home;
            config.autoRefreshTime = autoRefreshTimeWithSec;
            config.cleanCacheTime = nAutoRemoveWithSec;

            // A missing or empty custom style falls back to "portal".
            if (TextUtils.isEmpty(custom_style)) {
                config.sceneStyle = "portal";
            } else {
                config.sceneStyle = custom_style;
            }

            initialChannel = channel;
            // sceneTitlePos is static, so a second embedded view overwrites it for every instance.
            sceneTitlePos = scene_title_pos;

            // Only an explicit attribute overrides the stored theme; reading it back afterwards
            // means a theme stored earlier for this scene pair is used when the attribute is
            // absent.
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme)) {
                ThemeManager2.setTheme(config.scene, config.subscene, scene_theme);
            }
            theme = ThemeManager2.getThemeResId(config.scene, config.subscene);

            // Each hasValue check keeps attribute defaults from overwriting ViewModeRegistry
            // settings already stored for this scene pair.
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_hide_ignore_button)) {
                ViewModeRegistry.setForceHideIgnoreButton(config.scene, config.subscene, force_hide_ignore_button);
            }

            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_jump_video_detail)) {
                ViewModeRegistry.setForceJumpVideoDetail(config.scene, config.subscene, force_jump_video_detail);
            }

            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_on_top)) {
                ViewModeRegistry.setForceShowOnTop(config.scene, config.subscene, force_show_on_top);
            }

            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_fullscreen)) {
                ViewModeRegistry.setForceShowFullscreen(config.scene, config.subscene, force_show_fullscreen);
            }

            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_no_image_mode)) {
                ViewModeRegistry.setEnableNoImageMode(config.scene, config.subscene, enable_no_image_mode);
            }
            autoStart = true;
        }

        a.recycle();


        StartupTimer.log("jump into #NewsEmbedPortalView  end: ");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This runs on every attach; a re-attach starts the init task again, while inflation stays
        // guarded by viewInflated.
        if (autoStart) {
            StartupTimer.log("jump into #NewsEmbedPortalView innerStart  start: ");
            startInner();
            StartupTimer.log("jump into #NewsEmbedPortalView innerStart  end: ");
            StartupTimer.end();
        }

    }


    /**
     * @param activity 对应activity
     */
    public void setNewsActivity(Activity activity) {
        // The activity is captured by startInner during attach, so it should be set before the
        // view is attached; a later call is not passed to an existing helper.
        this.activity = activity;
    }


    /**
     * A new NewsPortalInitTask is created and started on each call.
     */
    private void startLoadTask() {
        NewsPortalInitTask mNewsPortalInitTask = new NewsPortalInitTask(this);
        mNewsPortalInitTask.initPortal(new Void[0]);
    }

    private void startInner() {

        if (DEBUG) {
            Log.d(TAG, "innerStart");
        }

        Logger.getLogger("ChannelAlert").log(TAG, "#innerStart : bAutoStart = " + autoStart);

        if (firstStart) {
            firstStart = false;
            if (!activityInitDone) {
                ChannelManager2.loadStartupAlert(activity);
                activityInitDone = true;
            }
        }

        StartupTimer.log("jump into #NewsEmbedPortalView innerStart  0: ");
        // The init task starts before the layout is inflated and runs on every startInner, not
        // only the first.
        startLoadTask();
        StartupTimer.log("jump into #NewsEmbedPortalView innerStart  1: ");

        if (!viewInflated) {
            if (config.scene > 0) {

                viewInflated = true;
                config.firstEntered = true;


                StartupTimer.log("jump into #NewsEmbedPortalView innerStart  2: ");
                // Passing this as the root adds the inflated portal views as children of this
                // vertical layout.
                inflate(getContext(), LayoutIds2.newssdk_page_news_portal_view, this);
                StartupTimer.log("jump into #NewsEmbedPortalView innerStart  3: ");

                // The helper receives the shared config and whatever activity was set at this
                // moment, possibly null.
                portalHelper = new NewsPortalViewHelper(this, config, getContext(), activity);
                portalHelper.setTitleShowPercent(sceneTitlePos);

                // The first refresh goes on the view's own queue with a 200 ms delay, so it runs
                // after the current attach pass.
                postDelayed(new PortalRefreshRunnable(this), 200);

                if (!editContainerVisible) {
                    portalHelper.hideEditContainer(false);
                }

                // Listeners stored earlier are handed over now; later setters forward directly
                // because the helper exists.
                portalHelper.setOnChannelClickListener(channelClickListener);
                portalHelper.setOnChannelChangedListener(channelChangedListener);

                StartupTimer.log("jump into #NewsEmbedPortalView innerStart  4: ");
                if (!TextUtils.isEmpty(initialChannel)) {
                    portalHelper.jump2Channel(initialChannel);
                }

                StartupTimer.log("jump into #NewsEmbedPortalView innerStart  5: ");
                // Applies the static theme computed in the constructor.
                applyTheme(theme);

                StartupTimer.log("jump into #NewsEmbedPortalView innerStart  6: ");
                // Registers this view for theme changes of its scene pair; onThemeChanged then
                // forwards the new theme to the helper.
                ThemeManager2.addThemeListener(config.scene, config.subscene, this);
            }

        }
    }

    @Override
    public boolean canJumpToChannel(String channelId) {
        if (DEBUG) {
            Log.d(TAG, "canJumpToChannel channel:" + channelId);
        }
        // Consults ChannelManager2 directly, so the answer does not depend on the layout being
        // inflated.
        return ChannelManager2.hasChannel(channelId);
    }


    @Override
    public void jumpToTop(boolean needRefresh) {
        if (DEBUG) {
            Log.d(TAG, "jumpToTop needRefresh:" + needRefresh);
        }

        if (portalHelper != null) {
            portalHelper.jumpToCurrentChannel(needRefresh);
        }
    }

    public void jumpToCurrentChannel(boolean needRefresh, boolean smothscroll, boolean shouldDelay) {
        if (DEBUG) {
            Log.d(TAG, "jumpToTop needRefresh:" + needRefresh);
        }

        if (portalHelper != null) {
            portalHelper.jumpToCurrentChannel(needRefresh, smothscroll, shouldDelay);
        }
    }

    @Override
    public void jumpToChannelTop(String channelId, boolean needRefresh) {
        if (DEBUG) {
            Log.d(TAG, "jumpToChannelTop channel:" + channelId + " needRefresh:" + needRefresh);
        }

        // The channel-click statistic is recorded only when a helper exists to perform the jump.
        if (portalHelper != null) {
            portalHelper.refreshAndJump2Channel(channelId);

            ListStats.clickChannel(getContext(), channelId, "click_channel_tab");
        }
    }

    /**
     * 添加到指定的频道
     *
     * @param channelId 频道
     * @param jsonStr   参数
     */
    public void addTemplatesOnTop(String channelId, String jsonStr) {


        // jsonStr is parsed into a list of strings, each of which is one template's JSON.
        List<TemplateBase> news = new ArrayList<TemplateBase>();
        List<String> list = NewsExportHelper.parseStringList(jsonStr);

        if (list != null && list.size() > 0) {
            for (String content : list) {
                // Entries that do not parse into a template are skipped.
                final TemplateBase b = TemplateBase.createFromJsonString(content);
                if (b != null) {

                    // A zero response time is replaced with the current time in milliseconds.
                    if (b.responseTs == 0) {
                        b.responseTs = System.currentTimeMillis();
                    }
                    try {
                        // The content is parsed again to see which keys were present; the scene
                        // fields are filled from config only when their key is absent, so an
                        // explicit value, even 0, is kept. A parse failure skips these fixes, but
                        // the template is still added.
                        JSONObject json = new JSONObject(content);

                        if (TextUtils.isEmpty(b.uniqueid)) {
                            b.uniqueid = NewsAttrGenerator.generateId(json, b.type);
                        }

                        if (!json.has("scene")) {
                            b.scene = config.scene;
                        }
                        if (!json.has("subscene")) {
                            b.subscene = config.subscene;
                        }
                        if (!json.has("referScene")) {
                            b.referScene = config.referScene;
                        }
                        if (!json.has("referSubscene")) {
                            b.referSubscene = config.referSubscene;
                        }
                        if (!json.has("rootScene")) {
                            b.rootScene = config.rootScene;
                        }

                        if (!json.has("rootSubscene")) {
                            b.rootSubscene = config.rootSubscene;
                        }

                        // jumpType is honoured only for TemplateNews; other template types ignore
                        // it.
                        if (json.has("jumpType")) {
                            if (b instanceof TemplateNews) {
                                TemplateNews a = (TemplateNews) b;
                                a.pushType = json.optString("jumpType");
                                // For push type "4", the style comes from the number of
                                // "|"-separated entries in i and whether the abstract is empty.
                                // Three entries with an abstract give "20", one entry without an
                                // abstract gives "25", and no entries with an abstract gives "21".
                                if ("4".equals(a.pushType)) {
                                    // showtime is stored in seconds, unlike responseTs above,
                                    // which is in milliseconds.
                                    a.showtime = System.currentTimeMillis() / 1000;

                                    if (TextUtils.isEmpty(a.channel)) {
                                        a.channel = TextUtils.isEmpty(channelId) ? "youlike" : channelId;
                                    }
                                    if (!TextUtils.isEmpty(a.i)) {
                                        List<String> imgList = StringUtil.split(a.i, "|");
                                        if (imgList != null && imgList.size() >= 3) {
                                            if (TextUtils.isEmpty(a.pAbstract)) {
                                                a.style = "23";
                                            } else {
                                                a.style = "20";
                                            }
                                        } else if (imgList != null && imgList.size() >= 1) {
                                            if (TextUtils.isEmpty(a.pAbstract)) {
                                                a.style = "25";
                                            } else {
                                                a.style = "22";
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(a.pAbstract)) {
                                                a.style = "24";
                                            } else {
                                                a.style = "21";
                                            }
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(a.pAbstract)) {
                                            a.style = "24";
                                        } else {
                                            a.style = "21";
                                        }
                                    }

                                }
                            }
                        }

                    } catch (Exception e) {
                    }

                    if (b != null) {
                        news.add(b);
                    }

                }
            }
        }

        // Without a helper, the parsed templates are discarded; an empty channel id sends them to
        // "youlike".
        if (portalHelper != null) {
            if (TextUtils.isEmpty(channelId)) {
                portalHelper.addOnTop("youlike", news);
            } else {
                portalHelper.addOnTop(channelId, news);
            }
        }
    }


    public List<String> getViewDatas() {
        if (DEBUG) {
            Log.d(TAG, "getViewDatas");
        }
        return null;
    }

    public void callOnCreate() {
        if (DEBUG) {
            Log.d(TAG, "callOnCreate");
        }
        // Status codes follow the comment on the field; only 2 (paused) and 4 (destroyed) block
        // the timer accounting and push dialogs.
        activityStatus = 1;
    }

    public void callOnDestroy() {
        if (DEBUG) {
            Log.d(TAG, "callOnDestroy");
        }
        activityStatus = 4;
        // Listeners for this scene pair are notified before the timing is reset and the receivers
        // are removed.
        ViewStatusSync.notifyOnDestroy(config.scene, config.subscene);
        TimeCalcManager.reset(config, 0);

        // Unregistering a receiver that was never registered throws, and that exception is caught
        // inside, so destroy is safe to call without a prior registerResultReceiver.
        unregisterResultReceiver();
        VideoPlayerNetStatusManager.unregisterNetReceiver(getContext());
        if (attentionReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(attentionReceiver);
            attentionReceiver = null;
        }
    }

    public void callOnPause() {
        if (DEBUG) {
            Log.d(TAG, "callOnPause");
        }
        // Page and session tracking are keyed by this class's name.
        PageStatsTracker.onPagePause(getClass().getName());
        PageStatsTracker.onSessionPause(getClass().getName());

        activityStatus = 2;
        ViewStatusSync.notifyOnPause(config.scene, config.subscene);
    }

    public void callOnResume() {
        if (DEBUG) {
            Log.d(TAG, "callOnResume");
        }
        Logger.getLogger("ChannelAlert").log(TAG, "#callOnResume : ");

        PageStatsTracker.onPageResume(getClass().getName());
        PageStatsTracker.onSessionResume(getClass().getName());

        activityStatus = 3;
        ViewStatusSync.notifyOnResume(config.scene, config.subscene);
        if (attentionReceiver == null) {
            attentionReceiver = new PortalAttentionListener(this);
            IntentFilter filter = new IntentFilter("com.qihoo.newssdk.action.attention");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(attentionReceiver, filter);
        }
        // The red dot is shown and its counter cleared only when a helper exists; otherwise the
        // flag survives until a later resume.
        if (AttentionEvent.isShowMediaRedDot()) {
            if (portalHelper != null) {
                portalHelper.showMediaNoRedDot(true);
                AttentionEvent.clearMediaNewAttentionNum();
            }
        }
        // The scene helper starts once per instance, and only when the SDK supports starting the
        // export app.
        if (!videoInitDone && SdkParams.isSupportStartExportApp()) {
            NewsExportHelper.getSceneHelper().startScene(config.scene, config.subscene);
            videoInitDone = true;
        }
        if (!adModeChecked) {
            if (!ViewCache.getInstance().hasCached(AdModeType.VideoAdMode)) {
                VideoAdManager.getInstance().syncCloudConfig(config.scene, config.subscene);
                VideoAdManager.getInstance().syncCloudConfig(SdkParams.getVideoInfoScene(), SdkParams.getVideoInfoSubsceneNews());
                adModeChecked = true;
            }
        }

        // Posted on every resume while delayedRefresh is false, so each resume queues another load
        // 5 seconds later.
        if (!delayedRefresh && SdkParams.isSupportStartExportApp()) {
            handler.postDelayed(new PortalLoadRunnable(this), 5000);
        }

        if (portalHelper != null) {
            portalHelper.updateDividerMonitor();
        }

        // On the first resume only, the startup alert loads if startInner has not already loaded
        // it, and the night-mode runnable is queued 500 ms later when ChannelManager2 is waiting
        // to show something at start.
        if (firstResume) {
            firstResume = false;
            if (!activityInitDone) {
                ChannelManager2.loadStartupAlert(activity);
                activityInitDone = true;
            }
            if (ChannelManager2.isWaitShowWhenStart()) {
                postDelayed(new PortalNightModeRunnable(this), 500);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses the channel-update popup so it does not outlive the view's window.
        ChannelManager2.dismissChannelUpdatePop();
    }

    public void setCanShowBanner(boolean canShow) {
        canShowBanner = canShow;
    }

    /**
     * The banner is added at most once, and only when banners are allowed and the title position
     * is 100.
     */
    public void addBannerIfNeeded() {
        if (!canShowBanner) return;

        if (portalHelper != null && !bannerAdded && sceneTitlePos == 100) {
            portalHelper.addBanner();
            bannerAdded = true;
        }
    }

    /**
     * The banner is shown or hidden on each call, so clearing canShowBanner hides a banner that
     * was already added.
     */
    public void showBannerIfEnabled() {
        if (portalHelper != null) {
            portalHelper.showBanner(canShowBanner && sceneTitlePos == 100);
        }
    }

    public boolean callOnBackPressed() {
        if (DEBUG) {
            Log.d(TAG, "callOnBackPressed");
        }
        // Returns whatever ViewStatusSync reports for this scene pair; the host decides from this
        // whether to handle back itself.
        return ViewStatusSync.notifyOnBackPressed(config.scene, config.subscene);
    }

    /**
     * Focus is stored as 0 or 1 because handleTimer and showNews read it when the SDK supports
     * focus.
     */
    public void callOnFocusChanged(boolean hasFocus) {
        if (DEBUG) {
            Log.d(TAG, "callOnBackPressed");
        }
        if (hasFocus) {
            focusStatus = 0;
        } else {
            focusStatus = 1;
        }
        ViewStatusSync.notifyOnFocus(config.scene, config.subscene, hasFocus);
    }

    /**
     * Each call adds 10 seconds to the reading time unless the activity is paused or destroyed, or
     * focus tracking is on and focus is lost. For example, six calls while resumed add 60 seconds
     * and send one timer notification.
     */
    private void handleTimer() {
        if (DEBUG) {
            Log.d(TAG, "handleTimer");
        }
        if (timerTick++ % 6 == 0) {
            ViewStatusSync.notifyOnTimer(config.scene, config.subscene);
        }
        if (activityStatus != 2
                && activityStatus != 4) {
            if (!SdkParams.isSupportFocus() || focusStatus != 1) {
                TimeCalcManager.addSecond(config, 0, 10);
            }
        }
    }

    /**
     * The guide needs title position 100 and focus. The shown flag is set only when the helper
     * exists, so a call made before inflation can succeed later.
     */
    private void showAddChannelGuideIfNeeded() {
        if (sceneTitlePos == 100 && focusStatus == 0 && !addChannelGuideShown) {
            if (portalHelper != null) {
                portalHelper.showAddNewChannelGuide();
                addChannelGuideShown = true;
            }
        }
    }


    /**
     * msg.obj is cast to String, so senders must put the JSON response there; a null message or
     * object is ignored.
     */
    private void handleMediaUpdate(Message msg) {
        if (DEBUG) {
            Log.d(TAG, ",media no update response");
        }
        if (msg != null && msg.obj != null) {
            String json = (String) msg.obj;
            NewsSdkStatus.setLastMediaNoUpdateRequest(getContext(), json);
            // The "imedia" channel is marked updated and given a red dot, and the clicked flag is
            // reset so the dot counts as unseen.
            ChannelManager2.markChannelUpdated("imedia");

            if (portalHelper != null) {
                portalHelper.showChannelRedDot("imedia", true);
            }
            NewsSdkStatus.setMedialNoReddotShowClicked(getContext(), false);
        }
    }

    @Override
    public void jumpToChannelInner(String channelId, boolean operation) {
        if (portalHelper != null) {
            portalHelper.jumpToChannelInner(channelId);
        }
    }

    /**
     * The scene argument is not used; the new theme goes to the helper of this view only.
     */
    @Override
    public void onThemeChanged(int scene, int theme) {
        if (portalHelper != null) {
            portalHelper.onThemeChanged(theme);
        }
    }

    public void applyTheme(int theme) {
        if (portalHelper != null) {
            portalHelper.initWithTheme(theme);
        }
    }

    /**
     * Runs the guide and banner checks each time the page becomes visible; both are guarded
     * against repeating.
     */
    public void onPageShown() {
        ListStats.showLlqSlipInfoflow(getContext());
        showAddChannelGuideIfNeeded();
        addBannerIfNeeded();
        showBannerIfEnabled();
    }

    public void refreshBanner() {
        addBannerIfNeeded();
        showBannerIfEnabled();
    }

    /**
     * The value is stored so that startInner applies it if the layout is not inflated yet.
     */
    public void showChannelEditContainer(boolean show) {
        editContainerVisible = show;
        if (portalHelper != null) {
            portalHelper.showChannelEditContainer(show);
        }
    }

    public void setOnChannelClickListener(StatusFilter channelClickListener) {
        this.channelClickListener = channelClickListener;
        if (null != portalHelper) {
            portalHelper.setOnChannelClickListener(channelClickListener);
        }
    }

    public void setOnChannelChangedListener(StatusCallback channelChangedListener) {
        this.channelChangedListener = channelChangedListener;
        if (null != portalHelper) {
            portalHelper.setOnChannelChangedListener(channelChangedListener);
        }
    }

    /**
     * Returns null until the layout has been inflated.
     */
    public ListView getCurrentListView() {
        if (null != portalHelper) {
            return portalHelper.getCurrentListView();
        }
        return null;
    }

    /**
     * 动态修改theme
     *
     * @param theme theme资源id
     */
    public void setTheme(int theme) {
        // Negative ids are ignored; the static theme field is not updated here, only the
        // ThemeManager2 entry for this scene pair.
        if (theme >= 0) {
            ThemeManager2.setTheme(config.scene, config.subscene, theme);
        }
    }

    /**
     * 弹出push框
     *
     * @param taskId      任务id
     * @param newsJsonStr 这个弹出框对应的数据
     * @return true表示push框弹出, false表示没有弹出
     */
    @Override
    public boolean showNews(long taskId, String newsJsonStr) {
        if (DEBUG) {
            Log.d(TAG, "showNews taskId:" + taskId);
            Log.d(TAG, "showNews newsJsonStr:" + newsJsonStr);
            Log.d(TAG, "showNews mActivityStatus:" + activityStatus);
            Log.d(TAG, "showNews mFocusStatus:" + focusStatus);
        }
        boolean result = false;
        // Uses the same gating as handleTimer: no dialog while paused or destroyed, or when focus
        // tracking is on and focus is lost.
        if (activityStatus != 2 && activityStatus != 4) {
            if ((!SdkParams.isSupportFocus()) || focusStatus != 1) {
                result = PushDialogHelper.showPushDialog(getContext(), this, taskId, newsJsonStr);
            }
        }
        return result;
    }

    @Override
    public void jumpToTopInner(String channelId, boolean operation) {
        if (portalHelper != null) {
            portalHelper.jumpToCurrentChannelInner(channelId, operation);
        }
    }

    @Override
    public void callback(int resultCode, Bundle data) {
        // The result is handled through the view's message queue rather than inside this callback.
        post(new PortalBackResultRunnable(this, resultCode, data));
    }

    /**
     * Only the refer scene changes, not the view's own scene, and the global navigation mode is
     * set as well.
     */
    public void setScene(int scene, int subscene) {
        if (config != null) {
            config.referScene = scene;
            config.referSubscene = subscene;
            SdkParams.setNavigationMode(scene);
            SdkParams.setNavigationSubMode(subscene);
        }
    }

    /**
     * Registers the shared NewsPortalWebview receiver on this view's context; registration errors
     * are caught and ignored.
     */
    public void registerResultReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_QIHOO_NEWSDK_UPLOADIMG_ONACTIVITYRESULT");
            getContext().registerReceiver(NewsPortalWebview.onActivityResultReceiver, filter);
        } catch (Exception e) {

        }
    }

    public void unregisterResultReceiver() {
        try {
            getContext().unregisterReceiver(NewsPortalWebview.onActivityResultReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Has no effect before inflation because no helper exists yet.
     */
    public  void setCanScroll(boolean canScroll){
        if (portalHelper!=null){
            portalHelper.setCanScroll(canScroll);
        }
    }
}
