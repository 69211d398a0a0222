/*
 * Home screen container: a FrameLayout holding a two-page view pager (frequent-sites page at index
 * 0, search/news scroll view at index 1) beneath the banner and search bar shared through
 * MainBannerView. The constructor moves in those shared views and registers theme, settings and
 * idle listeners. The idle callback later calls registerReceivers, which builds the pager and both
 * pages. currentScreen (0 grids, 1 search/news) is tracked apart from the pager item and changed
 * through switchScreen, which also drives news read-time tracking, the theme background and the
 * status bar. Helper classes in this package read and write the package-private fields directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.cloudconfig.items.FloatOperationModel;
import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;
import com.qihoo.expressbrowser.homepage.search.MainViewPager;
import com.qihoo.expressbrowser.homepage.search.SearchBarWrapper;
import com.qihoo.expressbrowser.homepage.search.SearchScrollView;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;

public class HomePageView extends FrameLayout implements OnHomeScrollListener, ThemeChangeListener3 {
    private BrowserActivity browserActivity;

    /**
     * Set by FrequentTipReceiver and set back to null by TipDismissListener when the popup closes.
     */
    FrequentLoginPopup homeMenuPopup;
    MainViewPager viewPager;
    SearchScrollView searchScrollView;
    FrequentPageView frequentPageView;
    CaidouHoverButton floatOperationView;
    /**
     * Filled once when the pager is built, with the frequent page at index 0 and the search scroll
     * view at index 1.
     */
    ArrayList<View> pageViews = new ArrayList<>();
    /**
     * The latest offset and state reported by SearchScrollView; together they decide when onScroll
     * or onScrollStateChanged switches to screen 1.
     */
    private float scrollOffset;
    private ScrollState scrollState;
    /**
     * Written by HomePageScrollListener: 0 at rest on page 0, rising to 1 on the way to page 1,
     * and 1 from page 1 onward.
     */
    float pageOffset = 0;

    // 0: grids screen, 1: search screen
    private int currentScreen = -1;
    /**
     * Lets onAttachedToWindow run its first-attach step once; tryLoadHotWords acts only after this
     * has turned false.
     */
    private boolean firstAttach = true;
    /**
     * Stays true until the first dispatchDraw; onVisibilityChanged and resumeNewsView do nothing
     * before then.
     */
    private boolean firstDraw = true;


    /**
     * Registered with IdleTaskManager in the constructor; its draw callbacks register the
     * receivers and build the pager.
     */
    NewsViewCallback newsViewListener = new HomePageNewsListener(this);

    private PageChangeObserver pageChangeListener = new HomePageScrollListener(this);

    /**
     * The activity must be a BrowserActivity, or the cast throws ClassCastException. The bottom
     * padding reserves the progress bar's height, so children are laid out above it.
     */
    public HomePageView(Activity activity) {
        super(activity);
        StatisticsUtil.trackEvent(AppContext.context, "Homepage_show");
        ShareUtils.logElapsedSince("HomePageView s1");
        setFocusable(true);
        setFocusableInTouchMode(true);
        browserActivity = (BrowserActivity) activity;
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.progress_bar_height));
        ThemeManager.getInstance().addListener(this , true);
        AppSettings.getInstance().addListener(new HomePageStateListener(this));

        IdleTaskManager.getInstance().addListener(newsViewListener);
        ShareUtils.logElapsedSince("HomePageView s2");
        initBannerViews();
        ShareUtils.logElapsedSince("HomePageView s3");
    }


    private NewsRefreshReceiver newsRefreshReceiver;


    private FrequentTipReceiver frequentTipReceiver;



    /**
     * Moves the shared banner and search bar from MainBannerView into this view. Each is first
     * removed from any previous parent, because a View can have only one parent and addView throws
     * otherwise. Views already parented here are left alone.
     */
    private void initBannerViews() {
        ShareUtils.logElapsedSince("HomePageView initMainBannerView s1");
        setClipChildren(false);
        ShareUtils.logElapsedSince("HomePageView initMainBannerView s2");
        View banner = MainBannerView.getInstance().getBannerLayout();
        if (banner != null && banner.getParent() != this) {
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            addView(banner);
        }

        ShareUtils.logElapsedSince("HomePageView initMainBannerView s3");
        View searchBarView = MainBannerView.getInstance().getSearchBarView();
        if (searchBarView != null && searchBarView.getParent() != this) {
            if (searchBarView.getParent() != null) {
                ((ViewGroup) searchBarView.getParent()).removeView(searchBarView);
            }
            addView(searchBarView);
            // The search bar is reset only when it was actually moved here.
            MainBannerView.getInstance().resetSearchBar();
        }
        ShareUtils.logElapsedSince("HomePageView initMainBannerView s4");

    }

    /**
     * Each call unregisters any earlier receivers, logging failures only, then registers fresh
     * ones: one for the tip action and one for the two refresh actions. The pager and its pages
     * are built only on the first call, while viewPager is still null.
     */
    final void registerReceivers() {
        NewsSdkManager.applyCloudConfig();
        try {
            if (frequentTipReceiver != null) {
                getContext().unregisterReceiver(frequentTipReceiver);
            }
            if (newsRefreshReceiver != null) {
                getContext().unregisterReceiver(newsRefreshReceiver);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        try {
            frequentTipReceiver = new FrequentTipReceiver(this);
            getContext().registerReceiver(frequentTipReceiver, new IntentFilter("com.qihoo.expressbrowser.frequent.showtip"));
            newsRefreshReceiver = new NewsRefreshReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.qihoo.expressbrowser.refresh.news");
            filter.addAction("com.qihoo.expressbrowser.ref_home_history");
            getContext().registerReceiver(newsRefreshReceiver, filter);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        // Page order must match the 0/1 checks in HomePageScrollListener. The pager opens on item
        // 1 and is inserted as child 0, so the banner and search bar added earlier draw on top of
        // it.
        if (viewPager == null) {
            viewPager = new MainViewPager(getContext());
            if (frequentPageView == null) {
                frequentPageView = new FrequentPageView((Activity) getContext() , this);
                AppContext.homeView = frequentPageView;
            }
            pageViews.add(0, frequentPageView);
            // This must run after viewPager is created, because the pager is handed to the scroll
            // view.
            initSearchScrollView();
            pageViews.add(1, searchScrollView);
            viewPager.setAdapter(new HomePagerAdapter(this));
            viewPager.setCurrentItem(1);
            viewPager.addOnPageChangeListener(pageChangeListener);
            addView(viewPager, 0);
        }
    }

    /**
     * Requests the floating operation items asynchronously; ItemCallback is given this view to act
     * on the result.
     */
    final void showFloatOperation() {
        FloatOperationModel.requestItems((JsonResponseHandler) new FloatOperationCallback.ItemCallback(this).toHandler());
    }

    /**
     * Creates the scroll view only once and picks its starting position. It goes to news when the
     * news-balance setting is on or currentScreen is not 0. Otherwise it goes home and records an
     * enter click (no current tab) or a home click. currentScreen is still -1 if no switchScreen
     * has run, so in that case it also goes to news.
     */
    private void initSearchScrollView() {
        if (searchScrollView == null) {
            searchScrollView = new SearchScrollView(getContext());
            searchScrollView.setViewPager(viewPager);
            // This view then receives onScroll and onScrollStateChanged from the scroll view.
            searchScrollView.addScrollListener(this);

            if (AppSettings.getInstance().isHomeEnterNewsBalance()) {
                searchScrollView.scrollToNews(false);
            } else {

                if (currentScreen == 0) {
                    searchScrollView.backToHome();
                    if (TabManager.getInstance().getCurrentTab() == null) {
                        LlqClickStats.trackEnter(getContext());
                    } else {
                        LlqClickStats.trackHome(getContext());
                    }
                } else {
                    searchScrollView.scrollToNews(false);
                }
            }
        }
    }



    @Override
    public void onThemeChanged(ThemeModel curModel) {
        applyTheme();
    }

    /**
     * Night mode always uses the night background colour. In day mode, display type 1 uses a plain
     * colour and type 3 a theme bitmap chosen by the current screen. Any other type leaves the
     * background unchanged.
     */
    private void applyTheme() {
        ThemeModel model = ThemeManager.getInstance().getCurrentTheme();
        if (ThemeManager.getInstance().isNightMode()) {
            setBackgroundColor(browserActivity.getResources().getColor(R.color.theme_home_page_background_night));
        } else {
            switch (model.getDisplayType()) {
                case 1:
                    setBackgroundColor(
                            browserActivity.getResources().getColor(
                                    R.color.color_7f0e00c9));
                    break;
                case 3:
                    Bitmap bitmap;
                    if (getCurrentScreen() == 0) {
                        bitmap = ThemeManager.getInstance().getThemeBitmap(false);
                    } else {
                        bitmap = ThemeManager.getInstance().getThemeBitmap(true);
                    }

                    if (bitmap != null) {

                        final int progressBarHeight = getResources().getDimensionPixelSize(R.dimen.progress_bar_height);
                        // The height passed is the screen height minus the progress bar, for
                        // example 1920 - 6 = 1914 px, which matches the area above the bottom
                        // padding.
                        Rect cropRect = ThemeManager.getBlurCropRect(getCurrentScreen() != 0, 0, ScreenUtils.getScreenHeight() - progressBarHeight);
                        setBackground(new BackgroundBitmapDrawable(getResources(), bitmap, cropRect));

                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ShareUtils.logElapsedSince("HomePageView onAttachedToWindow start");
        // firstAttach is cleared before tryLoadHotWords because that method's guard needs it
        // false. If no launch-channel search is posted, the view switches to screen 0 and returns
        // early. Later attaches only refresh the status bar.
        if (firstAttach) {
            firstAttach = false;

            if (!tryLoadHotWords()) {

                switchScreen(0);

                ShareUtils.logElapsedSince("HomePageView onAttachedToWindow end");
                return;
            }
        }
        MainBannerView.getInstance().updateStatusBar(View.VISIBLE);
        ShareUtils.logElapsedSince("HomePageView onAttachedToWindow end");
    }

    /**
     * Jumps to AppState.initialChannel (the news channel a launch intent asked for) only after the
     * first attach and only when it is non-empty. It shows the new-tab page, moves to screen 1 and
     * posts the jump to the main thread. Returns true only when the jump was posted.
     */
    public boolean tryLoadHotWords() {
        if (!firstAttach && !TextUtils.isEmpty(AppState.initialChannel)) {
            // Puts the current tab on the new-tab page, so the home page is what it shows before
            // the search runs.
            if (!UrlHelper.isNewTabUrl(TabManager.getInstance().getCurrentUrl())) {
                TabManager.getInstance().getCurrentTab().loadUrl(UrlHelper.getNewTabUrl());
            }

            // Continues only when already on screen 1 or after switching to it; switchScreen
            // returns false only when the screen is unchanged. The keyword is captured now because
            // submitQuery clears AppState.initialChannel later.
            if (getCurrentScreen() == 1  || switchScreen(1)) {
                final String keyword = AppState.initialChannel;
                // Posted to the main thread; SearchQueryRunnable passes the keyword to submitQuery
                // with AppState.initialTemplateList as the source.
                ThreadPoolManager.getInstance().postMain(new SearchQueryRunnable(this, keyword));
                return true;
            }
        }
        return false;
    }


    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * From any screen other than 0 this switches to 0. On screen 0 it asks the scroll view to go
     * home, and toggles the pager page when there is no scroll view or that call returns false.
     */
    public void backToHome() {
        if (getCurrentScreen() != 0) {
            switchScreen(0);
        } else {
            if (getSearchScrollView() == null || !getSearchScrollView().backToHome()) {
                togglePage();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        AppLogger.info("forstart", "onVisibilityChanged");
        if (!firstDraw) {
            if (visibility == View.VISIBLE) {
                refreshSearchBar();
            }
            MainBannerView.getInstance().updateStatusBar(visibility);
        }
    }

    /**
     * Returns an empty string when MainBannerView has no search bar wrapper.
     */
    public String getSearchBarText() {
        if (getSearchBarWrapper() != null) {
            return getSearchBarWrapper().getSearchBarText();
        }
        return "";
    }

    final void setSearchBarText(String text) {
        if (getSearchBarWrapper() != null) {
            getSearchBarWrapper().setSearchBarText(text);
        }
    }

    final void loadUrlBarAd() {
        UrlBarAdConfigModel.fetch(new UrlBarAdCallback(this));
    }


    /**
     * Returns false and does nothing when already on the requested screen; otherwise it returns
     * true. News read-time tracking is on only for screen 1. In day mode a type-3 theme is
     * reapplied, because its bitmap depends on the screen, and switching to screen 0 may show the
     * default-browser prompt.
     */
    public boolean switchScreen(int which) {
        if (which == getCurrentScreen()) {
            return false;
        }
        ThemeModel bgModel = ThemeManager.getInstance().getCurrentTheme();
        boolean isNightMode = ThemeManager.getInstance().isNightMode();


        if (which == 1) {
            NewsReadTimeStats.setTracking(true);
        } else {
            NewsReadTimeStats.setTracking(false);
        }



        // setSearchModel must run before currentScreen is assigned: it acts only when its target
        // differs from the stored screen, so assigning first would turn it into a no-op.
        setSearchModel(which);
        currentScreen = which;

        if(!isNightMode
                && bgModel.getDisplayType() == 3){
            applyTheme();
        }
        if (AppSettings.getInstance().isSetDefaultBrowserHintEnabled() && which == 0) {
            DefaultBrowserHelper.getInstance().checkDefaultBrowserPrompt(browserActivity);
        }

        MainBannerView.getInstance().updateStatusBar(-1);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // After the first draw only, IdleTaskManager is marked idle and its idle handlers
        // registered. firstDraw turning false also enables onVisibilityChanged and resumeNewsView.
        super.dispatchDraw(canvas);
        if (firstDraw) {
            firstDraw = false;
            ShareUtils.logElapsedSince("HomePageView dispatchDraw=============");
            IdleTaskManager.getInstance().setIdle(true);
            IdleTaskManager.getInstance().registerIdleHandlers();
        }
    }



    @Override
    public void onScroll(int position, float offset, int offsetPixels) {
        // An offset of exactly 1.0 switches to screen 1 unless a drag is still going on; in that
        // case onScrollStateChanged switches once the state becomes idle. The pager can be swiped
        // only while the scroll view reports position 0.
        scrollOffset = offset;
        if (scrollOffset == 1.0F && scrollState != ScrollState.SCROLL_DRAG) {
            switchScreen(1);
        }
        // The bottom bar and the title bar hear this scroll from SearchScrollView directly.
        viewPager.setMoveEnable(position == 0);
    }

    @Override
    public void onScrollStateChanged(ScrollState newState, boolean dragToRight) {
        scrollState = newState;
        if (scrollOffset == 1.0F && newState == ScrollState.SCROLL_IDLE ) {
            switchScreen(1);
        }
    }

    /**
     * Exceptions from the news view are logged with a crash save instead of being thrown.
     */
    public void notifyNewsFocus() {
        try {
            if (searchScrollView != null && searchScrollView.getNewsView() != null) {
                searchScrollView.getNewsView().onFocus(false);
            }
        } catch (Exception e) {
            AppLogger.verboseWithCrashSave("HomePageView","#callOnFocus : ", e);
        }
    }


    /**
     * Returns true when the back press was consumed. On screen 0 or 1, with pager item 0 and no
     * tab history, it toggles the page; otherwise the news view handles the press. If nothing
     * consumed it and the screen is not 0, switching to screen 0 consumes it. For example: screen
     * 1, pager item 1, news view returns false, so switchScreen(0) returns true.
     */
    public boolean handleBackPressed() {
        boolean onBackPressed = true;
        if (getCurrentScreen() == 0 || getCurrentScreen() == 1) {
            try {
                if (viewPager != null && viewPager.getCurrentItem() == 0
                        && (TabManager.getInstance().getCurrentTab() == null || !TabManager.getInstance().getCurrentTab().canGoBack())) {

                    togglePage();
                } else if (searchScrollView != null && searchScrollView.getNewsView() != null) {
                    onBackPressed = searchScrollView.getNewsView().onBackPressed();
                } else {
                    onBackPressed = false;
                }
            } catch (Exception e) {
                AppLogger.verboseWithCrashSave("HomePageView","#callOnBackPressed : ", e);
                onBackPressed = false;
            }
        } else {
            onBackPressed = false;
        }
        if (!onBackPressed && getCurrentScreen() != 0) {
            onBackPressed = switchScreen(0);
        }
        return onBackPressed;
    }

    public SearchBarWrapper getSearchBarWrapper() {
        return MainBannerView.getInstance().getSearchBar();
    }

    /**
     * Any value other than 1 is treated as 0. Both screens are positions of the search scroll view
     * on pager item 1. On a change, the pager snaps to item 1 without animation, and the scroll
     * view goes home (screen 0, with a home click recorded) or scrolls to news (screen 1).
     */
    public void setSearchModel(int screen) {
        if (screen != 1) {
            screen = 0;
        }

        if(currentScreen != screen){
            currentScreen = screen;
            if (viewPager != null
                    && viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1, false);
            }

            if (searchScrollView != null) {
                if (currentScreen == 0) {
                    LlqClickStats.trackHome(getContext());
                    searchScrollView.backToHome();
                } else {
                    searchScrollView.scrollToNews(true);
                }
            }
        }
    }

    public FrequentPageView getFrequentPageView() {
        return frequentPageView;
    }

    /**
     * Needs viewPager to exist, i.e. registerReceivers has run. Swiping is allowed only when
     * neither flag is set. When hideImmediately is true, the visibility of the banner and search
     * bar is left unchanged; otherwise they are GONE when hidePageContent is true, else VISIBLE.
     */
    public void updateBannerVisibility(boolean hidePageContent, boolean hideImmediately) {
        viewPager.setMoveEnable(!hidePageContent && !hideImmediately);

        View banner = MainBannerView.getInstance().getBannerLayout();
        if (banner != null) {
            if (!hideImmediately) {
                banner.setVisibility(hidePageContent ? GONE : VISIBLE);
            }
        }
        View searchBar = MainBannerView.getInstance().getSearchBarView();
        if (searchBar != null) {
            if (!hideImmediately) {
                searchBar.setVisibility(hidePageContent ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Does nothing when updateVisibility is true. Otherwise hide turns off swiping and sets the
     * banner and search bar to GONE, and !hide turns swiping back on and shows them. Also needs
     * viewPager to exist.
     */
    public void applyBannerState(boolean hide, boolean updateVisibility) {
        if (updateVisibility) {
            return;
        }
        viewPager.setMoveEnable(!hide);

        View banner = MainBannerView.getInstance().getBannerLayout();
        if (banner != null) {
            banner.setVisibility(hide ? GONE : VISIBLE);
        }
        View searchBar = MainBannerView.getInstance().getSearchBarView();
        if (searchBar != null) {
            searchBar.setVisibility(hide ? GONE : VISIBLE);
        }
    }

    public MainViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Acts only when the pager exists and allows moving. From item 1 (with pages present) it
     * animates to item 0; from any other item it animates to item 1.
     */
    public void togglePage() {
        if (viewPager != null && viewPager.isMoveEnable()) {
            if (!(viewPager.getCurrentItem() == 1 && pageViews.size() > 0)) {
                viewPager.setCurrentItem(1, true);
            } else {
                viewPager.setCurrentItem(0, true);
            }
        }
    }

    public void pauseNewsView() {
        if (searchScrollView != null && searchScrollView.getNewsView() != null) {
            searchScrollView.getNewsView().suspendNews();
        }
    }

    public void resumeNewsView() {
        // Skipped before the first draw. News resumes only while the main activity isn't paused,
        // but the status bar is refreshed either way.
        if (!firstDraw) {
            if (searchScrollView != null && searchScrollView.getNewsView() != null) {

                if(!AppContext.mainActivity.isPaused()){
                    searchScrollView.getNewsView().resumeNews();
                }
            }
            MainBannerView.getInstance().updateStatusBar(-1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Counterpart of the VISIBLE status-bar update made in onAttachedToWindow.
        MainBannerView.getInstance().updateStatusBar(View.GONE);
    }

    final void refreshSearchBar() {
        // With guess-your-favourite off, the text is cleared. Otherwise the ad and hot-word chain
        // starts after 200 ms: UrlBarAdRunnable calls loadUrlBarAd, which fetches the ad config
        // into UrlBarAdCallback.
        if (!AppSettings.getInstance().isShowGuessYourFavorite()) {
            setSearchBarText("");
        } else {
            postDelayed(new UrlBarAdRunnable(this), 200);
        }
    }

    /**
     * Dismisses any popup, detaches this view from its parent, destroys the news view and then the
     * scroll view, unregisters both receivers and stops theme callbacks. Unregister errors, such
     * as for a receiver never registered, are only printed.
     */
    public void destroyHomePage() {

        NewsSdkManager.resetPlaceholder();
        if (homeMenuPopup != null) {
            homeMenuPopup.dismissNow();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (searchScrollView != null && searchScrollView.getNewsView() != null) {
            searchScrollView.getNewsView().onDestroy();
        }
        if (searchScrollView != null) {
            searchScrollView.destroy();
        }

        try {
            getContext().unregisterReceiver(frequentTipReceiver);
            getContext().unregisterReceiver(newsRefreshReceiver);
        } catch (Exception ignore) { ignore.printStackTrace();}
        ThemeManager.removeListener(this);
    }

    /**
     * Searches for the keyword if the news view accepts it, or runs an empty search with the same
     * source, then posts a refresh. It clears the launch channel and template list so
     * tryLoadHotWords won't repeat the search. With no news view, nothing happens and AppState is
     * left as it is.
     */
    public void submitQuery(String keyword, String source) {
        if (searchScrollView != null && searchScrollView.getNewsView() != null) {
            if (searchScrollView.getNewsView().canSearch(keyword)) {
                searchScrollView.getNewsView().search(keyword, source);
            } else {
                searchScrollView.getNewsView().search("", source);
            }
            searchScrollView.getNewsView().post(new NewsViewRefreshRunnable(this));
            AppState.initialChannel = "";
            AppState.initialTemplateList = "";
        }
    }

    public SearchScrollView getSearchScrollView() {
        return searchScrollView;
    }

}
