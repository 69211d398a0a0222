/*
 * Shows the current browser tab's content in a pager and turns horizontal swipes into history back
 * and forward moves. updatePages decides from the tab's URL and history index whether the current
 * holder shows the news home view, a page view supplied by the tab, or the web layer (homeView),
 * then rebuilds pages and pageViews for the adapter. onInterceptTouchEvent arms a swipe on touch
 * down; a qualifying move calls settleSwipe, which runs or posts the back or forward runnable and
 * sets navTriggered. onTouchEvent then passes events to handleSwipe, which slides the side panels
 * and, on release, lets finishSwipe go back, go forward or close the tab. As the pager scrolls,
 * the URL bar and bottom bar are translated from page types, and guess-you-like strips are bound
 * to the current, previous and next holders by history index.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;
import com.qihoo.expressbrowser.browser.locationbar.GuessYouLikeColumn;
import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.expressbrowser.cloudconfig.models.GuessYouLikeModel;
import com.qihoo.expressbrowser.homepage.HomeRootView;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;
import com.qihoo.webkit.extension.WebHistoryItemExtension;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class HomeTabPager extends ViewPager {
    /**
     * Last query handed to showGuessYouLike; a repeat of it is skipped while the panel still holds
     * a result.
     */
    private String lastQuery;

    NewsViewCallback nightModeListener;
    TopBarLayout homeView;
    private HomePageView newsView;
    private FrameLayout newsPageWrap;
    /**
     * Holders shown by the pager, in pager order, so getCurrentItem() indexes into it; pageViews
     * runs parallel to it.
     */
    List<GuessYouLikeViewHolder> pages;
    /**
     * One view per entry of pages, as the adapter uses them; a NewsDetailPage on API 21 and up is
     * replaced here by its newsPageWrap wrapper.
     */
    List<View> pageViews;

    /**
     * Read from ViewConfiguration in initViews; on a Home page, a touch that goes down within this
     * many pixels of either side edge is left to the children.
     */
    private int touchSlop = 0;
    private WebViewScrollListener tabListener;
    GestureCallback webViewListener;
    /**
     * Run now or posted by settle; each is removed before it is rerun or reposted, so at most one
     * is pending per direction.
     */
    private Runnable leftSettleRunnable;
    private Runnable rightSettleRunnable;

    /**
     * Shapes the edge shadow alpha in getBlurAlpha.
     */
    static final Interpolator scrollInterpolator;
    private NewUrlBar urlBar;
    /**
     * X of the previous event; handleSwipe moves the panels by the difference from it.
     */
    private float lastTouchX;
    private float touchDownX;
    /**
     * currentPage gets its container only in updatePages, while previousPage and nextPage get a
     * FrameLayout with an ImageView from createPageHolder.
     */
    GuessYouLikeViewHolder previousPage;
    GuessYouLikeViewHolder currentPage;
    GuessYouLikeViewHolder nextPage;
    /**
     * Created on the first swipe in each direction and added to the parent, which must be a
     * FrameLayout.
     */
    View leftEdgeView;
    View rightEdgeView;

    /**
     * 50dp in pixels; outside the news wrapper a drag counts as navigation only if it started
     * within this distance of the left or right edge.
     */
    private static final float edgeSlop;
    /**
     * Set by settleSwipe; while set, onTouchEvent hands events to handleSwipe and moves over the
     * web layer are no longer held back.
     */
    boolean navTriggered;
    /**
     * Armed on each ACTION_DOWN only if GlobalState is off and the forward/back sliding setting is
     * on; cleared once a swipe fires, so a gesture triggers one navigation.
     */
    private boolean swipeEnabled;
    private float touchDownY;
    /**
     * Compared directly with the horizontal distance in pixels: a move longer than 1.5px that is
     * more horizontal than vertical counts as a drag.
     */
    private float dragRatio;
    /**
     * At most one of the two is true; handleSwipe clears one when it sets the other, and
     * finishSwipe clears both.
     */
    private boolean leftPanelShown;
    private boolean rightPanelShown;
    private WebViewClient webViewClient;
    private BrowserSettingsAdapter pageListener;
    private EmptyTabListener historyListener;
    private HomeRootView homeRootView;
    private PagerAdapterBase pagerAdapter;
    Observer2 pageChangeListener;
    /**
     * Bottom controls height given to the web view while the current history entry has a
     * guess-you-like model.
     */
    private int bottomBarHeight;
    private View.OnClickListener guessYouLikeClickListener;
    /**
     * Lifts the guess-you-like strip of previous and next holders when not in fullscreen.
     */
    int bottomMargin;
    static {
        scrollInterpolator = new EaseOutInterpolator();
        edgeSlop = DisplayUtils2.dpToPx(AppContext.appContext, 50.0f);
    }

    /**
     * Fields and listener objects are set up first because initViews registers those listeners and
     * installs pagerAdapter.
     */
    public HomeTabPager(Context context, HomeRootView homeRootView) {
        super(context);
        this.forceShowWebPage = false;
        this.navTriggered = false;
        this.pageViews = new ArrayList();
        this.leftSettleRunnable = new BackPreviewTask(this);
        this.rightSettleRunnable = new ForwardPreviewTask(this);
        this.swipeEnabled = false;
        this.contentRect = new Rect();
        this.edgeRect = new Rect();
        this.shadowPaint = new Paint();
        this.dragRatio = 1.5f;
        this.edgeShadowState = 0;
        this.leftPanelShown = false;
        this.rightPanelShown = false;
        this.nightModeListener = new PagerInitCallback(this);
        this.webViewClient = new PageStateWebViewClient(this);
        this.pageListener = new BottomMarginUpdater(this);
        this.historyListener = new TabSwitchListener(this);
        this.pagerAdapter = new PageAdapter(this);
        this.pendingHistoryNav = false;
        this.pageChangeListener = new PageChangeListener(this);
        this.guessYouLikeClickListener = new GuessLikeCloseClickListener(this);
        this.pages = new ArrayList();
        this.homeRootView = homeRootView;
        this.initViews();
    }

    /**
     * lastHistoryIndex starts at -1, so the first updatePages with a valid history index never
     * takes the early return.
     */
    private void initViews() {
        this.touchSlop = ViewConfigUtils.getTouchSlop(ViewConfiguration.get(this.getContext()));
        this.bottomBarHeight = this.getResources().getDimensionPixelSize(R.dimen.dimen_7f0b008e);
        this.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.dimen_7f0b0020);
        this.lastHistoryIndex = -1;
        this.currentPage = new GuessYouLikeViewHolder(this);
        this.previousPage = this.createPageHolder();
        this.nextPage = this.createPageHolder();
        this.tabListener = new WebViewScrollListener(this);
        // The pager receives web view, tab, settings and idle callbacks through these singletons.
        TabManager.getInstance().addWebViewClient(this.webViewClient);
        TabManager.getInstance().addTabListener(this.historyListener);
        AppSettings.getInstance().addListener(this.pageListener);
        IdleTaskManager.getInstance().addListener(this.nightModeListener);
        // Keeps up to three pages on each side of the current one attached.
        this.setOffscreenPageLimit(3);
        this.setAdapter(this.pagerAdapter);
    }

    /**
     * FIT_END aligns a snapshot to the bottom-right of the page, where the web content sits above
     * the bottom bar.
     */
    private GuessYouLikeViewHolder createPageHolder() {
        GuessYouLikeViewHolder pageHolder = new GuessYouLikeViewHolder(this);
        pageHolder.container = new FrameLayout(this.getContext());
        pageHolder.container.setBackgroundResource(this.getViewBackgroundRes());
        pageHolder.imageView = new ImageView(this.getContext());
        pageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_END);
        pageHolder.container.addView(pageHolder.imageView);
        return pageHolder;
    }

    private void ensureNewsView() {
        if(this.newsView == null) {
            // The cast needs the pager to have been built with an Activity as its context.
            this.newsView = new HomePageView(((Activity)this.getContext()));
        }
    }

    public void ensureHomeView() {
        if(this.homeView == null) {
            this.homeView = new TopBarLayout(this.getContext(), this.homeRootView);
        }
    }

    /**
     * With create false this may return null, which callers compare against currentPage.container.
     */
    public TopBarLayout getHomeView(boolean create) {
        if(create) {
            this.ensureHomeView();
        }

        return this.homeView;
    }

    public HomePageView getNewsView(boolean create) {
        if(create) {
            this.ensureNewsView();
        }

        return this.newsView;
    }

    public PageType getCurPageType() {
        // Falls back to Home when the current item is past the end of pages, as before the first
        // updatePages.
        return this.getCurrentItem() < this.pages.size() ? this.pages.get(this.getCurrentItem()).item : PageType.Home;
    }

    private boolean forceShowWebPage;
    public void setForceShowWebPage(boolean forceShowWebPage) {
        // Acts only on a real change; the reset of lastHistoryIndex stops updatePages from
        // skipping the rebuild for an unchanged history index.
        if(this.forceShowWebPage != forceShowWebPage) {
            this.forceShowWebPage = forceShowWebPage;
            this.lastHistoryIndex = -1;
            this.reloadCurrentPage();
        }
    }

    public boolean isForceShowWebPage() {
        return this.forceShowWebPage;
    }

    public BottomMenuBar getBottomMenuBar() {
        // Null when the root view has no bottom bar manager.
        return this.homeRootView.getBottomBarManager() != null ? this.homeRootView.getBottomBarManager().getBottomMenuBar() : null;
    }

    private FrameLayout getNewsPageWrap() {
        if(this.newsPageWrap == null) {
            this.newsPageWrap = new HistoryPreviewView(this, this.getContext());
        }

        return this.newsPageWrap;
    }

    public void reloadCurrentPage() {
        this.updatePages(null);
    }

    int lastHistoryIndex;
    /**
     * Rebuilds the pager content for a URL; a null URL means the current tab's URL.
     */
    private void updatePages(String url) {
        if(url == null && this.currentTab != null) {
            url = this.currentTab.getCurrentUrl();
        }

        // -1 when there is no web view; then the skip check is bypassed and lastHistoryIndex stays
        // as it was.
        int historyIndex = this.getWebView() != null ? this.getWebView().getWebViewExtension().getCurrentHistoryItemIndex() : -1;
        if(historyIndex != -1) {
            // Same history entry as last time: nothing to rebuild unless the URL starts with the
            // new-tab URL. With lastHistoryIndex 3 and an index of 3 on an ordinary page, this
            // returns.
            if(historyIndex == this.lastHistoryIndex && !UrlHelper.startsWithNewTabUrl(url)) {
                return;
            }

            this.lastHistoryIndex = historyIndex;
        }

        this.pages.clear();
        // Emptying the wrapper first lets a NewsDetailPage be added to it again below, as a view
        // can have only one parent.
        this.getNewsPageWrap().removeAllViews();
        boolean animateIn = false;
        ViewGroup pageView = null;
        // With forceShowWebPage set, pageView stays null and the web layer is shown; otherwise a
        // non-new-tab URL asks the tab for a page view, which may also be null, and a new-tab URL
        // or no tab shows the news view.
        if(!this.forceShowWebPage) {
            if(this.currentTab != null && !UrlHelper.isNewTabUrl(url)) {
                pageView = this.currentTab.getPageView(url);
            }
            else {
                pageView = this.getNewsView(true);
            }
        }

        if(pageView instanceof NewsDetailPage && Build.VERSION.SDK_INT >= 21) {
            this.getNewsPageWrap().addView(pageView);
        }

        if(pageView != null) {
            // When the web layer stops being the current container, its guess-you-like strip is
            // taken out of the home view's content.
            if(this.currentPage.container != null) {
                if(this.currentPage.container == this.getHomeView(false)) {
                    if(this.currentPage.holder.panelView != null) {
                        this.getHomeView(false).getContentView().removeView(this.currentPage.holder.panelView);
                    }
                }
            }

            this.currentPage.container = pageView;
            // The news view counts as Home; any other page view from the tab counts as Native.
            if(this.currentPage.container == this.getNewsView(false)) {
                this.currentPage.item = PageType.Home;
            }
            else {
                this.currentPage.item = PageType.Native;
            }

            // A Boolean tag on the page view is a one-shot request to slide it in; it is read and
            // cleared so it fires once.
            if(this.currentPage.container.getTag(R.id.id_7f100025) instanceof Boolean) {
                animateIn = ((Boolean)this.currentPage.container.getTag(R.id.id_7f100025)).booleanValue();
                this.currentPage.container.setTag(R.id.id_7f100025, null);
            }
        }
        else {
            // No page view: the web layer is shown, created on demand.
            this.currentPage.container = this.getHomeView(true);
            this.currentPage.item = PageType.Web;
        }

        // Only the current holder is added here.
        this.pages.add(this.currentPage);
        // Only a valid history index has guess-you-like data to bind.
        if(historyIndex >= 0) {
            this.loadGuessYouLike(historyIndex);
        }

        this.pageViews.clear();
        for(GuessYouLikeViewHolder page : this.pages) {
            if(page.container instanceof NewsDetailPage && Build.VERSION.SDK_INT >= 21) {
                this.pageViews.add(this.getNewsPageWrap());
            }
            else {
                this.pageViews.add(page.container);
            }
        }

        // The adapter must learn the new count before setCurrentItem, or the pager clamps to the
        // old one.
        this.pagerAdapter.notifyDataSetChanged();
        int currentIndex = this.pages.indexOf(this.currentPage);
        // Slide-in case: with current index 2, jump to 1 without animation, then animate to 2.
        if(animateIn && currentIndex > 0) {
            this.setCurrentItem(currentIndex - 1, false);
            this.setCurrentItem(currentIndex, true);
        }
        else if(currentIndex >= 0) {
            this.setCurrentItem(currentIndex, false);
        }

        // Screen 0 is used when no news view exists; the bottom bar state also follows whether the
        // news view or the activity's home page is showing.
        int currentScreen = this.getNewsView(false) == null ? 0 : this.getNewsView(false).getCurrentScreen();
        if(this.homeRootView.getBottomBarManager() != null) {
            this.homeRootView.getBottomBarManager().getBottomMenuBar().setShowState(currentScreen, this.isOnHomeView() || ((BrowserActivity)this.getContext()).isShowingHomePage());
        }
    }

    /**
     * Static bridge so helper classes can reach the private composition method.
     */
    static Bitmap captureBitmap(HomeTabPager pager, Bitmap snapshot, ImageView target) {
        return pager.captureBitmap(snapshot, target);
    }

    /**
     * Outside fullscreen, pastes the snapshot onto a target-sized RGB_565 bitmap filled with the
     * page background, with its bottom bottomOffset above the target's bottom. Target height 1000,
     * snapshot 900, offset 50 gives top 50 and rows 50 to 950; a taller snapshot clamps top to 0.
     * In fullscreen, or if creating or drawing throws (such as for a zero-sized target), the
     * snapshot comes back unchanged.
     */
    private Bitmap captureBitmap(Bitmap snapshot, ImageView target) {
        if(!AppSettings.getInstance().getFullscreenState()) {
            try {
                int bottomOffset = this.getResources().getDimensionPixelSize(R.dimen.dimen_7f0b0020);
                Bitmap composed = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(composed);
                canvas.drawColor(this.getResources().getColor(this.getViewBackgroundRes()));
                Rect sourceRect = new Rect(0, 0, snapshot.getWidth(), snapshot.getHeight());
                int top = Math.max(0, target.getHeight() - snapshot.getHeight() - bottomOffset);
                Rect targetRect = new Rect(0, top, target.getWidth(), top + snapshot.getHeight());
                canvas.drawBitmap(snapshot, sourceRect, targetRect, null);
                snapshot = composed;
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }

        return snapshot;
    }

    /**
     * Busy while the home page is the current page away from its rest, its news feed expanded or its
     * sites page swiped in: back then takes the home page's own step back, and the menu key waits.
     */
    public boolean isBusy() {
        // home cannot be null below, since isOnHomeView is false without a news view and
        // short-circuits the rest.
        HomePageView home = this.getNewsView(false);
        return this.isOnHomeView() && (home.getCurrentScreen() != 0
                || (home.getViewPager() != null && home.getViewPager().getCurrentItem() == 0));
    }

    /**
     * True when the news view is the current container.
     */
    public boolean isOnHomeView() {
        return this.getNewsView(false) != null && this.getNewsView(false) == this.currentPage.container;
    }

    public boolean isOnGuessPage() {
        // True when the web layer (homeView) is the current container.
        return this.getHomeView(false) != null && this.getHomeView(false) == this.currentPage.container;
    }

    public boolean isNotOnHomeView() {
        // True for any current container except the web layer, including the news view.
        return !this.isOnGuessPage();
    }

    private boolean isBlurred(ImageView imageView) {
        // True only when the ImageView has a Boolean tag set to true and shows a BitmapDrawable
        // exactly as wide as the pager; any other case, including a null view, is false.
        return imageView != null && imageView.getTag(R.id.id_7f10002b) instanceof Boolean && (imageView.getDrawable() instanceof BitmapDrawable) && ((BitmapDrawable)imageView.getDrawable()).getBitmap().getWidth() == this.getWidth() ? ((Boolean)imageView.getTag(R.id.id_7f10002b)).booleanValue() : false;
    }

    /** For PageChangeListener. */
    static void settle(HomeTabPager pager, boolean back, long delay) {
        pager.settle(back, delay);
    }

    /** For PageStateWebViewClient. */
    static void updatePages(HomeTabPager pager, String url) {
        pager.updatePages(url);
    }

    /** For PageChangeListener: the drag offset (negative toward the back page) picks the history direction. */
    static void updateScrollOffset(HomeTabPager pager, int scrollX) {
        pager.onHistoryIndexChanged(scrollX);
    }

    /**
     * Drops any pending runnable for the chosen direction, then runs it at once for a delay of 0
     * or less, or posts it. If the target holder's image is already marked by isBlurred, it is not
     * rerun, and the pending one stays removed.
     */
    private void settle(boolean back, long delay) {
        if(back) {
            this.removeCallbacks(this.leftSettleRunnable);
            if(!this.isBlurred(this.previousPage.imageView)) {
                if(delay <= 0) {
                    this.leftSettleRunnable.run();
                }
                else {
                    this.postDelayed(this.leftSettleRunnable, delay);
                }
            }
        }
        else {
            this.removeCallbacks(this.rightSettleRunnable);
            if(!this.isBlurred(this.nextPage.imageView)) {
                if(delay <= 0) {
                    this.rightSettleRunnable.run();
                }
                else {
                    this.postDelayed(this.rightSettleRunnable, delay);
                }
            }
        }
    }

    /**
     * Reused on every frame by dispatchDraw, so drawing allocates no rectangles.
     */
    private Rect contentRect;
    private Rect edgeRect;
    /**
     * Non-zero turns on the edge shadow in dispatchDraw and stops onSizeChanged from resetting the
     * bar offsets.
     */
    int edgeShadowState;
    private Paint shadowPaint;
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(this.edgeShadowState != 0) {
            int width = this.getWidth();
            int scrollX = this.getScrollX();
            int alpha = 0;
            int shadowWidth = DimenUtils.dpToPx(this.getContext(), 8f);
            // The back-side shadow follows the current container's own translation, not only the
            // pager scroll.
            int translationX = ((int)this.currentPage.container.getTranslationX());
            if(scrollX < 0) {
                alpha = this.getBlurAlpha(((float)(width + scrollX)) / (((float)width)));
                // An 8dp strip just left of the container's left edge, plus a dim band from the
                // scroll position up to that edge.
                this.edgeRect.set(-shadowWidth + translationX, 0, translationX, this.getHeight());
                this.contentRect.set(scrollX, 0, translationX, this.getHeight());
            }
            else if(scrollX > 0) {
                alpha = this.getBlurAlpha(((float)scrollX) / (((float)width)));
                // Forward side: the strip sits at the right edge of the visible area and the dim
                // covers the whole width.
                this.edgeRect.set(width - shadowWidth, 0, width, this.getHeight());
                this.contentRect.set(0, 0, width, this.getHeight());
            }

            if(alpha > 0) {
                // In night mode the red channel of the divider color is used as an even grey
                // level; by day the shadow is black.
                int shade = ThemeManager.getInstance().isNightMode() ? Color.red(this.getResources().getColor(ThemeManager.getInstance().getDividerColorRes())) : 0;
                // The gradient runs from full alpha at the strip's right edge to transparent at
                // its left.
                Shader gradient = new LinearGradient(((float)this.edgeRect.right), ((float)this.edgeRect.top), ((float)this.edgeRect.left), ((float)this.edgeRect.top), Color.argb(alpha, shade, shade, shade), Color.argb(0, shade, shade, shade), Shader.TileMode.CLAMP);
                this.shadowPaint.reset();
                this.shadowPaint.setShader(gradient);
                canvas.drawRect(this.edgeRect, this.shadowPaint);
                this.shadowPaint.reset();
                // The content band gets half the strip's alpha in black.
                this.shadowPaint.setColor(Color.argb(alpha / 2, 0, 0, 0));
                canvas.drawRect(this.contentRect, this.shadowPaint);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        float x = event.getX();
        float y = event.getY();
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture rechecks the global flag and the sliding setting before a swipe may
            // fire.
            if(GlobalState.getEnabled() || !AppSettings.getInstance().isSlidingScreenForwardAndBack()) {
                this.swipeEnabled = false;
            }
            else {
                this.swipeEnabled = true;
            }

            this.touchDownX = event.getX();
            this.touchDownY = event.getY();
        }
        else if(event.getActionMasked() == MotionEvent.ACTION_MOVE && this.swipeEnabled) {
            float deltaX = x - this.touchDownX;
            float deltaY = y - this.touchDownY;
            // Horizontal must dominate and exceed dragRatio pixels; deltaX above 0 (finger moving
            // right) means back.
            if(Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > this.dragRatio) {
                // When the first page view is the news wrapper, a horizontal drag fires from
                // anywhere; otherwise it must start within edgeSlop of an edge.
                if(this.newsPageWrap != null && this.pageViews != null && this.pageViews.size() > 0 && this.pageViews.get(0) == this.newsPageWrap) {
                    this.settleSwipe(deltaX > 0);
                    // Disarmed so later moves in the same gesture cannot fire again.
                    this.swipeEnabled = false;
                }
                else if(this.touchDownX < HomeTabPager.edgeSlop || this.getWidth() > 0 && this.touchDownX > this.getWidth() - HomeTabPager.edgeSlop) {
                    this.settleSwipe(deltaX > 0);
                    this.swipeEnabled = false;
                }
            }
        }

        // ViewPager may intercept only if all three hold: this is not a move over the web layer
        // before navigation started, the news view's inner pager is not on item 0 with movement
        // locked, and the touch did not start within touchSlop of an edge on a Home page.
        // Otherwise false is returned and children keep the events.
        if((this.getCurrentItem() >= this.pages.size() || this.getHomeView(false) == null || this.pages.get(this.getCurrentItem()).container != this.getHomeView(false) || this.navTriggered || event.getActionMasked() != MotionEvent.ACTION_MOVE)
                && (this.getNewsView(false) == null || this.getNewsView(false).getViewPager() == null || this.getNewsView(false).getViewPager().getCurrentItem() != 0 || this.getNewsView(false).getViewPager().isMoveEnable())
                && (!(this.touchDownX < this.touchSlop) && !(this.touchDownX > this.getWidth() - this.touchSlop) || this.pages.get(this.getCurrentItem()).item != PageType.Home)) {
            this.lastTouchX = event.getX();
            intercepted = super.onInterceptTouchEvent(event);
        }

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if(this.getCurrentItem() < this.pages.size() && this.getHomeView(false) != null && this.pages.get(this.getCurrentItem()).container == this.getHomeView(false) && !this.navTriggered && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            handled = false;
        }
        else if(this.getNewsView(false) != null && this.getNewsView(false).getViewPager() != null && this.getNewsView(false).getViewPager().getCurrentItem() == 0 && !this.getNewsView(false).getViewPager().isMoveEnable()) {
            handled = false;
        }
        else if(!(this.touchDownX < this.touchSlop) && !(this.touchDownX > this.getWidth() - this.touchSlop) || this.pages.get(this.getCurrentItem()).item != PageType.Home) {
            if(this.navTriggered) {
                // After a swipe fires, the panels track the finger before ViewPager handles the
                // event.
                this.handleSwipe(event);
            }

            this.lastTouchX = event.getX();
            handled = super.onTouchEvent(event);
        }
        else {
            handled = false;
        }

        return handled;
    }

    /**
     * Moves the side panels with the finger and ends the swipe on up or cancel.
     */
    private void handleSwipe(MotionEvent event) {
        float x = event.getX();
        event.getY();
        float deltaX = x - this.touchDownX;
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // Pixels moved since the previous event; panels shift by this step, not by the total
            // drag.
            int step = ((int)(x - this.lastTouchX));
            // First rightward move shows the left panel and prerenders the back entry; later moves
            // shift it by step and push the right panel out by a full panel width.
            if(deltaX > 0 && this.canSwipeBack()) {
                if(!this.leftPanelShown) {
                    this.leftPanelShown = true;
                    this.rightPanelShown = false;
                    if(this.leftEdgeView == null) {
                        this.leftEdgeView = SidePanelUtils.createLeftPanel(this.getContext());
                        ((FrameLayout)(this.getParent())).addView(this.leftEdgeView);
                    }

                    this.prerenderBackPage();
                }
                else {
                    SidePanelUtils.shiftLeft(this.leftEdgeView, step);
                    SidePanelUtils.shiftRight(this.rightEdgeView, SidePanelUtils.panelWidth);
                }
            }
            else if(deltaX < 0 && this.currentTab != null && this.currentTab.canGoForward()) {
                if(!this.rightPanelShown) {
                    this.rightPanelShown = true;
                    this.leftPanelShown = false;
                    if(this.rightEdgeView == null) {
                        this.rightEdgeView = SidePanelUtils.createRightPanel(this.getContext());
                        ((FrameLayout)(this.getParent())).addView(this.rightEdgeView);
                    }

                    this.prerenderForwardPage();
                }
                else {
                    SidePanelUtils.shiftRight(this.rightEdgeView, step);
                    SidePanelUtils.shiftLeft(this.leftEdgeView, -SidePanelUtils.panelWidth);
                }
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.finishSwipe();
        }

        // Updated on every event so each step is measured from the last one.
        this.lastTouchX = x;
    }

    private boolean canSwipeBack() {
        // True if the tab can go back, or if it cannot but is not on a new-tab URL, in which case
        // finishSwipe closes the tab.
        return this.currentTab != null && this.currentTab.canGoBack() || this.currentTab != null && !this.currentTab.canGoBack() && !UrlHelper.isNewTabUrl(this.currentTab.getCurrentUrl());
    }

    /**
     * Both offsets are read first because getSwipeOffset also starts each panel's hide animation.
     * An offset of exactly 0 means the panel was pulled fully in, which commits the move.
     */
    private void finishSwipe() {
        float leftOffset = this.getSwipeOffset(this.leftEdgeView);
        float rightOffset = this.getSwipeOffset(this.rightEdgeView);
        if(this.leftPanelShown && leftOffset == 0) {
            if(this.currentTab != null && this.currentTab.canGoBack()) {
                // Back goes through the activity's back handling when an activity is known, else
                // through goBack.
                if(AppContext.currentActivity != null) {
                    AppContext.currentActivity.onBackPressed();
                }
                else {
                    this.goBack();
                }
            }
            else if(this.currentTab != null && !UrlHelper.isNewTabUrl(this.currentTab.getCurrentUrl())) {
                TabManager.getInstance().closeTab(this.currentTab);
            }
        }
        else if(this.rightPanelShown && rightOffset == 0) {
            KeyboardUtil.hideKeyboard(AppContext.currentActivity);
            if(AppContext.currentActivity != null) {
                // If the activity has a frequent panel, isFinished is called on it instead of
                // going forward.
                PageCallback frequentPanel = AppContext.currentActivity.getFrequentPanel(true);
                if(frequentPanel != null) {
                    frequentPanel.isFinished();
                }
                else {
                    this.goForward();
                }
            }
            else {
                this.goForward();
            }
        }

        // Reset so the next swipe starts its panels afresh.
        this.leftPanelShown = false;
        this.rightPanelShown = false;
        this.lastTouchX = 0;
    }

    /**
     * Returns the panel's translation, or -1 for a missing panel so the 0 test in finishSwipe
     * fails. A negative translation slides the panel away with ViewRemoveCallback; otherwise both
     * panels fade out.
     */
    private float getSwipeOffset(View panel) {
        float offset = -1;
        if(panel != null) {
            offset = panel.getTranslationX();
            if(offset < 0) {
                SidePanelUtils.animateSlide(panel, true, new ViewRemoveCallback(this, panel));
            }
            else {
                this.fadeOutPanels();
            }
        }

        return offset;
    }

    /**
     * Fades every existing panel from 1 to 0 alpha over 200ms together; RemovePreviewListener is
     * told when the set ends.
     */
    private void fadeOutPanels() {
        Collection<Animator> animators = new HashSet<>();
        if(this.leftEdgeView != null) {
            animators.add(ObjectAnimator.ofFloat(this.leftEdgeView, "alpha", new float[]{1f, 0f}));
        }

        if(this.rightEdgeView != null) {
            animators.add(ObjectAnimator.ofFloat(this.rightEdgeView, "alpha", new float[]{1f, 0f}));
        }

        if(animators.size() > 0) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.addListener(new RemovePreviewListener(this));
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }

    /**
     * The old tab gets addTopControlsListener(null) before tabListener is attached to the new one.
     */
    public void setCurrentTab(BrowserTab tab) {
        if(this.currentTab != null) {
            this.currentTab.addTopControlsListener(null);
        }

        this.currentTab = tab;
        if(this.currentTab != null) {
            this.currentTab.addTopControlsListener(this.tabListener);
        }

        // Forgetting the history index makes reloadCurrentPage rebuild even if the new tab sits at
        // the same index.
        this.lastHistoryIndex = -1;
        this.reloadCurrentPage();
        // The new tab's current top-controls offsets are pushed at once, so the bars match it
        // without waiting for a scroll.
        if(this.webViewListener != null && this.currentTab != null) {
            float controlsOffsetY = this.currentTab.getWebView().getWebViewExtension().getTopControlsOffsetY();
            float contentOffsetY = this.currentTab.getWebView().getWebViewExtension().getTopContentOffsetY();
            this.webViewListener.onDrag(controlsOffsetY, contentOffsetY);
        }
    }

    public BrowserTab getCurrentTab() {
        return this.currentTab;
    }

    // The web view's history index changed: bind the guess-you-like panels to it.
    public void setHistoryIndex(int historyIndex) {
        this.loadGuessYouLike(historyIndex);
    }

    // A page finished loading: rebuild the pages for its url.
    public void setPageUrl(String url) {
        this.updatePages(url);
    }

    public void setNewUrlBar(NewUrlBar newUrlBar) {
        this.urlBar = newUrlBar;
        // Places the new bar for the pager at rest.
        this.updateNewUrlBarOffset(this.getCurrentItem(), 0, 0);
    }

    public void setWebViewListener(GestureCallback listener) {
        this.webViewListener = listener;
    }

    BrowserTab currentTab;
    final CustomWebView getWebView() {
        // Null while no tab is set.
        return this.currentTab != null ? this.currentTab.getWebView() : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(this.edgeShadowState == 0) {
            this.updateNewUrlBarOffset(this.getCurrentItem(), 0, 0);
            this.updateBottomBarOffset(this.getCurrentItem(), 0, 0);
        }
    }

    /**
     * Places the URL bar from ViewPager scroll values: position is the left page, positionOffset
     * the fraction toward the next, positionOffsetPixels the same in pixels. The bar stays with
     * web content and parallaxes against Native or Home pages.
     */
    final void updateNewUrlBarOffset(int position, float positionOffset, int positionOffsetPixels) {
        if(this.urlBar != null) {
            int rightEdgeDis = 0;
            // Web page current: the bar rests at 0 and moves only against a Native or Home
            // neighbour.
            if(this.currentPage.item == PageType.Web) {
                int currentIndex = this.pages.indexOf(this.currentPage);
                if(position < currentIndex && this.pages.contains(this.previousPage) && (this.previousPage.item == PageType.Native || this.previousPage.item == PageType.Home)) {
                    // Dragging toward a previous Native or Home page: at fraction 0.25 and width
                    // 1000, the bar sits at 1000 - 250 = 750, moving with the web page.
                    float translationX = this.getWidth() - positionOffsetPixels;
                    this.urlBar.setTranslationX(translationX);
                }
                else if(position != currentIndex && (position != currentIndex + 1 || positionOffset != 0) || !this.pages.contains(this.nextPage) || this.nextPage.item != PageType.Native && this.nextPage.item != PageType.Home) {
                    this.urlBar.setTranslationX(0);
                }
                else {
                    float translationX;
                    if(position == currentIndex + 1) {
                        translationX = -this.getWidth();
                    }
                    else {
                        // Lags the page: width 1000 and fraction 0.5 give -500 + 350 = -150, and
                        // rightEdgeDis round(500 - 150) = 350.
                        translationX = -positionOffsetPixels + this.currentPage.container.getWidth() * 0.7f * positionOffset;
                        rightEdgeDis = Math.round(positionOffsetPixels + translationX);
                    }

                    this.urlBar.setTranslationX(translationX);
                }
            }
            else if(this.currentPage.item == PageType.Native || this.currentPage.item == PageType.Home) {
                // Native or Home page current: the bar rests off-screen at the pager width and
                // moves only against a WebSnapshot neighbour.
                int currentIndex = this.pages.indexOf(this.currentPage);
                // Previous-side branch, taken when the previous holder is a WebSnapshot and the
                // pager is left of the current page or exactly on it.
                if(position >= currentIndex && (position != currentIndex || positionOffset != 0) || !this.pages.contains(this.previousPage) || this.previousPage.item != PageType.WebSnapshot) {
                    if(position != currentIndex && (position != currentIndex + 1 || positionOffset != 0) || !this.pages.contains(this.nextPage) || this.nextPage.item != PageType.WebSnapshot) {
                        this.urlBar.setTranslationX(this.getWidth());
                    }
                    else {
                        // Toward a WebSnapshot next page: 0 when fully on it, otherwise width
                        // minus pixels, so the bar slides in with that page.
                        float translationX = position != currentIndex + 1 ? this.getWidth() - positionOffsetPixels : 0;
                        this.urlBar.setTranslationX(translationX);
                    }
                }
                else {
                    float translationX;
                    if(position == currentIndex) {
                        translationX = -this.getWidth();
                    }
                    else {
                        // Width 1000, fraction 0.5, pixels 500: -1000 + 350 + 1000 - 500 = -150,
                        // and rightEdgeDis is 350.
                        translationX = -this.getWidth() + this.previousPage.container.getWidth() * 0.7f * positionOffset + this.getWidth() - positionOffsetPixels;
                        rightEdgeDis = Math.round(positionOffsetPixels + translationX);
                    }

                    this.urlBar.setTranslationX(translationX);
                }
            }

            // 0 except in the two parallax cases above.
            this.urlBar.setRightEdgeDis(rightEdgeDis);
        }
    }

    /**
     * Same scheme for the bottom bar, but the bar rests at 0 on Web and Home pages and off-screen
     * on Native ones; Web and Home pages react only to Native neighbours, and Native pages to
     * WebSnapshot or Home neighbours.
     */
    final void updateBottomBarOffset(int position, float positionOffset, int positionOffsetPixels) {
        if(this.getBottomMenuBar() != null) {
            int rightEdgeDis = 0;
            if(this.currentPage.item != PageType.Web && this.currentPage.item != PageType.Home) {
                if(this.currentPage.item == PageType.Native) {
                    int currentIndex = this.pages.indexOf(this.currentPage);
                    if(position >= currentIndex && (position != currentIndex || positionOffset != 0) || !this.pages.contains(this.previousPage) || this.previousPage.item != PageType.WebSnapshot && this.previousPage.item != PageType.Home) {
                        if(position != currentIndex && (position != currentIndex + 1 || positionOffset != 0) || !this.pages.contains(this.nextPage) || this.nextPage.item != PageType.WebSnapshot && this.nextPage.item != PageType.Home) {
                            this.getBottomMenuBar().setTranslationX(this.getWidth());
                        }
                        else {
                            float translationX = position != currentIndex + 1 ? this.getWidth() - positionOffsetPixels : 0;
                            this.getBottomMenuBar().setTranslationX(translationX);
                        }
                    }
                    else {
                        float translationX;
                        if(position == currentIndex) {
                            translationX = -this.getWidth();
                        }
                        else {
                            // Width 1000, fraction 0.5, pixels 500: the bar sits at -150 with
                            // rightEdgeDis 350.
                            translationX = -this.getWidth() + this.previousPage.container.getWidth() * 0.7f * positionOffset + this.getWidth() - positionOffsetPixels;
                            rightEdgeDis = Math.round(positionOffsetPixels + translationX);
                        }

                        this.getBottomMenuBar().setTranslationX(translationX);
                    }
                }
            }
            else {
                int currentIndex = this.pages.indexOf(this.currentPage);
                if(position < currentIndex && this.pages.contains(this.previousPage) && this.previousPage.item == PageType.Native) {
                    float translationX = this.getWidth() - positionOffsetPixels;
                    this.getBottomMenuBar().setTranslationX(translationX);
                }
                else if(position != currentIndex && (position != currentIndex + 1 || positionOffset != 0) || !this.pages.contains(this.nextPage) || this.nextPage.item != PageType.Native) {
                    this.getBottomMenuBar().setTranslationX(0);
                }
                else {
                    float translationX;
                    if(position == currentIndex + 1) {
                        translationX = -this.getWidth();
                    }
                    else {
                        // Width 1000, fraction 0.5: -500 + 350 = -150, and rightEdgeDis round(500
                        // - 150) = 350.
                        translationX = -positionOffsetPixels + this.currentPage.container.getWidth() * 0.7f * positionOffset;
                        rightEdgeDis = Math.round(positionOffsetPixels + translationX);
                    }

                    this.getBottomMenuBar().setTranslationX(translationX);
                }
            }

            this.getBottomMenuBar().setRightEdgeDis(rightEdgeDis);
        }
    }

    /**
     * Sign of the drag that last notified: negative back, positive forward, 0 after a reset.
     */
    int historyPosition;
    /**
     * Notifies at most once per drag direction until a zero resets it. -5 stores -5 and notifies;
     * a later -12 returns at once; 0 resets; +8 stores and notifies.
     */
    private void onHistoryIndexChanged(int direction) {
        if(direction < 0) {
            if(this.historyPosition < 0) {
                return;
            }

            this.historyPosition = direction;
            // A search URL as the back entry notifies even in fullscreen.
            if(this.currentTab != null && this.currentTab.canGoBack() && UrlHelper.isSearchUrl(this.currentTab.getWebView().getWebViewExtension().getBackHistoryItem().getUrl().trim())) {
                this.notifyWebHistory(true, true);
                return;
            }
        }
        else if(direction <= 0) {
            this.historyPosition = 0;
            return;
        }
        else {
            if(this.historyPosition > 0) {
                return;
            }

            this.historyPosition = direction;
            if(this.currentTab != null && this.currentTab.canGoForward() && UrlHelper.isSearchUrl(this.currentTab.getWebView().getWebViewExtension().getForwardHistoryItem().getUrl().trim())) {
                this.notifyWebHistory(true, true);
                return;
            }
        }

        // Other entries notify only outside fullscreen.
        if(!AppSettings.getInstance().getFullscreenState()) {
            this.notifyWebHistory(true, true);
        }
    }

    boolean pendingHistoryNav;
    /**
     * Once the pager has settled off the current holder while a history move is pending, it
     * reports the entry now shown, clears the flag and returns true. If the pager is still on that
     * holder, or the holder is not in pages, the flag stays set and false is returned.
     */
    final boolean navigateHistoryIfNeeded() {
        boolean navigated = false;
        if(this.pendingHistoryNav) {
            int currentIndex = this.pages.indexOf(this.currentPage);
            if(currentIndex >= 0) {
                if(this.getCurrentItem() > currentIndex) {
                    this.onHistoryItemShown(this.currentTab.getWebView().getWebViewExtension().getForwardHistoryItem());
                    TabManager.getInstance().isCurrentTabSecure();
                    this.pendingHistoryNav = false;
                    navigated = true;
                }
                else if(this.getCurrentItem() < currentIndex) {
                    this.onHistoryItemShown(this.currentTab.getWebView().getWebViewExtension().getBackHistoryItem());
                    TabManager.getInstance().isCurrentTabLoading();
                    this.pendingHistoryNav = false;
                    navigated = true;
                }
            }
        }

        return navigated;
    }

    final void cancelTouch() {
        // Action 3 is ACTION_CANCEL, fed to ViewPager's intercept so it ends any drag it is
        // tracking.
        super.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 3, 0f, 0f, 0));
    }

    private void onHistoryItemShown(WebHistoryItemExtension historyItem) {
        if(this.webViewListener != null && historyItem != null) {
            // Reaching a new-tab entry forgets the history index, so the next updatePages
            // rebuilds.
            if(UrlHelper.isNewTabUrl(historyItem.getUrl())) {
                this.lastHistoryIndex = -1;
            }

            // A cached page is shown without loading, so the listener resets and the progress and
            // waiting icons are hidden.
            if(historyItem.isCachedPage()) {
                this.webViewListener.onReset();
                if(this.urlBar != null) {
                    this.urlBar.setShouldShowProgressBarAndUrlWaitingIcon(false);
                }
            }
        }
    }

    /**
     * Maps a 0 to 1 fraction through the interpolator to 51 times its value, cut to an int; an
     * interpolated 0.5 gives 25.
     */
    private int getBlurAlpha(float fraction) {
        return (int)(HomeTabPager.scrollInterpolator.getInterpolation(fraction) * 51.0f);
    }

    private int getViewBackgroundRes() {
        return ThemeManager.getInstance().isNightMode() ? R.color.color_7f0e02d1 : R.color.color_7f0e02d0;
    }

    // Swaps ViewPager's private scroller for one whose animation can be stopped from here.
    final void replaceScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            this.scroller = new PanelScroller(this, this.getContext());
            scrollerField.set(this, this.scroller);
        }
        catch(NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    private PanelScroller scroller;
    /**
     * Stops a running scroll animation of the replaced scroller so a new history move starts from
     * rest.
     */
    public void stopScroll() {
        if(this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
    }

    private void notifyWebHistory(boolean first, boolean second) {
        // Every call in this class passes true for both flags.
        if(this.webViewListener != null) {
            this.webViewListener.onSettle(first, second);
        }
    }

    /**
     * Returns true whenever the web view can go back, whether or not the pager animates. Fling and
     * pager scroll are stopped first so the move starts from rest.
     */
    public boolean goBack() {
        if(this.getWebView() != null && this.getWebView().canGoBack()) {
            this.getWebView().getWebViewExtension().cancelFling();
            this.stopScroll();
            if(this.isNotOnHomeView()) {
                // Off the web layer, the status bar's light flag is set from whether the theme
                // type equals 1.
                DisplayUtils.setStatusBarLight(AppContext.currentActivity, ThemeManager.getInstance().getCurrentTheme().getThemeType() == 1);
            }

            WebHistoryItemExtension backHistoryItem = this.getWebView().getWebViewExtension().getBackHistoryItem();
            // A cached back entry with room on the left is shown by sliding one page left; a
            // Native or Home first page needs no prerender.
            if(backHistoryItem != null && backHistoryItem.isCachedPage() && this.getCurrentItem() > 0) {
                if(this.pages.get(0).item == PageType.Native || this.pages.get(0).item == PageType.Home) {
                    this.setCurrentItem(this.getCurrentItem() - 1, true);
                }
                else {
                    this.prerenderBackPage();
                    this.setCurrentItem(this.getCurrentItem() - 1, true);
                }
            }
            else {
                // Otherwise the progress and waiting icons are hidden and isCurrentTabLoading is
                // called on TabManager, with its result ignored.
                if(this.urlBar != null) {
                    this.urlBar.setShouldShowProgressBarAndUrlWaitingIcon(false);
                }

                TabManager.getInstance().isCurrentTabLoading();
            }

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Mirror of goBack: a cached forward entry with a page to the right is prerendered and slid
     * in, else isCurrentTabSecure is called on TabManager. Returns false only when the web view
     * cannot go forward.
     */
    public boolean goForward() {
        boolean handled = true;
        if(this.getWebView() != null && this.getWebView().canGoForward()) {
            this.getWebView().getWebViewExtension().cancelFling();
            this.stopScroll();
            WebHistoryItemExtension forwardHistoryItem = this.getWebView().getWebViewExtension().getForwardHistoryItem();
            if(forwardHistoryItem != null && forwardHistoryItem.isCachedPage() && this.getCurrentItem() + 1 < this.pagerAdapter.getCount()) {
                this.prerenderForwardPage();
                this.setCurrentItem(this.getCurrentItem() + 1, true);
            }
            else {
                TabManager.getInstance().isCurrentTabSecure();
            }

            return handled;
        }

        handled = false;
        return handled;
    }

    /**
     * Prerenders only an entry not yet prerendered, so repeated calls during one drag render it
     * once.
     */
    final void prerenderBackPage() {
        WebView webView = this.getWebView();
        WebHistoryItemExtension backHistoryItem = (webView != null ? webView.getWebViewExtension().getBackHistoryItem() : null);
        if(backHistoryItem != null && !backHistoryItem.hasPrerender()) {
            this.currentTab.getWebView().getWebViewExtension().preRenderHistoryItem(backHistoryItem);
        }
    }

    final void prerenderForwardPage() {
        WebView webView = this.getWebView();
        WebHistoryItemExtension forwardHistoryItem = (webView != null ? webView.getWebViewExtension().getForwardHistoryItem() : null);
        if(forwardHistoryItem != null && !forwardHistoryItem.hasPrerender()) {
            this.currentTab.getWebView().getWebViewExtension().preRenderHistoryItem(forwardHistoryItem);
        }
    }

    /**
     * Draws the activity's current tab page into an ARGB_8888 bitmap at pager size. A page with
     * zero width or height gives null, as does any Error or Exception, such as running out of
     * memory.
     */
    final Bitmap getHomeViewBitmap() {
        try {
            View page = AppContext.currentActivity.getCurrentTabPage();
            int width = page.getWidth();
            int height = page.getHeight();
            if(width != 0 && height != 0) {
                // A page of another width is measured and laid out at exactly the pager's size
                // before drawing.
                if(width != this.getWidth()) {
                    page.measure(View.MeasureSpec.makeMeasureSpec(this.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.getHeight(), View.MeasureSpec.EXACTLY));
                    page.layout(0, 0, page.getMeasuredWidth(), page.getMeasuredHeight());
                    width = this.getWidth();
                    height = this.getHeight();
                }

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                page.draw(new Canvas(bitmap));
                // In fullscreen the bottom bar is drawn onto the bottom of the bitmap with
                // rightEdgeDis set to 0 for the capture, then restored.
                if(AppSettings.getInstance().getFullscreenState() && AppContext.currentActivity.getBottomBarManager() != null) {
                    BottomMenuBar menuBar = AppContext.currentActivity.getBottomBarManager().getBottomMenuBar();
                    int rightEdgeDis = menuBar.getRightEdgeDis();
                    menuBar.setRightEdgeDis(0);
                    Bitmap menuBarBitmap = Bitmap.createBitmap(menuBar.getWidth(), menuBar.getHeight(), Bitmap.Config.ARGB_8888);
                    menuBar.draw(new Canvas(menuBarBitmap));
                    menuBar.setRightEdgeDis(rightEdgeDis);
                    new Canvas(bitmap).drawBitmap(menuBarBitmap, new Rect(0, 0, menuBarBitmap.getWidth(), menuBarBitmap.getHeight()), new Rect(0, bitmap.getHeight() - menuBarBitmap.getHeight(), menuBarBitmap.getWidth(), bitmap.getHeight()), null);
                    menuBarBitmap.recycle();
                }

                return bitmap;
            }

            return null;
        }
        catch(Error e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fires once per navTriggered period: the first qualifying move starts the back or forward
     * runnable with no delay.
     */
    private void settleSwipe(boolean back) {
        if(!this.navTriggered) {
            if(back) {
                this.settle(true, 0);
            }
            else {
                this.settle(false, 0);
            }

            this.navTriggered = true;
        }
    }

    public void showGuessYouLike(String query) {
        // Ignores empty or new-tab queries and any query while the web layer is not the current
        // container.
        if(TextUtils.isEmpty(query) || UrlHelper.startsWithNewTabUrl(query) || this.getHomeView(false) == null || this.currentPage.container != this.getHomeView(false)) {
            return;
        }

        // The same query is loaded again only if the panel lost its result.
        if(query.equals(this.lastQuery) && this.getHomeView(false).getNestedLinearLayout().hasQueryResult()) {
            return;
        }

        this.lastQuery = query;
        this.getHomeView(false).getNestedLinearLayout().loadQuery();
    }

    /**
     * Inflates a holder's strip once. The close button's tag carries the holder, so one shared
     * click listener can tell which page it closes. Colors follow the night mode that is set at
     * inflation time.
     */
    private void ensureGuessYouLikeView(GuessYouLikeViewHolder page) {
        if(page.holder.panelView == null) {
            page.holder.panelView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_7f040079, null);
            page.holder.closeButton = (ImageView)page.holder.panelView.findViewById(R.id.id_7f100301);
            page.holder.closeButton.setOnClickListener(this.guessYouLikeClickListener);
            page.holder.closeButton.setTag(page);
            page.holder.column = (GuessYouLikeColumn)page.holder.panelView.findViewById(R.id.id_7f100302);
            if(ThemeManager.getInstance().isNightMode()) {
                page.holder.panelView.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_7f0e02d1));
                page.holder.closeButton.setImageResource(R.drawable.drawable_7f02022b);
            }
            else {
                page.holder.panelView.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
                page.holder.closeButton.setImageResource(R.drawable.drawable_7f02022a);
            }

            // Wrap-content width, 36dp tall, at the bottom; previous and next holders sit
            // bottomMargin higher outside fullscreen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, DimenUtils.dpToPx(this.getContext(), 36f));
            params.gravity = Gravity.BOTTOM;
            if(page == this.previousPage || page == this.nextPage) {
                if(!AppSettings.getInstance().getFullscreenState()) {
                    params.bottomMargin = this.bottomMargin;
                }
            }

            page.holder.panelView.setLayoutParams(params);
        }
    }

    /**
     * Routes a history index to the holder it belongs to, relative to the web view's current
     * index. With current index 4: 4 binds the current holder, 3 the previous, 5 the next, and 7
     * is ignored.
     */
    public void loadGuessYouLike(int historyIndex) {
        if(this.getWebView() == null) {
            return;
        }

        int currentHistoryIndex = this.getWebView().getWebViewExtension().getCurrentHistoryItemIndex();
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        if(currentHistoryIndex == historyIndex) {
            this.currentPage.holder.index = historyIndex;
            GuessYouLikeModel model = tab.getGuessModel(historyIndex, tab.getCurrentUrl());
            // No model: the current strip is removed unless the tab has an override URL, and the
            // web view reserves no bottom space.
            if(model == null) {
                if(!tab.hasOverrideUrl()) {
                    this.bindGuessYouLike(this.currentPage, model);
                }

                this.getCurrentTab().getWebView().getWebViewExtension().setBottomControlsHeight(0);
                return;
            }
            else {
                this.bindGuessYouLike(this.currentPage, model);
                // With a model the web view reserves bottomBarHeight at the bottom for the strip.
                this.getCurrentTab().getWebView().getWebViewExtension().setBottomControlsHeight(this.bottomBarHeight);
                return;
            }
        }

        if(currentHistoryIndex == historyIndex + 1) {
            this.previousPage.holder.index = historyIndex;
            WebHistoryItemExtension backHistoryItem = this.getWebView().getWebViewExtension().getBackHistoryItem();
            // No back entry means an empty URL is passed for the lookup.
            GuessYouLikeModel backModel = tab.getGuessModel(historyIndex, backHistoryItem != null ? backHistoryItem.getUrl() : "");
            this.bindGuessYouLike(this.previousPage, backModel);
            return;
        }

        if(currentHistoryIndex != historyIndex - 1) {
            return;
        }

        this.nextPage.holder.index = historyIndex;
        WebHistoryItemExtension forwardHistoryItem = this.getWebView().getWebViewExtension().getForwardHistoryItem();
        GuessYouLikeModel forwardModel = tab.getGuessModel(historyIndex, forwardHistoryItem != null ? forwardHistoryItem.getUrl() : "");
        this.bindGuessYouLike(this.nextPage, forwardModel);
    }

    /**
     * A null model detaches the strip from wherever it sits (the home view's content for the web
     * layer, else the container) and forgets the model; a holder that never had a strip is left as
     * is.
     */
    private void bindGuessYouLike(GuessYouLikeViewHolder page, GuessYouLikeModel model) {
        if(model == null) {
            if(page.holder.panelView != null) {
                page.holder.column.removeAllViews();
                if(this.getHomeView(false) != null && page.container == this.getHomeView(false)) {
                    this.getHomeView(false).getContentView().removeView(page.holder.panelView);
                }
                else {
                    page.container.removeView(page.holder.panelView);
                }

                page.holder.model = null;
            }
        }
        else {
            this.ensureGuessYouLikeView(page);
            // Attached only when parentless, so repeated binds do not add the strip twice.
            if(page.holder.panelView.getParent() == null) {
                if(this.getHomeView(false) != null && page.container == this.getHomeView(false)) {
                    this.getHomeView(false).getContentView().addView(page.holder.panelView);
                }
                else {
                    page.container.addView(page.holder.panelView);
                }
            }

            page.holder.column.removeAllViews();
            page.holder.model = model;
            // One row per data entry, each with its own click listener bound to that row.
            for(int i = 0; i < model.getData().size(); ++i) {
                CreditTextLayout itemView = new CreditTextLayout(this.getContext());
                itemView.setText(model.getData().get(i).getTitle());
                itemView.setOnClickListener(new GuessLikeItemClickListener(this, itemView));
                page.holder.column.addView(itemView);
            }
        }
    }
}
