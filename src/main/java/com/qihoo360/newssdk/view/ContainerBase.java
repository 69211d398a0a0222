/*
 * Base vertical LinearLayout for feed item views built from a TemplateBase. The constructor must
 * run on the main thread. It picks a scene theme, registers with ViewStatusSync when the subclass
 * asks for it, and calls the subclass's initView and then updateView. It also registers theme and
 * view-mode listeners. Page-view (PV) reports start from the first layout, from attach after
 * layout, or from an update while attached. They either go out at once or wait in PvReportManager,
 * and a 600 ms throttle applies per template. From first attach until onDestroy, the view listens
 * on local broadcasts for comment-count and template changes.
 */
package com.qihoo360.newssdk.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.event.CommentEvent;
import com.qihoo360.newssdk.event.TemplateEvent;
import com.qihoo360.newssdk.page.sync.ViewControlInterface;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ViewUtils;

import java.lang.ref.WeakReference;

import unnamed.ByteUtil;
import unnamed.CacheKeyBuilder;
import unnamed.Logger2;
import unnamed.NewsExportHelper;
import unnamed.NewsItem2;
import unnamed.NewsViewModeListener;
import unnamed.PvReportManager;
import unnamed.SdkParams;
import unnamed.TemplateMemoryCache;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.ViewModeRegistry;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Subclasses supply initView, updateView, refresh, the theme and image-mode handlers, and
 * getTemplate. When getTemplate returns null, theme changes are ignored and prepareReportPv does
 * nothing.
 */
public abstract class ContainerBase extends LinearLayout implements ViewControlInterface, NewsViewModeListener, ThemeChangeListener4 {
    /**
     * Theme id and theme resource id for the template's root scene. Both are reset to 0 and the
     * default theme in the info scenes, both at construction and in onThemeChanged.
     */
    public int sceneThemeId;
    public int sceneTheme;
    protected TemplateEvent mTemplateEvent;
    private static int updateViewCount = 0;
    private static int prepareReportPvCount = 0;
    /**
     * Set after the first onLayout, so that attaching only triggers a PV once the view has been
     * laid out.
     */
    private boolean isLayouted = false;
    /**
     * Last x position measured by testIfYOutsideScreen.
     */
    private int currentXpositionInScreen = 0;
    public boolean isAttachedToWindow;
    private ClickInterceptListener mClickInterceptListener;
    public ViewHolder viewHolder;

    private String mUniqueId;
    public String mSceneViewId;

    public interface ClickInterceptListener {
        public boolean onClickIntercept(TemplateBase mTemplate);
    }

    public static class ViewHolder {
        public LinearLayout bottomLayout;
    }

    public ContainerBase(Context context) {
        super(context);
    }

    public ContainerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the runtime subclass's simple name, so log lines identify the concrete container.
     */
    public String TAG = getClass().getSimpleName();

    public ContainerBase(final Context context, TemplateBase tpl) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        sceneThemeId = ThemeManager2.getTheme(tpl.rootScene, tpl.rootSubscene);
        sceneTheme = ThemeManager2.getThemeResId(tpl.rootScene, tpl.rootSubscene);
        // Example: a root theme with id 5 in the video info scene becomes id 0 with
        // ThemeManager2.defaultTheme. Ids other than 1 and 5, or other scenes, keep the root
        // theme.
        if ((tpl.scene == SdkParams.getNewsInfoScene() || tpl.scene == SdkParams.getVideoInfoScene() || tpl.scene == SdkParams.getAppInfoScene())
                && (sceneThemeId == 1 || sceneThemeId == 5)) {
            sceneThemeId = 0;
            sceneTheme = ThemeManager2.defaultTheme;
        }

        // The check comes after the theme lookup but before any registration or view creation, so
        // a wrong-thread call fails before anything is registered.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }
        mUniqueId = ByteUtil.generateUniqueId();
        // The key combines scene, subscene and a fresh id, so each instance gets its own
        // ViewStatusSync entry; onDestroy removes it with the same key.
        mSceneViewId = CacheKeyBuilder.formatPairKeyWithTag(tpl.scene, tpl.subscene, mUniqueId);
        if (needViewStatusSync()) {
            ViewStatusSync.register(mSceneViewId, this);
        }

        // initView runs before the first updateView. isAttachedToWindow is still false here, so
        // this first update reports no PV.
        initView(tpl);
        startUpdateView(tpl);

        // Each key appends hashCode and a random number, so every registration, even for the same
        // template, gets a key of its own.
        ThemeManager2.addKeyedThemeListener(tpl.rootScene, tpl.rootSubscene, tpl.uniqueid + hashCode() + Math.random(), this);
        ViewModeRegistry.registerListener(tpl.rootScene, tpl.rootSubscene, tpl.uniqueid + hashCode() + Math.random(), this);

    }

    /**
     * Reports a PV only if the view is already attached; otherwise onAttachedToWindow or the first
     * onLayout will do it.
     */
    public void startUpdateView(TemplateBase tpl) {
        updateViewCount += 1;
        updateView(tpl);
        Logger2.debug(TAG, "PV:" + "updateView");

        if (isAttachedToWindow) {
            if (needPV()) {
                prepareReportPv();
            }
        }
    }

    public boolean needPV() {
        return true;
    }

    protected abstract boolean needViewStatusSync();

    /**
     * Init views
     */
    public abstract void initView(TemplateBase tpl);

    /**
     * Update views
     */
    public abstract void updateView(TemplateBase tpl);

    public abstract void refresh(TemplateBase tpl);

    @Override
    public void onThemeChanged(int themeId, int theme) {

        if (getTemplate() == null) {
            return;
        }

        sceneThemeId = themeId;
        sceneTheme = theme;
        if ((getTemplate().scene == SdkParams.getNewsInfoScene() || getTemplate().scene == SdkParams.getVideoInfoScene() || getTemplate().scene == SdkParams.getAppInfoScene())
                && (sceneThemeId == 1 || sceneThemeId == 5)) {
            sceneThemeId = 0;
            sceneTheme = ThemeManager2.defaultTheme;
        }
        onThemeChanged();
        //export
        NewsExportHelper.getInstance().notifyThemeChanged(this, themeId, theme);
    }

    public abstract void onThemeChanged();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        // Attaching before the first layout reports nothing here; the first onLayout covers that
        // order.
        if (isLayouted && needPV()) {
            prepareReportPv();

        }
        //comment notification
        if (mCommentEvent == null) {
            mCommentEvent = new CommentEvent() {
                @Override
                public void onCommentChanged(CommentEvent e) {
                    // Negative counts and events without a matching template id are ignored.
                    if(getTemplate()==null||getTemplate().uniqueid==null||e==null||e.cmtNum<0){
                        return;
                    }
                    TemplateBase template = getTemplate();
                    if (template.uniqueid.equals(e.id) && template instanceof TemplateNews) {
                        TemplateNews templateNews = (TemplateNews) template;
                        // Compares string forms, so refresh runs only on a real change. Example:
                        // cmt_num "12" and cmtNum 13 give "13", then refresh and re-cache; cmtNum
                        // 12 does nothing.
                        if (!templateNews.cmt_num.equals("" + e.cmtNum)) {
                            templateNews.cmt_num = "" + e.cmtNum;
                            refresh(template);
                            TemplateMemoryCache.remember(template);
                        }
                    }
                }
            };
            IntentFilter inf = new IntentFilter("com.qihoo.detai.action");
            LocalBroadcastManager.getInstance(SdkParams.getContext()).registerReceiver(mCommentEvent, inf);
        }
        //template changed notification
        if (mTemplateEvent == null) {
            mTemplateEvent = new TemplateEvent() {
                @Override
                public void onTemplateChanged(String uniqueId, String key) {
                    // Matches on the mTemplate field, not getTemplate(), and passes only events
                    // for this template's uniqueid to the hook.
                    if (mTemplate != null
                            && !TextUtils.isEmpty(uniqueId)
                            && uniqueId.equals(mTemplate.uniqueid)) {
                        ContainerBase.this.onTemplateChanged(uniqueId, key);
                    }
                }
            };
            IntentFilter inf = new IntentFilter("com.qihoo.newssdk.action.template");
            LocalBroadcastManager.getInstance(SdkParams.getContext()).registerReceiver(mTemplateEvent, inf);
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onTemplateChanged(String uniqueId, String key) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout reports; later layouts just keep isLayouted true.
        if (!isLayouted && needPV()) {
            prepareReportPv();
        }
        isLayouted = true;
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        super.updateViewLayout(view, layoutParams);
        int[] xy = new int[2];
        getLocationOnScreen(xy);
        int y = xy[1];
        int x = xy[0];
        Logger2.debug(TAG, "PV:" + "updateViewLayout", x, y);
    }

    /**
     * Reports the PV only while the view is on screen, and returns whether it did, so a waiting
     * container can be retried later.
     */
    public boolean dispatchPreparePvReport() {
        if (!testIfYOutsideScreen()) {
            startReportPv();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Templates flagged needWaitingPvReport are handed to PvReportManager through a weak
     * reference, so the view is not kept alive by it; others report at once.
     */
    private void prepareReportPv() {
        if (getTemplate() != null) {
            if (getTemplate().needWaitingPvReport) {
                PvReportManager.registerContainer(new WeakReference<ContainerBase>(this));
            } else {
                startReportPv();
            }
        }
    }

    /**
     * Outside means the top edge lies below the available area height, or x is at most -10, or x
     * is at least the screen width minus 10. Example: width 1080 and x 1075 count as outside; x 0
     * and y 300 with height 1600 count as inside.
     */
    private boolean testIfYOutsideScreen() {
        int[] xy = new int[2];
        getLocationOnScreen(xy);
        int y = xy[1];
        int x = xy[0];
        int height = ViewUtils.getBrowserAviliableAreaHeight(SdkParams.getContext());
        currentXpositionInScreen = x;
        boolean xOutsideSize = currentXpositionInScreen <= -10 || currentXpositionInScreen >= ViewUtils.getScreenWidth(getContext()) - 10;
        if (y > height || xOutsideSize) {
            return true;
        } else {
            return false;
        }
    }


    private void startReportPv() {
        TemplateBase template = getTemplate();
        if (template != null) {
            // latest_pv_ts lives on the template, so all containers showing the same template
            // share the 600 ms throttle. A null template skips the throttle and still calls
            // reportPv.
            if (System.currentTimeMillis() - template.latest_pv_ts < 600) {
                return;
            }
            template.latest_pv_ts = System.currentTimeMillis();
        }
        reportPv();
    }

    public abstract TemplateBase getTemplate();

    /**
     * Hook that sends the actual report; does nothing by default.
     */
    public void reportPv() {

    }


    public int getSceneTheme() {
        return sceneTheme;
    }

    @Override
    public void forceHideIgnoreButtonNotify(boolean isHide) {

    }

    @Override
    public void forceJumpVideoDetailNotify(boolean isForce) {

    }

    @Override
    public void forceShowOnTopNotify(boolean isForceShow) {

    }

    @Override
    public void forceShowFullscreenNotify(boolean isFullScreen) {

    }

    @Override
    public void enableNoImageModeNotify(boolean enable) {
        // Passes the no-image mode switch on to the subclass.
        onImageEnableChange(enable);
    }

    /**
     * 显示模式切换
     */
    public abstract void onImageEnableChange(boolean enable);


    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Uses the mTemplate field, which setTemplate sets and which may differ from
        // getTemplate().
        ContainerNewsUtil.updateResumeTags(mTemplate, this);
    }

    @Override
    public void onDestroy() {
        // Each receiver is nulled after unregistering, so a repeat onDestroy skips it and a later
        // attach registers a fresh one.
        ViewStatusSync.unregister(mSceneViewId);
        if (mCommentEvent != null) {
            LocalBroadcastManager.getInstance(SdkParams.getContext()).unregisterReceiver(mCommentEvent);
            mCommentEvent = null;
        }
        if (mTemplateEvent != null) {
            LocalBroadcastManager.getInstance(SdkParams.getContext()).unregisterReceiver(mTemplateEvent);
            mTemplateEvent = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTimer() {
    }

    @Override
    public void onFocus(boolean focus) {

    }

    public void setTemplate(TemplateBase tpl) {
        mTemplate = tpl;
    }

    /**
     * Read by the touch, visibility, resume and template-event code; only setTemplate assigns it
     * in this class.
     */
    public TemplateBase mTemplate;
    protected CommentEvent mCommentEvent;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In export touch mode 1, every touch is consumed here so children never see it. The click
        // fires on ACTION_UP, and only on API levels that have callOnClick.
        if (mTemplate != null) {
            NewsItem2 item2 = NewsExportHelper.getInstance().getExportItem(mTemplate.scene, mTemplate.subscene);
            // in export mode type 1 the whole container acts as a single click target
            if (mTemplate.isShowExporter && item2 != null && item2.getTouchMode() == 1) {
                if (ev != null && ev.getAction() == MotionEvent.ACTION_UP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    callOnClick();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && mTemplate != null) {
            NewsItem2 item2 = NewsExportHelper.getInstance().getExportItem(mTemplate.scene, mTemplate.subscene);
            // An embedded export item that is visible inside a ViewGroup parent sends no
            // notification. Every other case, including turning invisible, notifies the export
            // helper.
            if (item2 != null && item2.isEmbedded()) {
                ViewParent parent = getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    return;
                }
            }
        }
        NewsExportHelper.getInstance().notifyVisibilityChanged(this, mTemplate, visibility == VISIBLE);
    }


    /**
     * Sets the listener on direct ContainerBase children, and each child repeats this for its own
     * children, so the whole nested tree shares one listener.
     */
    public void setClickInterceptListener(ClickInterceptListener listener) {
        mClickInterceptListener = listener;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ContainerBase) {
                ((ContainerBase) child).setClickInterceptListener(listener);
            }
        }
    }

    public ClickInterceptListener getClickInterceptListener() {
        return mClickInterceptListener;
    }
}
