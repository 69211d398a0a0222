/*
 * Shows one news card, built from the first template of a news response, with every setting taken
 * from XML attributes. The constructor copies the attributes into a SceneConfig. Only when scene
 * is positive does it write the explicitly set theme and view-mode flags into shared registries
 * keyed by scene and subscene, and mark the view to start. Attaching to a window queues handler
 * message 1 and runs startLoad once. startLoad subscribes to theme changes, paints the background
 * and requests news. The static accessors are how SingleViewHandler and SingleResponseCallback
 * reach the private handler, card building and page-view reporting.
 */
package com.qihoo360.newssdk.exportui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.page.sync.RemoveSync.IRemoveAble;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.SdkParams;
import unnamed.ViewModeRegistry;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.NewsLoader;
import unnamed.SceneConfig;
import unnamed.SingleResponseCallback;
import unnamed.SingleViewHandler;
import unnamed.TemplateAd;
import unnamed.LocalBroadcastManager;
import unnamed.FeatureSwitch2;
import unnamed.AppContextHolder;
import unnamed.NewsSdkResourceIds;

/**
 * 嵌入式单条新闻视图，只展示返回数据中的第一条。
 */
public class NewsEmbedSingleView extends LinearLayout implements IRemoveAble, ThemeChangeListener4 {

    /**
     * Read once when the class loads; it gates every debug log and stack trace below.
     */
    private static final boolean DEBUG = SdkParams.isDebug();

    /**
     * Handler bound to this view; SingleViewHandler decides what the messages 0 and 1 posted below
     * do.
     */
    private final SingleViewHandler handler = new SingleViewHandler(this);
    /**
     * Set by the first startLoad that passes its checks, so later attaches do not request again.
     */
    private boolean started = false;
    /**
     * True only when the constructor saw scene > 0; onAttachedToWindow uses it to decide whether
     * to load.
     */
    private boolean pendingStart = false;

    /**
     * Settings handed to NewsLoader; its fields are assigned only when the XML gives scene > 0.
     */
    private final SceneConfig config = new SceneConfig();

    private String channel;

    /**
     * titlePos is static and shared by every instance of this class. The last constructor run
     * with scene > 0 decides the value that all instances read.
     */
    private static int titlePos;
    /**
     * Theme resource id looked up in the constructor and replaced by onThemeChanged.
     */
    private int themeResId;

    // 供 handler 和加载回调访问私有成员
    public static SingleViewHandler getHandler(NewsEmbedSingleView view) {
        return view.handler;
    }

    /**
     * The raw List is handed on as a List<TemplateBase> without any element check.
     */
    public static void addTemplates(NewsEmbedSingleView view, List list) {
        view.addTemplateViews(list);
    }

    /**
     * Returns true when no child ad still waits for its page-view report.
     */
    public static boolean reportChildPv(NewsEmbedSingleView view) {
        return view.reportChildPvAndCheckVisible();
    }

    public NewsEmbedSingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsEmbedSingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);

        // Every read below must happen before recycle() at the end of the constructor, which runs
        // whether or not the scene check passes.
        TypedArray a = context.obtainStyledAttributes(attrs, NewsSdkResourceIds.NewsSDKAttr);

        int scene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene, 0);
        int subscene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_subscene, 0);
        String channel = a.getString(NewsSdkResourceIds.NewsSDKAttr_newssdk_channel);
        int refer_scene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_refer_scene, 0);
        int refer_subscene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_refer_subscene, 0);
        // Defaults for absent attributes: title position 100, theme -1, pull to refresh on, both
        // time values 2 * 60 * 60 = 7200, and the remaining flags off or 0.
        int pos = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_title_pos, 100);
        int theme = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme, -1);
        boolean enablePullToRefresh = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_pull_to_refresh, true);
        boolean enableInviewSearchBar = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_inview_searchbar, false);
        boolean forceHideIgnoreButton = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_hide_ignore_button, false);
        boolean forceJumpVideoDetail = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_jump_video_detail, false);
        boolean forceShowOnTop = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_on_top, false);
        boolean forceShowFullscreen = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_fullscreen, false);
        boolean enableNoImageMode = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_no_image_mode, false);
        int customWidth = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_custom_view_width, 0);
        boolean forceIgnorePadding = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_ignore_padding, false);
        String customType = a.getString(NewsSdkResourceIds.NewsSDKAttr_newssdk_custom_stype);
        boolean supportReturnHome4Refer = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_support_return_home, false);
        int autoRefreshTime = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_auto_refresh_time, 2 * 60 * 60);
        int cleanCacheTime = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_clean_cache_time, 2 * 60 * 60);

        // A scene of 0 or less leaves config unfilled and pendingStart false, so the view never
        // loads and stays empty.
        if (scene > 0) {
            config.scene = scene;
            config.subscene = subscene;
            config.referScene = refer_scene;
            config.referSubscene = refer_subscene;
            config.rootScene = scene;
            config.rootSubscene = subscene;
            config.enablePullToRefresh = enablePullToRefresh;
            config.enableInviewSearchbar = enableInviewSearchBar;
            config.customViewWidth = customWidth;
            config.forceIgnorePadding = forceIgnorePadding;
            config.sceneStyle = customType;
            config.supportReturnHome = supportReturnHome4Refer;
            config.autoRefreshTime = autoRefreshTime;
            config.cleanCacheTime = cleanCacheTime;


            this.channel = channel;
            titlePos = pos;

            // Theme and view-mode flags are stored per (scene, subscene) pair, so they are written
            // only when the XML sets them explicitly; an absent attribute leaves whatever value is
            // already stored for the pair.
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme)) {
                ThemeManager2.setTheme(config.scene, config.subscene, theme);
            }
            // Read after the optional setTheme, so it reflects a theme written just above.
            themeResId = ThemeManager2.getThemeResId(config.scene, config.subscene);

            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_hide_ignore_button)) {
                ViewModeRegistry.setForceHideIgnoreButton(config.scene, config.subscene, forceHideIgnoreButton);
            }

            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_jump_video_detail)) {
                ViewModeRegistry.setForceJumpVideoDetail(config.scene, config.subscene, forceJumpVideoDetail);
            }
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_on_top)) {
                ViewModeRegistry.setForceShowOnTop(config.scene, config.subscene, forceShowOnTop);
            }
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_fullscreen)) {
                ViewModeRegistry.setForceShowFullscreen(config.scene, config.subscene, forceShowFullscreen);
            }
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_no_image_mode)) {
                ViewModeRegistry.setEnableNoImageMode(config.scene, config.subscene, enableNoImageMode);
            }

            pendingStart = true;

        }

        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Queued 500 ms after every attach, even when no load is pending.
        handler.sendEmptyMessageDelayed(1, 500);
        if (pendingStart) {
            // With a null list startLoad takes the request branch; started turns repeated attaches
            // into no-ops.
            startLoad(null);
        }
    }

    private void startLoad(List<TemplateBase> removes) {
        if (DEBUG) {
            Log.d(TAG, "innerStart");
        }
        // A missing or empty channel blocks loading even when the scene is valid.
        if (started || config.scene <= 0 || TextUtils.isEmpty(channel)) {
            return;
        }
        // Set before any request or message, so a second call is refused while the first is still
        // running.
        started = true;
        // Subscribes before the first paint so a later theme change reaches onThemeChanged.
        ThemeManager2.addThemeListener(config.scene, config.subscene, this);
        applyBackgroundTheme();

        // A non-empty list goes to the handler as message 0, with the list as its object, instead
        // of a news request.
        if (removes != null && removes.size() > 0) {
            handler.obtainMessage(0, removes).sendToTarget();
        } else {
            // Requests news for the configured scene and channel; the result goes to a
            // SingleResponseCallback built with this view.
            NewsLoader.requestNews(getContext(), "", config, 0, channel, 0l, 0l, new SingleResponseCallback(this));
        }
    }

    private void addTemplateViews(List<TemplateBase> tds) {
        // correctCheck runs before the empty test; a null or empty list then adds nothing and
        // sends no broadcast.
        ContainerFactory.correctCheck(tds);
        if (tds == null || tds.size() <= 0) {
            //数据为空，不在这里提示
            return;
        }
        // Only the first template becomes a view, and any others are ignored; a null container
        // ends the call with nothing added and no broadcast.
        ContainerBase cb = ContainerFactory.build(getContext(), tds.get(0));
        if (cb == null) {
            return;
        }
        this.addView(cb);

        try {
            //发送一条广播，给外部notify
            Intent intent = new Intent();
            intent.setAction("com.qihoo360.newssdk.REFRESH_SUCCESS");
            // size is fixed at 1, matching the one card added.
            intent.putExtra("size", 1);
            intent.putExtra("action", 0);
            intent.putExtra("scene", config.scene);
            intent.putExtra("subscene", config.subscene);
            // Any failure while broadcasting is swallowed, so the card already added stays.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * @return 如果子View可以回收，返回true，否则返回false
     */
    private boolean reportChildPvAndCheckVisible() {
        boolean canRecycle = true; // 子View是不是可以回收，没reportPv就不能回收
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = getChildAt(i);
            if (DEBUG && v != null) {
                Log.d(TAG, "v:" + v);
                Log.d(TAG, "v isSee:" + this.isViewOnScreen(v));
            }
            if (v != null && v instanceof ContainerBase) {
                TemplateBase template = ((ContainerBase) v).getTemplate();
                if (template != null) {
                    // With the feature switch on, any unreported ad child makes this pass return
                    // false, even one reported just below. Example: one unreported ad on screen is
                    // reported now and this call returns false; the next call returns true if
                    // reportAdPv returned true.
                    if (!template.pv_reported && FeatureSwitch2.isEnabled() && template instanceof TemplateAd) {
                        canRecycle = false;
                    }
                    if (!template.pv_reported && isViewOnScreen(v) && FeatureSwitch2.isEnabled() && template instanceof TemplateAd) {
                        // pv_reported takes the report result, so a report that returns false is
                        // tried again on a later pass.
                        template.pv_reported = AppContextHolder.reportAdPv(((TemplateAd) template).adTemplate);
                    }
                }
            }
        }
        return canRecycle;
    }

    /**
     * Judges only the y of the top edge; the bottom edge and horizontal position are not checked.
     */
    private boolean isViewOnScreen(final View v) {
        boolean result = true;
        final int[] position = new int[2];
        try {
            v.getLocationOnScreen(position);
        } catch (Throwable e) {
            // 获取位置失败时按不可见处理
        }
        // Visible means the top edge's y lies strictly between 0 and the screen height. A
        // top edge at or above y = 0 counts as not visible even if the view is partly shown.
        if (position[1] <= 0 || position[1] >= DensityUtil.getScreenHeight(getContext())) {
            // With a screen height of 1920, y = 500 stays visible, while y = 0 or y = 1920 lands
            // here.
            result = false;
        }
        return result;
    }


    /**
     * 获取当前页面上的所有数据
     */
    public List<String> getViewDatas() {
        if (DEBUG) {
            Log.d(TAG, "getViewDatas");
        }
        // One JSON string per ContainerBase child that has a template, in child order; other
        // children are skipped, and a view with no children gives an empty list.
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof ContainerBase) {
                TemplateBase template = ((ContainerBase) v).getTemplate();
                if (template != null) {
                    ret.add(template.toJsonString());
                }
            }
        }
        return ret;
    }

    @Override
    public void remove(TemplateBase td) {
        if (DEBUG) {
            Log.d(TAG, "remove");
        }
    }


    private void applyBackgroundTheme() {
        // Looks the theme id up again from ThemeManager2 instead of reading themeResId.
        TypedArray a = null;
        try {
            // If this view's theme resource id does not resolve, this throws and the background
            // keeps its current color.
            a = getResources().obtainTypedArray(ThemeManager2.getThemeResId(config.scene, config.subscene));
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        if (a != null) {
            // Falls back to #F5F5F5 when the theme array has no background color entry.
            int bgcolor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, Color.parseColor("#F5F5F5"));
            a.recycle();
            setBackgroundColor(bgcolor);
        }

    }

    @Override
    public void onThemeChanged(int scene, int themeId) {
        // Stored before the lookup, so the new id is kept even if the array cannot be obtained;
        // the scene argument is not read.
        themeResId = themeId;
        TypedArray a = null;
        try {
            a = getResources().obtainTypedArray(themeResId);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        // When the lookup fails, the background keeps its previous color.
        if (a != null) {
            int bgcolor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, Color.parseColor("#F5F5F5"));
            a.recycle();
            setBackgroundColor(bgcolor);
        }
    }

    private static final String TAG = "NewsEmbedSingleView";
}
