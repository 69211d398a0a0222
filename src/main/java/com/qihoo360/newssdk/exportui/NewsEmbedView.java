/*
 * Shows every template of a news response as a stacked card with a themed divider at its bottom,
 * with every setting taken from XML attributes. The constructor fills a SceneConfig and builds
 * syncKey from scene, subscene and channel. Only when scene is positive does it write explicitly
 * set theme and view-mode flags into shared registries and mark the view to start. Attaching runs
 * startLoad once, which subscribes to theme changes, registers with RemoveSync under syncKey,
 * paints the background and requests news. Dividers are kept in mDividers so a theme change can
 * restyle them together with the background, and remove() drops the card whose template uniqueid
 * matches.
 */
package com.qihoo360.newssdk.exportui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.page.sync.RemoveSync;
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
import unnamed.EmbedResponseCallback;
import unnamed.EmbedViewHandler;
import unnamed.TemplateAd;
import unnamed.LocalBroadcastManager;
import unnamed.CacheKeyBuilder;
import unnamed.DividerView;
import unnamed.FeatureSwitch2;
import unnamed.AppContextHolder;
import unnamed.NewsSdkResourceIds;

/**
 * 嵌入式新闻列表视图，每条数据一个卡片，卡片底部带分割线。
 */
public class NewsEmbedView extends LinearLayout implements IRemoveAble, ThemeChangeListener4 {

    /**
     * Read once when the class loads; it gates every debug log and stack trace below.
     */
    private static final boolean DEBUG = SdkParams.isDebug();

    /**
     * Handler bound to this view; EmbedViewHandler decides what the messages 0 and 1 posted below
     * do.
     */
    private final EmbedViewHandler handler = new EmbedViewHandler(this);
    /**
     * Set by the first startLoad that passes its checks, so later attaches do not request again.
     */
    private boolean started = false;
    /**
     * True only when the constructor saw scene > 0; onAttachedToWindow uses it to decide whether
     * to load.
     */
    private boolean pendingStart = false;

    private final SceneConfig config = new SceneConfig();

    private String channel;

    /**
     * titlePos is static and shared by every instance of this class. The last constructor run
     * with scene > 0 sets the value every instance reads.
     */
    private static int titlePos;
    private int themeResId;

    /**
     * Null until the constructor sees scene > 0; startLoad registers this view under it.
     */
    protected String syncKey;

    /**
     * Every divider attached to a card, kept so onThemeChanged can swap their drawable.
     */
    private List<DividerView> mDividers = new ArrayList<DividerView>();

    // 供 handler 和加载回调访问私有成员
    public static EmbedViewHandler getHandler(NewsEmbedView view) {
        return view.handler;
    }

    /**
     * The raw List is handed on as a List<TemplateBase> without any element check.
     */
    public static void addTemplates(NewsEmbedView view, List list) {
        view.addTemplateViews(list);
    }

    public static boolean reportChildPv(NewsEmbedView view) {
        return view.reportChildPvAndCheckVisible();
    }

    public NewsEmbedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsEmbedView(Context context, AttributeSet attrs, int defStyle) {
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

        // A scene of 0 or less leaves config, channel and syncKey unset and pendingStart false, so
        // the view never loads.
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
            // Built from the same scene, subscene and channel that startLoad checks before
            // registering.
            syncKey = CacheKeyBuilder.formatPairKeyWithSuffix(config.scene, config.subscene, this.channel);

            // Theme and view-mode flags are stored per (scene, subscene) pair, so they are written
            // only when the XML sets them explicitly; an absent attribute keeps the stored value.
            if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme)) {
                ThemeManager2.setTheme(config.scene, config.subscene, theme);
            }
            // Read after the optional setTheme; getDivider and applyBackgroundTheme use this id
            // until onThemeChanged replaces it.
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
        // Set before registering and requesting, so a second call cannot register or request
        // twice.
        started = true;
        ThemeManager2.addThemeListener(config.scene, config.subscene, this);
        // Registers under syncKey so RemoveSync can reach this view through remove().
        RemoveSync.register(syncKey, this);
        applyBackgroundTheme();

        // A non-empty list goes to the handler as message 0, with the list as its object, instead
        // of a news request.
        if (removes != null && removes.size() > 0) {
            handler.obtainMessage(0, removes).sendToTarget();
        } else {
            // Requests news for the configured scene and channel; the result goes to an
            // EmbedResponseCallback built with this view.
            NewsLoader.requestNews(getContext(), "", config, 0, channel, 0l, 0l, new EmbedResponseCallback(this));
        }
    }

    private void addTemplateViews(List<TemplateBase> tds) {
        // correctCheck runs before the empty test; a null or empty list adds nothing and sends no
        // broadcast.
        ContainerFactory.correctCheck(tds);
        if (tds == null || tds.size() <= 0) {
            //数据为空，不在这里提示
            return;
        }
        for (TemplateBase td : tds) {
            // A template whose container comes back null is skipped with no divider and no
            // broadcast; the remaining templates are still built.
            ContainerBase cb = ContainerFactory.build(getContext(), td);
            if (cb != null) {
                DividerView dv = getDivider();
                mDividers.add(dv);
                // Inserted at index getChildCount(), so the divider sits below the card's own
                // content.
                cb.addView(dv, cb.getChildCount());
                this.addView(cb);

                try {
                    //发送一条广播，给外部notify
                    Intent intent = new Intent();
                    intent.setAction("com.qihoo360.newssdk.REFRESH_SUCCESS");
                    // One broadcast per card, each with size 1: three built cards send three
                    // broadcasts.
                    intent.putExtra("size", 1);
                    intent.putExtra("action", 0);
                    intent.putExtra("scene", config.scene);
                    intent.putExtra("subscene", config.subscene);
                    // Any failure while broadcasting is swallowed, so the loop goes on to the next
                    // template.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                } catch (Throwable e) {
                }
            }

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
                // The feature switch is checked once per child here; when it is off, no child
                // blocks recycling and none is reported.
                if (template != null && FeatureSwitch2.isEnabled()) {
                    if (!template.pv_reported && template instanceof TemplateAd) {
                        // Any unreported ad child makes this pass return false, even one reported
                        // just below; a later pass returns true only once every ad child's report
                        // has returned true.
                        canRecycle = false;
                    }
                    if (!template.pv_reported && isViewOnScreen(v) && template instanceof TemplateAd) {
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
     * Judges only the y of the top edge; if getLocationOnScreen throws, position stays {0, 0} and
     * the view counts as off screen.
     */
    private boolean isViewOnScreen(final View v) {
        boolean result = true;
        final int[] position = new int[2];
        try {
            v.getLocationOnScreen(position);
        } catch (Throwable e) {
            // 获取位置失败时按不可见处理
        }
        // Visible means the top edge's y lies strictly between 0 and the screen height.
        if (position[1] <= 0 || position[1] >= DensityUtil.getScreenHeight(getContext())) {
            // With a screen height of 1920, y = 500 stays visible, while y = 0 or y = 1920 lands
            // here.
            result = false;
        }
        return result;
    }

    @Override
    public void remove(TemplateBase td) {
        if (DEBUG) {
            Log.d(TAG, "remove");
        }
        // A template with no match leaves the children unchanged.
        View v = findViewByTemplate(td);
        if (v != null) {
            this.removeView(v);
        }
    }

    private View findViewByTemplate(TemplateBase td) {
        View ret = null;
        // A null template or one with an empty uniqueid never matches any card.
        if (td == null || TextUtils.isEmpty(td.uniqueid)) {
            return ret;
        }
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof ContainerBase) {
                TemplateBase tmp = ((ContainerBase) v).getTemplate();
                // Compares by uniqueid only and stops at the first matching card.
                if (tmp != null && td.uniqueid.equals(tmp.uniqueid)) {
                    ret = v;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 获取当前页面上的所有数据
     */
    public List<String> getViewDatas() {
        if (DEBUG) {
            Log.d(TAG, "getViewDatas");
        }
        // One JSON string per ContainerBase child that has a template, in child order; other
        // children are skipped.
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

    private void applyBackgroundTheme() {
        TypedArray a = null;
        try {
            // Uses themeResId from the constructor or from the latest onThemeChanged; a failed
            // lookup leaves the background as it is.
            a = getResources().obtainTypedArray(themeResId);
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

    private DividerView getDivider() {
        TypedArray a = null;
        try {
            a = getResources().obtainTypedArray(themeResId);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        DividerView dv;
        // Without a theme array the divider is created with no drawable set.
        if (a == null) {
            dv = new DividerView(getContext());
        } else {
            // The array is read before recycle(), which must follow the last read.
            Drawable d = a.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_listview_divider);
            a.recycle();
            dv = new DividerView(getContext());
            dv.setDividerDrawable(d);
        }
        return dv;
    }

    @Override
    public void onThemeChanged(int scene, int themeId) {
        // Stored before the lookup so later dividers from getDivider use the new theme even if
        // this lookup fails.
        themeResId = themeId;
        TypedArray a = null;
        try {
            a = getResources().obtainTypedArray(themeResId);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        if (a != null) {
            Drawable d = a.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_listview_divider);
            // Falls back to #F5F5F5 when the theme has no background color entry.
            int bgcolor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, Color.parseColor("#F5F5F5"));
            a.recycle();
            setBackgroundColor(bgcolor);
            // Applies the new drawable to every divider in mDividers, so existing cards match the
            // new theme.
            for (DividerView dv : mDividers) {
                dv.setDividerDrawable(d);
            }
        }
    }

    private static final String TAG = "NewsEmbedView";
}
