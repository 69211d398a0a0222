/*
 * Hosts the tab switcher screen as a RelativeLayout made of a status bar strip, an inflated
 * toolbar, a TabSwitcherView card list and a close-all button. show() builds one TabCard per tab
 * held by TabManager. createTabSnapshot captures those thumbnails and also writes them to
 * CacheRequestHelper, together with a byte payload holding the rect and URL. onTabAdded later
 * reads them back asynchronously. hide() captures the current tab and starts a 400 ms animator.
 * The animator's callbacks use the static accessors to set drawing, animProgress and targetRect,
 * which dispatchDraw paints over the children. Card-view events are forwarded to the listeners
 * list, and theme, settings and lifecycle listeners registered at construction keep colours and
 * the status bar in sync.
 */
package com.qihoo.expressbrowser.browser.tabmodel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BrowserSettingsAdapter;
import unnamed.BrowserTab;
import unnamed.BitmapUtil;
import unnamed.CacheRequestHelper;
import unnamed.ActivityLifecycleManager;
import unnamed.AppSettings;
import unnamed.DensityUtils;
import unnamed.DisplayUtils;
import unnamed.GetRequestBuilder;
import unnamed.NotchUtil;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.TabCard;
import unnamed.TabManager;
import unnamed.TabSwitcherListener;
import unnamed.TabSwitcherRootAlphaUpdater;
import unnamed.TabSwitcherRootAnimListener;
import unnamed.TabSwitcherRootCloseCallback;
import unnamed.TabSwitcherRootConfigListener;
import unnamed.TabSwitcherRootOpenCallback;
import unnamed.TabSwitcherRootThemeListener;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.ThumbnailLoadCallback;
import unnamed.TaskPriority;
import unnamed.TransitionCallback;
import unnamed.TwoLayerStateDrawable;
import unnamed.UrlHelper;

/**
 * 标签页模式Root
 */
public class TabSwitcherRoot extends RelativeLayout implements View.OnClickListener, TabSwitcherListener, ThemeChangeListener3 {

    /**
     * Anti-aliased paint shared by every overlay frame; dispatchDraw rewrites its alpha on each
     * pass.
     */
    private Paint paint;

    /**
     * Scratch rect reused by dispatchDraw so that drawing an animation frame allocates nothing.
     */
    private RectF drawRect;

    /**
     * While true, dispatchDraw paints the snapshot overlays on top of the children; it is toggled
     * only through the static setDrawing accessor.
     */
    private boolean drawing = false;

    /**
     * Tab index recorded in hide(); dispatchDraw looks up the tab at this index rather than asking
     * TabManager for its current one.
     */
    private int currentIndex;

    /**
     * Animation progress from 0 to 1. At 0 the snapshot fills targetRect at alpha 255; at 1 it is
     * inset by about 5% per side and drawn at alpha 100.
     */
    private float animProgress;

    /**
     * Snapshot of the current tab taken in hide(), together with its source rect, drawn by
     * dispatchDraw; hide() recycles the old one before taking a new one.
     */
    private Bitmap snapshotBitmap;
    private Rect snapshotRect;

    /**
     * For a new-tab page this refers to the same bitmap as snapshotBitmap, and homeRect is a copy
     * of snapshotRect.
     */
    private Bitmap homeSnapshot;
    private Rect homeRect;

    /**
     * Transition callbacks notified by onStateChanged, onEnableChanged and onProgress; addListener
     * keeps entries unique.
     */
    private List<TransitionCallback> listeners;
    /**
     * Destination of the overlay drawing. getTargetRect hands out this live instance so the
     * animation callbacks can fill it.
     */
    private RectF targetRect;
    private View statusBarView;
    private View toolbar;
    private TextView noTraceText;
    private View noTraceIndicator;
    private ImageView newTabButton;
    private TextView backButton;
    private TextView closeAllButton;

    private TabSwitcherView tabSwitcherView;
    /**
     * Set by the first onTabAdded request and reset by show() or setThumbnailLoading; while set,
     * requests for the shared home key are skipped.
     */
    private boolean thumbnailLoading = false;

    /**
     * Settings listener; it must exist before initialize(), which both calls and registers it.
     */
    private BrowserSettingsAdapter privacyListener;

    /**
     * Lazily built 10x20 white placeholder. refreshTab compares bitmaps against it by identity, so
     * it must stay a single instance.
     */
    private Bitmap defaultBitmap;

    public TabSwitcherRoot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSwitcherRoot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created ahead of initialize() because initialize() invokes onNightModeChanged on it.
        privacyListener = new TabSwitcherRootThemeListener(this);
        initialize();
    }

    public TabSwitcherRoot(Context context) {
        this(context, null);
    }

    private void initialize() {
        // Allocates the collections and reusable drawing objects before any child view or listener
        // can use them.
        listeners = new ArrayList<TransitionCallback>();
        drawRect = new RectF();
        targetRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);

        // 创建子View
        createChildViews();

        // Registers for theme changes before the settings listener, so colour state is wired up
        // first.
        ThemeManager.getInstance().addListener(this, true);
        boolean fullScreen = AppSettings.getInstance().getFullscreenState();
        // Pushes the current fullscreen flag into the settings listener once, then registers it to
        // receive later changes.
        privacyListener.onNightModeChanged(fullScreen);
        AppSettings.getInstance().addListener(privacyListener);

        // Ties a configuration listener to the lifecycle of the activity behind this view's
        // context.
        ActivityLifecycleManager.getInstance().addListener(getContext(), new TabSwitcherRootConfigListener(this));

        // Must run after createChildViews, since it writes to noTraceText and noTraceIndicator.
        updateNoTraceViews();
    }

    private void createChildViews() {
        // The status bar strip is added first and given an id, because the card view and the
        // close-all button position themselves below that id.
        statusBarView = new View(getContext());
        statusBarView.setId(R.id.status_bar_view);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils
                .getStatusBarHeight(getContext()));

        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        statusBarView.setLayoutParams(lp);
        addView(statusBarView);

        // With attachToRoot true the inflater returns this root itself, so the findViewById calls
        // below search the whole layout.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.tabs_switcher_toolbar, this, true);

        toolbar = layout.findViewById(R.id.tab_switcher_toolbar);
        noTraceText = (TextView) layout.findViewById(R.id.no_trace_text);
        noTraceIndicator = layout.findViewById(R.id.no_trace_item_indicator);
        newTabButton = (ImageView) layout.findViewById(R.id.add_tab_button);
        backButton = (TextView) layout.findViewById(R.id.back_button);

        // The no-trace row has no field of its own; onClick recognises it by its id.
        layout.findViewById(R.id.no_trace_item).setOnClickListener(this);
        newTabButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        tabSwitcherView = new TabSwitcherView(getContext());
        // The card view reports selection, removal, dismissal, state and thumbnail requests back
        // to this class through TabSwitcherListener.
        tabSwitcherView.setTabActionListener(this);
        tabSwitcherView.setId(R.id.tab_container);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The card list fills the space between the status bar strip and the inflated toolbar.
        lp.addRule(RelativeLayout.BELOW, R.id.status_bar_view);
        lp.addRule(RelativeLayout.ABOVE, R.id.tab_switcher_toolbar);
        tabSwitcherView.setLayoutParams(lp);
        addView(tabSwitcherView);

        // White close-all label, 16 dp text and 4 dp padding, pinned to the top right 18 dp below
        // the status bar and 12 dp from the edge.
        closeAllButton = new TextView(getContext());
        closeAllButton.setOnClickListener(this);
        closeAllButton.getPaint().setTextSize(DensityUtils.dpToPx(getContext(), 16.0F));
        closeAllButton.setText(getResources().getText(R.string.close_all_forms));
        closeAllButton.setTextColor(Color.parseColor("#ffffff"));
        int mPadding = DensityUtils.dpToPx(getContext(), 4.0F);
        closeAllButton.setPadding(mPadding, mPadding, mPadding, mPadding);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dpToPx(getContext(), 18.0F);
        lp.rightMargin = DensityUtils.dpToPx(getContext(), 12.0F);
        lp.addRule(RelativeLayout.BELOW, R.id.status_bar_view);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeAllButton.setLayoutParams(lp);
        addView(closeAllButton);
    }



    public void show(View content) {
        // Clearing the flag lets onTabAdded start thumbnail loads again for this session.
        thumbnailLoading = false;
        toolbar.setVisibility(View.VISIBLE);
        tabSwitcherView.setVisibility(View.VISIBLE);
        closeAllButton.setVisibility(View.VISIBLE);
        // The card view is resized only when its width differs from the content. Height is content
        // height minus toolbar height, minus the status bar if visible; for example 1920 - 144 -
        // 72 = 1704 for a 1080-wide content.
        if (tabSwitcherView.getWidth() != content.getWidth()) {
            int width = content.getWidth();
            int mHeight = content.getHeight() - getResources().getDimensionPixelSize(com.qihoo.expressbrowser.R.dimen.toolbar_height);
            if (statusBarView.getVisibility() == View.VISIBLE) {
                mHeight -= DisplayUtils.getStatusBarHeight(getContext());
            }
            tabSwitcherView.onSizeChanged(width, mHeight, 0, 0);
        }

        TabManager manager = TabManager.getInstance();
        int tabCount = manager.getTabCount();
        int currentIndex = manager.getCurrentIndex();
        Bitmap lastHomeBitmap = null;
        List<TabCard> tabs = new ArrayList<TabCard>();
        Rect lastHomeRect = new Rect();
        // Builds one card per tab. Every new-tab page shares the first successful home capture and
        // its rect. If that capture returns null, the next new-tab page tries again.
        for (int index = 0; index < tabCount; index++) {
            TabCard tab = new TabCard();
            BrowserTab browserTab = manager.getTabAt(index);

            Rect originRect = new Rect();
            Bitmap bitmap;
            if (UrlHelper.isNewTabUrl(browserTab.getCurrentUrl())) {
                if (lastHomeBitmap == null) {
                    lastHomeBitmap = createTabSnapshot(browserTab, 10, 20, lastHomeRect);
                }

                bitmap = lastHomeBitmap;
                originRect.set(lastHomeRect);
            } else {
                // Passes a 10x20 size. In the uncached non-current case createTabSnapshot returns
                // null, and the tab then gets the placeholder.
                bitmap = createTabSnapshot(browserTab, 10, 20, originRect);
            }

            // A missing snapshot gets the placeholder through setBitmapLoaded and a clip covering
            // the whole 10x20 placeholder; a real snapshot goes through setBitmap.
            if (bitmap == null) {
                Bitmap defaultBitmap = getDefBitmap();
                originRect.set(0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight());
                tab.setBitmapLoaded(defaultBitmap);
            } else {
                tab.setBitmap(bitmap);
            }

            tab.setClipRect(originRect);
            tab.setUrl(browserTab.getTabKey());
            tab.setSelected(currentIndex == index);
            tab.setTitle(getTabTitle(browserTab));
            // Marks a card visible only when its tab shows the new-tab page.
            tab.setVisible(UrlHelper.isNewTabUrl(browserTab.getCurrentUrl()));
            tabs.add(tab);
        }

        // The open callback is registered before the cards are handed over, so it is already
        // listed when the card view reports the transition.
        addListener(new TabSwitcherRootOpenCallback(this));
        tabSwitcherView.setTabs(tabs);
        tabSwitcherView.setSelectedIndex(currentIndex);
    }

    /**
     * 刷新标签卡
     */
    public void refreshTab(boolean addAnim, View content) {
        // Updates the current tab's card after a page change. With addAnim a new card is appended;
        // otherwise the existing card at the current index is updated in place. If that lookup
        // returns null, nothing happens.
        BrowserTab currentTab = TabManager.getInstance().getCurrentTabOrCreate(true);
        int currentIndex = TabManager.getInstance().getCurrentIndex();

        TabCard currentCard;
        if (addAnim) {
            currentCard = new TabCard();
        } else {
            currentCard = tabSwitcherView.getTabCard(currentIndex);
        }
        if (currentCard != null) {
            Rect bmpRect = new Rect();
            Bitmap bitmap = tabSwitcherView.getTabBitmap(currentTab.getTabKey(), bmpRect);
            // scaleRect halves this rect in place; for example (0,0,1080,1800) becomes
            // (0,0,540,900). The result must match the rect stored with the view's bitmap, or a
            // fresh capture is taken.
            Rect rect = AppContext.mainController.getTabRect(currentTab);
            rect = scaleRect(rect, 0.5f);
            if (bitmap == null || !bmpRect.equals(rect)) {
                // Recaptures at the content's measured size. createTabSnapshot overwrites rect
                // with the halved tab rect, clamped to the bitmap's size.
                bitmap = createTabSnapshot(currentTab, content.getMeasuredWidth(), content
                        .getMeasuredHeight(), rect);

                if (bitmap == null) {
                    bitmap = getDefBitmap();
                    rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }

                // New-tab pages update the shared home thumbnail; other pages update the bitmap
                // stored under their tab key.
                if (UrlHelper.isNewTabUrl(currentTab.getCurrentUrl())) {
                    tabSwitcherView.setHomeBitmap(bitmap, rect);
                } else {
                    tabSwitcherView.setTabBitmap(currentTab.getTabKey(), bitmap, rect);
                }
            }

            addListener(new TabSwitcherRootCloseCallback(this));

            // Identity test against the cached placeholder decides whether the card gets
            // setBitmapLoaded or setBitmap, the same split as in show().
            if (bitmap == getDefBitmap()) {
                currentCard.setBitmapLoaded(bitmap);
            } else {
                currentCard.setBitmap(bitmap);
            }

            currentCard.setClipRect(rect);
            currentCard.setUrl(currentTab.getTabKey());
            currentCard.setSelected(true);
            currentCard.setVisible(UrlHelper.isNewTabUrl(currentTab.getCurrentUrl()));
            currentCard.setTitle(getTabTitle(currentTab));

            // A new card is appended; an existing card is replaced and its index reported as
            // changed so the card view redraws it.
            if (addAnim) {
                tabSwitcherView.addTabCard(currentCard);
            } else {
                tabSwitcherView.updateTabCard(currentCard);
                tabSwitcherView.notifyTabChanged(currentIndex);
            }
        }
    }

    public void hide(View content) {
        // Hides the switcher controls at once, then lets the overlay animation in dispatchDraw
        // carry the transition.
        toolbar.setVisibility(View.INVISIBLE);
        tabSwitcherView.setVisibility(View.INVISIBLE);
        closeAllButton.setVisibility(View.INVISIBLE);

        BrowserTab currentTab = TabManager.getInstance().getCurrentTabOrCreate(true);
        // Stored so dispatchDraw keeps drawing this tab's snapshot for the whole animation.
        currentIndex = TabManager.getInstance().getCurrentIndex();

        // Recycles the previous snapshots before replacing them, freeing their pixel memory.
        if (snapshotBitmap != null) {
            snapshotBitmap.recycle();
            snapshotBitmap = null;
        }

        if (homeSnapshot != null) {
            homeSnapshot.recycle();
            homeSnapshot = null;
        }

        snapshotRect = new Rect();
        snapshotBitmap = createTabSnapshot(currentTab, content.getWidth(), content.getHeight(), snapshotRect);

        // On a new-tab page the home overlay reuses the same bitmap; homeRect gets its own copy of
        // the rect.
        if (UrlHelper.isNewTabUrl(currentTab.getCurrentUrl())) {
            homeSnapshot = snapshotBitmap;
            homeRect = new Rect(snapshotRect);
        }

        // Runs from 0 to 1 over 400 ms with ease-in-out. Both callbacks receive this view and the
        // animator; the end listener also gets the content view.
        ValueAnimator va = ObjectAnimator.ofFloat(0.0F, 1.0F);
        va.addUpdateListener(new TabSwitcherRootAlphaUpdater(this, va));
        va.addListener(new TabSwitcherRootAnimListener(this, va, content));
        va.setDuration(400);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the snapshot overlays land on top of them.
        super.dispatchDraw(canvas);

        if (drawing) {
            TabManager mgr = TabManager.getInstance();
            // A tab removed since hide() makes getTabAt return null, and that overlay is then
            // skipped.
            BrowserTab curTab = mgr.getTabAt(this.currentIndex);
            if (curTab != null) {
                Bitmap bmp = snapshotBitmap;
                Rect bmpRect = snapshotRect;

                // Falls back to the full 10x20 placeholder when no snapshot or rect was stored.
                if (bmp == null || bmpRect == null) {
                    bmp = getDefBitmap();
                    bmpRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                }

                // Shrinks targetRect by about 10% of its size at full progress, split across both
                // sides. Worked example: a 1000x2000 target at progress 0.5 gives dx = 25 and dy =
                // 50, and alpha = 100 + 155 * 0.5 = 177.
                final float scale = 0.100000024F;
                float dx = (targetRect.width() * scale * animProgress) / 2;
                float dy = (targetRect.height() * scale * animProgress) / 2;
                drawRect.set(targetRect);
                drawRect.inset(dx, dy);
                paint.setAlpha((int) (100 + 155 * (1 - animProgress)));
                canvas.drawBitmap(bmp, bmpRect, drawRect, paint);
            }

            // The home overlay depends on the manager's current tab, not on the index stored in
            // hide().
            curTab = mgr.getCurrentTab();
            if (curTab != null && UrlHelper.isNewTabUrl(curTab.getCurrentUrl())) {
                Bitmap bitmap = this.homeSnapshot;
                Rect bitmapRect = this.homeRect;

                if (bitmap == null || bitmapRect == null) {
                    bitmap = getDefBitmap();
                    bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }

                // Slides the home snapshot upward. At progress 0 its top sits one full target
                // height below targetRect.top; at 1 it is aligned with it. A null paint draws it
                // fully opaque.
                float offset = targetRect.height() * (1 - animProgress);
                float top = targetRect.top + offset;
                drawRect.set(targetRect);
                drawRect.offsetTo(drawRect.left, top);
                canvas.drawBitmap(bitmap, bitmapRect, drawRect, null);
            }
        }
    }

    private Bitmap getDefBitmap() {
        // Created once and then reused, which is what makes the identity checks in refreshTab
        // work.
        if (defaultBitmap == null) {
            defaultBitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
            defaultBitmap.eraseColor(Color.WHITE);
        }

        return defaultBitmap;
    }

    /**
     * Returns a half-scale capture of the tab, or null. When non-null it also stores the bitmap in
     * the cache with a payload of "rect|url", and writes the source rect into rect. A null tab or
     * rect returns null with nothing cached.
     */
    private Bitmap createTabSnapshot(BrowserTab tab, int vw, int vh, Rect rect) {
        Bitmap bitmap = null;
        if (tab != null && rect != null) {
            TabManager mgr = TabManager.getInstance();
            BrowserTab currTab = mgr.getCurrentTabOrCreate(true);
            String url = tab.getCurrentUrl();
            // Pages under the new-tab URL are captured from views: the main content container for
            // the new-tab page itself, and the tab's page view for its subpages.
            if (UrlHelper.startsWithNewTabUrl(url)) {
                ViewGroup currView = null;
                if (UrlHelper.isNewTabUrl(tab.getCurrentUrl())) {
                    currView = AppContext.mainController.getContentContainer(false);
                } else {
                    currView = tab.getPageView(tab.getCurrentUrl());
                }

                if (currView != null) {
                    bitmap = BitmapUtil.captureViews(vw, vh, 0.5f, currView);
                    if (bitmap != null) {
                        rect.set(AppContext.mainController.getTabRect(tab));
                        // scaleRect modifies rect and returns the same object. The caller's rect
                        // therefore ends up holding the halved bounds, clamped to the bitmap when
                        // the halved width exceeds it. For example, (0,0,1080,1800) with a
                        // 500-wide bitmap becomes (0,0,500,height).
                        Rect scaleRect = scaleRect(rect, 0.5f);
                        if (scaleRect.width() > bitmap.getWidth()) {
                            scaleRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        }

                        // Every new-tab page is cached under one shared key, matching the check in
                        // onTabAdded.
                        String key = UrlHelper.isNewTabUrl(tab.getCurrentUrl()) ?
                                "home_bitmap_cache" : tab.getTabKey();
                        String toLocalUrl = CacheRequestHelper.toLocalUrl(key);
                        byte[] post = buildCacheKey(scaleRect, tab.getCurrentUrl());
                        CacheRequestHelper.storeBitmap(toLocalUrl, bitmap, post);
                    }
                }
            } else if (currTab == tab) {
                bitmap = AppContext.mainController.getCurrentTab().captureBitmap(vw, vh, 0.5f);
                if (bitmap != null) {
                    rect.set(AppContext.mainController.getTabRect(tab));
                    Rect scaleRect = scaleRect(rect, 0.5f);
                    if (scaleRect.width() > bitmap.getWidth()) {
                        scaleRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    }

                    String toLocalUrl = CacheRequestHelper.toLocalUrl(tab.getTabKey());
                    byte[] post = buildCacheKey(scaleRect, tab.getCurrentUrl());
                    CacheRequestHelper.storeBitmap(toLocalUrl, bitmap, post);
                }
            } else {
                // Any other tab is captured only when the cache has no entry for its key, and then
                // the whole bitmap is its rect. When an entry exists the method returns null and
                // leaves rect untouched.
                String toLocalUrl = CacheRequestHelper.toLocalUrl(tab.getTabKey());
                if (!CacheRequestHelper.containsBitmap(toLocalUrl)) {
                    bitmap = tab.captureBitmap(vw, vh, 0.5f);
                    if (bitmap != null) {
                        rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        byte[] post = buildCacheKey(rect, tab.getCurrentUrl());
                        CacheRequestHelper.storeBitmap(toLocalUrl, bitmap, post);
                    }
                }
            }
        }

        return bitmap;
    }

    private String getTabTitle(BrowserTab tab) {
        String tabURL = tab.getCurrentUrl();
        String title;
        // New-tab pages and their subpages get fixed labels instead of the tab's own title.
        if (UrlHelper.isNewTabUrl(tabURL)) {
            title = "首页";
        } else if (UrlHelper.isNewTabSubpage(tabURL)) {
            title = "新闻";
        } else {
            title = tab.getTitle();
        }

        return title;
    }

    public void addListener(TransitionCallback listener) {
        // Skips a listener already present according to equals, so repeated show or refresh calls
        // do not register an equal callback twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TransitionCallback listener) {
        // Safe to call from inside a callback, since dispatching iterates over a copy of the list.
        listeners.remove(listener);
    }

    private Rect scaleRect(Rect r, float scale) {
        // Multiplies each edge by scale with Math.round and returns the same object, so the
        // argument is changed. Example at 0.5: (1,3,1081,1801) becomes (1,2,541,901), because
        // halves round up.
        Rect sr = r;
        sr.left = Math.round(sr.left * scale);
        sr.top = Math.round(sr.top * scale);
        sr.right = Math.round(sr.right * scale);
        sr.bottom = Math.round(sr.bottom * scale);
        return r;
    }

    private byte[] buildCacheKey(Rect rect, String url) {
        // flattenToString gives "left top right bottom", so Rect(0,0,540,900) with a URL becomes
        // "0 0 540 900|" followed by the URL. getBytes uses the platform default charset.
        String key = rect.flattenToString() + "|" + url;
        return key.getBytes();
    }

    private void parseCacheKey(byte[] data, Rect rect, StringBuffer url) {
        // Reverses buildCacheKey. The split pattern escapes '|' because String.split takes a
        // regex. Only the text between the first and second '|' is appended to url.
        String key = new String(data);
        String[] array = key.split("\\|");
        if (array.length > 0) {
            rect.set(Rect.unflattenFromString(array[0]));
        }

        if (array.length > 1) {
            url.append(array[1]);
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Switching to the chosen tab is left entirely to the main controller.
        AppContext.mainController.switchToTabAt(index, false);
    }

    @Override
    public void onTabRemoved(int index) {
        // Ignores indexes outside the manager's current tab range.
        if (index < 0 || index >= TabManager.getInstance().getTabCount()) {
            return;
        }

        BrowserTab tab = TabManager.getInstance().getTabAt(index);
        TabManager.getInstance().closeTab(tab);

        // After closing, the manager may pick a different current tab; the card at that new index
        // is marked selected.
        int selectedIndex = TabManager.getInstance().getCurrentIndex();
        TabCard card = tabSwitcherView.getTabCard(selectedIndex);
        if (card != null) {
            card.setSelected(true);
        }
    }

    @Override
    public void onDismiss() {
        AppContext.mainController.closeTabs(-1, false, true, true);
    }

    @Override
    public void onStateChanged(boolean changing) {
        // Each dispatcher iterates over a snapshot of the list, so callbacks can add or remove
        // listeners without breaking the loop. This one ignores its flag and always calls onShow.
        List<TransitionCallback> copyOfListeners = new ArrayList<TransitionCallback>(listeners);
        for (int i = 0; i < copyOfListeners.size(); i++) {
            TransitionCallback listener = copyOfListeners.get(i);
            listener.onShow();
        }
    }

    @Override
    public void onEnableChanged(boolean enable) {
        // Always maps to onHide, whatever value enable has.
        List<TransitionCallback> copyOfListeners = new ArrayList<TransitionCallback>(listeners);
        for (int i = 0; i < copyOfListeners.size(); i++) {
            TransitionCallback listener = copyOfListeners.get(i);
            listener.onHide();
        }
    }

    @Override
    public void onProgress(float progress) {
        List<TransitionCallback> copyOfListeners = new ArrayList<TransitionCallback>(listeners);
        for (int i = 0; i < copyOfListeners.size(); i++) {
            TransitionCallback listener = copyOfListeners.get(i);
            listener.onProgress(progress);
        }
    }

    @Override
    public void onTabAdded(String id, int position) {
        // Only requests for the shared home key are skipped while the flag is set. Any request,
        // home or not, sets the flag, and only show() or setThumbnailLoading clears it.
        if ("home_bitmap_cache".equals(id) && thumbnailLoading) {
            return;
        }

        thumbnailLoading = true;
        // The load callback holds the card view only weakly, so a pending load does not keep it
        // alive.
        WeakReference<TabSwitcherView> ref = new WeakReference<TabSwitcherView>(tabSwitcherView);
        String toLocalUrl = CacheRequestHelper.toLocalUrl(id);
        CacheRequestHelper.loadBitmap(new GetRequestBuilder()
                .setUrl(toLocalUrl)
                .setCallback(new ThumbnailLoadCallback(this, ref, position, id))
                .setTaskLevel(TaskPriority.HEAVY)
                .enableNoStore()
                .build());
    }

    @Override
    public void onClick(View view) {
        if (view == newTabButton) {
            // Passing the tab count, one past the last index, together with true asks the
            // controller for a tab at a new position.
            AppContext.mainController.switchToTabAt(TabManager.getInstance().getTabCount(), true);
            StatisticsUtil.trackEvent(AppContext.appContext, "Tag_New_Click");

        } else if (view == closeAllButton) {
            tabSwitcherView.closeAllTabs();
            StatisticsUtil.trackEvent(AppContext.appContext, "Tag_Close_ALL_Click");

        } else if (view.getId() == R.id.no_trace_item) {
            // The event is logged according to the state before the toggle request is sent.
            if (AppSettings.getInstance().isTracingEnabled()) {
                StatisticsUtil.trackEvent(AppContext.appContext, "Tag_NonTrace_Enter_Click");
            } else {
                StatisticsUtil.trackEvent(AppContext.appContext, "Tag_NonTrace_Exit_Click");
            }
            // toggles the no-trace mode
            AppContext.mainController.sendEvent(66125833, new Object[0]);
        } else if (view == backButton) {
            // Returns to the tab that is already current, closing the switcher without changing
            // tabs.
            AppContext.mainController.switchToTabAt(TabManager.getInstance().getCurrentIndex(), false);
            StatisticsUtil.trackEvent(AppContext.appContext, "Tag_Back_Button_Click");
        }

    }

    /**
     * Picks one of three looks for the no-trace row: no-trace on (icon, dark text, indicator), or
     * off in night or day mode (no icon, grey or white text, indicator gone). Then it repaints the
     * status bar.
     */
    private void updateNoTraceViews() {
        boolean statusBarVisibility = true;
        if (!AppSettings.getInstance().isTracingEnabled()) {
            noTraceText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tab_no_trace), null, null, null);
            noTraceText.setTextColor(Color.parseColor("#121519"));
            noTraceIndicator.setVisibility(View.VISIBLE);
        } else {
            if (ThemeManager.getInstance().isNightMode()) {
                noTraceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                noTraceText.setTextColor(Color.parseColor("#666666"));
                noTraceIndicator.setVisibility(View.GONE);
            } else {
                noTraceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                noTraceText.setTextColor(Color.parseColor("#ffffff"));
                noTraceIndicator.setVisibility(View.GONE);
            }
        }

        // Before this view is attached, the colour layer of the status bar is applied fully
        // transparent instead of opaque.
        if (getParent() == null) {
            statusBarVisibility = false;
        }

        applyStatusBarBackground(statusBarVisibility ? 255 : 0);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Sets night or day colours and icons for the toolbar buttons.
        if (curModel.isNightTheme()) {
            newTabButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_new_night));
            backButton.setTextColor(Color.parseColor("#666666"));
            closeAllButton.setTextColor(Color.parseColor("#666666"));

        } else {
            newTabButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_new_day));
            backButton.setTextColor(Color.parseColor("#ffffff"));
            closeAllButton.setTextColor(Color.parseColor("#ffffff"));
        }
        // Runs again because the no-trace colours and the status bar colour also depend on night
        // mode.
        updateNoTraceViews();
    }

    public void updateStatusBarVisibility() {
        // A notch in portrait forces the strip on. Otherwise it is shown only when the device has
        // a status bar and fullscreen is off. show() subtracts its height only while it is
        // visible.
        if (NotchUtil.isNotchPortrait(AppContext.mainController)) {
            statusBarView.setVisibility(View.VISIBLE);
            return;
        }

        if (DisplayUtils.hasStatusBar() && !AppSettings.getInstance().getFullscreenState()) {
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    private int getStatusBarColor() {
        // Four colours, chosen by the combination of night mode and no-trace mode.
        boolean noTrace = !AppSettings.getInstance().isTracingEnabled();
        boolean nightMode = ThemeManager.getInstance().isNightMode();

        if (nightMode) {
            return noTrace ? Color.parseColor("#27272F") : Color.parseColor("#202020");
        } else {
            return noTrace ? Color.parseColor("#29293B") : Color.parseColor("#2C3137");
        }
    }

    private void applyStatusBarBackground(int alpha) {
        // Does nothing while the strip is hidden, including the GONE state set by
        // updateStatusBarVisibility.
        if (statusBarView.getVisibility() != View.VISIBLE) {
            return;
        }

        BrowserTab tab = TabManager.getInstance().getCurrentTabOrCreate(true);
        // Uses the current tab's thumbnail from the card view; without one the background is
        // cleared.
        Bitmap bitmap = tabSwitcherView.getTabBitmap(tab.getTabKey(), new Rect());
        if (bitmap != null) {
            int width = getWidth();
            // Before layout the width is 0, so the screen width stands in for it to avoid dividing
            // by zero.
            if (width == 0) {
                width = ScreenUtils.getScreenWidth();
            }
            // The bitmap layer is the top slice of the thumbnail, scaled to the status bar's
            // height: statusBarHeight * bitmapWidth / width. For example 72 * 540 / 1080 = 36
            // rows. An existing two-layer drawable is updated in place rather than rebuilt.
            if (statusBarView.getBackground() instanceof TwoLayerStateDrawable) {
                ((TwoLayerStateDrawable) statusBarView.getBackground()).setBitmapLayer(bitmap, new Rect(0, 0, bitmap.getWidth(), Math.round((float) (DisplayUtils.getStatusBarHeight(getContext()) * bitmap.getWidth()) / width)), 255);
                ((TwoLayerStateDrawable) statusBarView.getBackground()).setSecondDrawable(new ColorDrawable(getStatusBarColor()), alpha);
            } else {
                statusBarView.setBackgroundDrawable(new TwoLayerStateDrawable(bitmap, new Rect(0, 0, bitmap.getWidth(), Math.round((float) (DisplayUtils.getStatusBarHeight(getContext()) * bitmap.getWidth()) / width)), 255, new ColorDrawable(getStatusBarColor()), alpha));
            }
        } else {
            statusBarView.setBackground(null);
        }
    }
    // Accessors for the animation callbacks of the switcher.
    public static void setAnimProgress(TabSwitcherRoot root, float progress) {
        // dispatchDraw reads this value, but nothing here calls invalidate, so a new value appears
        // only on the next draw pass.
        root.animProgress = progress;
    }

    public static boolean isDrawing(TabSwitcherRoot root) {
        return root.drawing;
    }

    public static void setDrawing(TabSwitcherRoot root, boolean drawing) {
        root.drawing = drawing;
    }

    public static RectF getTargetRect(TabSwitcherRoot root) {
        // Returns the live instance; callers fill it in place, and dispatchDraw reads it on each
        // frame.
        return root.targetRect;
    }

    public static Bitmap getSnapshotBitmap(TabSwitcherRoot root) {
        return root.snapshotBitmap;
    }

    public static void setSnapshotBitmap(TabSwitcherRoot root, Bitmap bitmap) {
        // Stores the bitmap without recycling the previous one; hide() recycles whatever is held
        // here at its next call.
        root.snapshotBitmap = bitmap;
    }

    public static void setSnapshotRect(TabSwitcherRoot root, Rect rect) {
        root.snapshotRect = rect;
    }

    public static Bitmap getHomeSnapshot(TabSwitcherRoot root) {
        return root.homeSnapshot;
    }

    public static void setHomeSnapshot(TabSwitcherRoot root, Bitmap bitmap) {
        root.homeSnapshot = bitmap;
    }

    public static Rect setHomeRect(TabSwitcherRoot root, Rect rect) {
        // Returns its argument, so a caller can assign and use the rect in one expression.
        root.homeRect = rect;
        return rect;
    }

    public static Bitmap createTabSnapshot(TabSwitcherRoot root, BrowserTab tab, int vw, int vh, Rect rect) {
        return root.createTabSnapshot(tab, vw, vh, rect);
    }

    public static List<TransitionCallback> getListeners(TabSwitcherRoot root) {
        // Returns the live list, so changes made by the caller affect the next dispatch.
        return root.listeners;
    }

    public static TabSwitcherView getTabSwitcherView(TabSwitcherRoot root) {
        return root.tabSwitcherView;
    }

    public static View getToolbar(TabSwitcherRoot root) {
        return root.toolbar;
    }

    public static TextView getCloseAllButton(TabSwitcherRoot root) {
        return root.closeAllButton;
    }

    public static View getStatusBarView(TabSwitcherRoot root) {
        return root.statusBarView;
    }

    public static void setThumbnailLoading(TabSwitcherRoot root, boolean loading) {
        // Apart from show(), this is the only way to clear the flag that makes onTabAdded skip
        // home thumbnail loads.
        root.thumbnailLoading = loading;
    }

    public static void applyStatusBarBackground(TabSwitcherRoot root, int alpha) {
        root.applyStatusBarBackground(alpha);
    }

    public static void updateNoTraceViews(TabSwitcherRoot root) {
        root.updateNoTraceViews();
    }

    public static void parseCacheKey(TabSwitcherRoot root, byte[] data, Rect rect, StringBuffer url) {
        // Exposes the private decoder for the "rect|url" payload written by buildCacheKey.
        root.parseCacheKey(data, rect, url);
    }
}
