/*
 * Drives the home page's top banner as a lazily built singleton. It inflates the banner layout,
 * search bar and navigation top, then repositions and fades them from two inputs: the scroll
 * position fed through onScrolled into updateLayout, and the collapse fraction fed through
 * applyExpand. Offsets from computeOffsets, based on status bar, notch and fullscreen state, feed
 * both paths and are recomputed on night-mode or configuration changes. Cloud config callbacks
 * supply the site grid, the URL-bar hint and an optional big background picture, whose visibility
 * also depends on the current theme. reset() drops the instance and unregisters several listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.expressbrowser.cloudconfig.items.GovernmentModel;
import com.qihoo.expressbrowser.cloudconfig.items.MainPageColorModel;
import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;
import com.qihoo.expressbrowser.homepage.search.SearchBarWrapper;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * 主页上下页面Banner，包括含导航、搜索框的顶部区域，
 * 以及政务网站、WiseCard等Banner区域。
 */
public class MainBannerView implements ChangeListener, Resettable, ScrollListener, ThemeChangeListener3 {
    
    /**
     * The single shared instance. reset() clears it, so the next getInstance() builds a fresh one
     * from AppContext.currentActivity.
     */
    private static MainBannerView sInstance;
    
    /**
     * Root view of the banner, inflated once in initSizes with height bannerHeight. The navigation
     * top is added to it, and the grid, background and big picture are inflated from its stubs.
     */
    RelativeLayout bannerLayout;
    
    /**
     * Fallback search hint, used when the URL-bar ad config is unavailable.
     */
    String defaultHint;
    
    SearchBarWrapper searchBar;
    
    private ImageView backgroundView;
    
    /**
     * 政务网站、最近访问
     */
    GridView gridView;
    
    FamousSitesAdapter gridAdapter;
    
    /**
     * 上下滑动偏移量
     */
    private int scrollY;
    
    private float slideOffset = 0.0F;
    
    /**
     * 顶栏收起进度，0为展开，1为完全收起
     */
    float expandFraction;

    /**
     * Pixel offsets set in computeOffsets and initSizes. searchBarStartY is the search bar's
     * expanded Y and searchBarMinY its fully collapsed Y, so their difference is the scroll
     * distance over which the bar collapses.
     */
    private int searchBarStartY;
    private int searchBarMinY;
    private int navTopOffset;
    private int searchBarHeight;
    private int minOffset;
    private int initialTop;
    private int bannerHeight;
    /**
     * Search bar extents when expanded and when collapsed. The bar interpolates between them by
     * scroll progress or by expandFraction.
     */
    private int searchBarMaxSize;
    private int searchBarMinSize;
    /**
     * Set by onThemeChanged only for a home theme of display type 1. While it is true,
     * requestMainPageColor does not fetch.
     */
    private boolean bigPictureActive = false;
    private int navHeight;

    private AccelerateInterpolator interpolator;

    /**
     * Extra downward banner translation: the status bar height in notch-portrait or immersive
     * non-fullscreen layouts, and 0 otherwise.
     */
    int bannerTransY;

    private View contentView;

    // 背景图片
    ImageView bigPictureView;
    Context context;

    HomeNaviTopLayout naviTop;
    /**
     * clipDrawable is what the big picture shows, clipped from the top by level. pendingDrawable
     * holds the last picture built from config, so a theme switch can restore it.
     */
    ClipDrawable clipDrawable;
    ClipDrawable pendingDrawable;

    MainPageColorModel.ModelData colorData;

    private Player cardController;

    private ImageView bannerImage;

    /**
     * Kept in a field so that reset() can remove the same object.
     */
    private BrowserSettingsAdapter settingsListener = new MainBannerStateListener(this);

    NewsViewCallback pageListener = new BannerPageListener(this);

    private MainBannerView(Context context) {
        this.context = context;
        interpolator = new AccelerateInterpolator();
        
        ShareUtils.logElapsedSince("MainBannerView s1");
        // initSizes must run first. It computes searchBarStartY for initSearchBar and inflates
        // bannerLayout, which initNaviTop adds the navigation view to.
        initSizes();
        ShareUtils.logElapsedSince("MainBannerView s2");
        initSearchBar();
        ShareUtils.logElapsedSince("MainBannerView s3");
        initNaviTop();

        AppSettings.getInstance().addListener(settingsListener);
        AppContext.getInstance().addLifecycleListener(this);
        IdleTaskManager.getInstance().addListener(pageListener);
        ThemeManager.getInstance().addListener(this, true);
        ShareUtils.logElapsedSince("MainBannerView s4");
        
        // The main_page_color and urlbaradconfig keys are watched from here. mingzhan_noimage is
        // added only when the grid adapter is created.
        defaultHint = this.context.getResources().getString(R.string.search_prompt);
        CloudConfigSync.addListener("main_page_color", this);
        CloudConfigSync.addListener("urlbaradconfig", this);
        ShareUtils.logElapsedSince("MainBannerView s5");
    }

    public void setSlideOffset(float slideOffset) {
        // Relayout happens only when the value actually changes.
        if (this.slideOffset != slideOffset) {
            this.slideOffset = slideOffset;
            updateLayout();
        }
    }

    public void setNaviSelected(int size) {
        if (naviTop != null) {
            naviTop.setBadgeCount(size);
        }
    }
    
    /**
     * Created lazily on first call with AppContext.currentActivity as context, so that activity must
     * already be set.
     */
    public static MainBannerView getInstance() {
        if (sInstance == null) {
            synchronized (MainBannerView.class) {
                if (sInstance == null) {
                    sInstance = new MainBannerView(AppContext.currentActivity);
                }
            }
        }
        return sInstance;
    }
    
    private void initSizes() {
        bannerHeight = Utils.dpToPx(context, 400.0F);
        navHeight = context.getResources().getDimensionPixelSize(R.dimen.nav_height);
        searchBarMaxSize = context.getResources().getDimensionPixelSize(R.dimen.search_bar_max_size);
        searchBarMinSize = context.getResources().getDimensionPixelSize(R.dimen.search_bar_min_size);
        computeOffsets();
        
        if (bannerLayout == null) {
            bannerLayout = (RelativeLayout)LayoutInflater.from(context)
                    .inflate(R.layout.home_mainbanner, null);
            contentView = bannerLayout.findViewById(R.id.lay_contentview);
            bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
            updateLayout();
            // The translation is bannerTransY minus the status bar height. It is 0 when
            // bannerTransY holds the status bar height; otherwise the banner shifts up by that
            // height.
            bannerLayout.setTranslationY(bannerTransY - DisplayUtils.getStatusBarHeight(context));
        }
    }
    
    @Override
    public void onChanged(String key) {
        
        // Keys other than these three are ignored.
        if ("main_page_color".equals(key)) {
            requestMainPageColor();
        } else if ("mingzhan_noimage".equals(key)) {
            requestGovernment();
        } else if ("urlbaradconfig".equals(key)) {
            requestUrlBarAd();
        }
    }

    final void requestMainPageColor() {
        // Skipped while bigPictureActive, so a home theme's own picture is not replaced by the
        // config one.
        if (!bigPictureActive) {
            MainPageColorModel.fetch((JsonResponseHandler) new MainPageColorCallback2(this).toHandler());
        }
    }
    
    /**
     * 获取搜索框
     * 
     * @return SearchBarWrapper
     */
    public SearchBarWrapper getSearchBar() {
        return searchBar;
    }
    
    /**
     * 根据状态栏、刘海屏和全屏状态计算各个关键距离
     */
    final void computeOffsets() {
        navTopOffset = context.getResources().getDimensionPixelSize(R.dimen.nav_top_height)
                + DisplayUtils.getStatusBarHeight(context);
        
        searchBarHeight = context.getResources().getDimensionPixelSize(R.dimen.search_bar_height);
        
        minOffset = context.getResources().getDimensionPixelSize(R.dimen.nav_height);
        
        // initialTop keeps navTopOffset before the branch below can shrink it, and it sets the
        // ClipDrawable's resting level.
        initialTop = navTopOffset;
        searchBarMinY = 0;
        bannerTransY = 0;
        
        // In notch portrait mode, or in immersive mode outside fullscreen, the status bar height
        // is added to minOffset, searchBarHeight, searchBarMinY and bannerTransY. In the remaining
        // case it is removed from navTopOffset instead, leaving just nav_top_height.
        if (NotchUtil.isNotchPortrait(context)) {
            minOffset += DisplayUtils.getStatusBarHeight(context);
            searchBarHeight += DisplayUtils.getStatusBarHeight(context);
            searchBarMinY += DisplayUtils.getStatusBarHeight(context);
            bannerTransY += DisplayUtils.getStatusBarHeight(context);
        } else if (!AppSettings.getInstance().getFullscreenState() && DisplayUtils.isImmersiveSupported()) {
            minOffset += DisplayUtils.getStatusBarHeight(context);
            searchBarHeight += DisplayUtils.getStatusBarHeight(context);
            searchBarMinY += DisplayUtils.getStatusBarHeight(context);
            bannerTransY += DisplayUtils.getStatusBarHeight(context);
        } else {
            navTopOffset -= DisplayUtils.getStatusBarHeight(context);
        }
        
        // Subtracts half the gap between searchBarMaxSize and navHeight, rounded to nearest.
        // Example: max size 48 and nav height 40 give (8/2 + 0.5) truncated to 4, so searchBarMinY
        // moves up 4 px.
        searchBarMinY -= (int) ((searchBarMaxSize - navHeight) / 2.0F + 0.5F);
        
        // searchBarStartY is navTopOffset minus the wisecard height and the maximum bar size.
        searchBarStartY = navTopOffset
                - context.getResources().getDimensionPixelSize(R.dimen.wisecard_height)
                - searchBarMaxSize;
    }
    
    /**
     * card控制器
     * 
     * @return Player
     */
    public Player getCardController() {
        return cardController;
    }
    
    /**
     * init search bar
     */
    private void initSearchBar() {
        if (searchBar == null) {
            searchBar = new SearchBarWrapper(context);
            // Relies on computeOffsets having already set searchBarStartY.
            searchBar.setTranslationY(searchBarStartY);
        }
    }

    final void initCard() {
        bannerImage = (ImageView) bannerLayout.findViewById(R.id.iv_wisecard);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
        // Pushes the card image below the status bar.
        params.topMargin = DisplayUtils.getStatusBarHeight(context);
        bannerImage.setLayoutParams(params);
        // The Player is created only once; later calls just redo the margin.
        if (cardController == null) {
            cardController = new Player(context, bannerImage);
            cardController.setVisibilityCallback(new BannerLoginListener(this));
        }
    }
    
    /**
     * 更新最近访问(GridView)设置状态
     */
    final void updateGrid() {
        if (AppSettings.getInstance().isRecommendWebsiteSetting()) {
            // The grid stub is inflated only the first time, and its top margin is set to 132 dp
            // plus the status bar height.
            if (gridView == null) {
                ((ViewStub)bannerLayout.findViewById(R.id.stub_grid)).inflate();
                gridView = (GridView)bannerLayout.findViewById(R.id.grid_view);
                RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams)gridView.getLayoutParams();
                params.topMargin = Utils.dpToPx(context, 132.0F) + DisplayUtils.getStatusBarHeight(context);
                gridView.setLayoutParams(params);
            }
            
            gridView.setVisibility(View.VISIBLE);
            initGridAdapter();
            // A fully collapsed banner keeps the newly shown grid transparent.
            if (expandFraction == 1.0f) {
                gridView.setAlpha(0);
            }
        } else {
            if (gridView != null)
                gridView.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * init nav top
     */
    private void initNaviTop() {
        ShareUtils.logElapsedSince("initNaviTop s1");
        if (naviTop == null) {
            naviTop =new HomeNaviTopLayout(context);
        }
        ShareUtils.logElapsedSince("initNaviTop s2");
        RelativeLayout.LayoutParams naviParams = new RelativeLayout.LayoutParams(-1,
                Utils.dpToPx(context, 36.0F));
        naviParams.topMargin =
            Utils.dpToPx(context, 8.0F) + DisplayUtils.getStatusBarHeight(context);
        bannerLayout.addView(naviTop, naviParams);
        ShareUtils.logElapsedSince("initNaviTop s3");
        // Style codes by condition: 103 for a big picture in day mode or for display type 3, 102
        // for night, 101 otherwise. notifyThemeMode uses the same mapping without the big-picture
        // case.
        if (isBigPictureShown() && !ThemeManager.getInstance().isNightMode()) {
            naviTop.setStyle(103);
        }else if (ThemeManager.getInstance().isNightMode()){
            naviTop.setStyle(102);
        }else{
            if (ThemeManager.getInstance().getCurrentTheme().getDisplayType() == 3) {
                naviTop.setStyle(103);
            }else{
                naviTop.setStyle(101);
            }
        }
        ShareUtils.logElapsedSince("initNaviTop s4");
    }
    
    /**
     * Called lazily from applyExpand the first time the navigation background is needed. A
     * ViewStub can be inflated only once, and the null check on backgroundView there guards that.
     */
    private void initBackground() {
        ViewStub stub;
        stub = (ViewStub)bannerLayout.findViewById(R.id.stub_bg);
        stub.inflate();
        
        backgroundView = (ImageView)bannerLayout.findViewById(R.id.iv_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backgroundView
                .getLayoutParams();
        params.height = context.getResources().getDimensionPixelSize(R.dimen.nav_top_height)
                + DisplayUtils.getStatusBarHeight(context);
        backgroundView.setLayoutParams(params);
        if (ThemeManager.getInstance().isNightMode()) {
            backgroundView.setBackgroundColor(
                    context.getResources().getColor(R.color.home_nav_bar_bg_dark));
        } else {
            backgroundView.setBackgroundColor(
                    context.getResources().getColor(R.color.home_nav_bar_bg));
        }
    }
    
    public View getBannerLayout() {
        return bannerLayout;
    }
    
    public View getSearchBarView() {
        return searchBar;
    }
    
    /**
     * 获取上隐总偏移量
     * @return int
     */
    public int getHeightRange() {
        // Example: bannerHeight 1200 and navTopOffset 200 give 1000. This caps how far a negative
        // scrollY moves the content in updateLayout.
        return bannerHeight - navTopOffset;
    }
    
    /**
     * 获取顶栏高度
     * @return int
     */
    public int getNavTopOffset() {
        return navTopOffset;
    }

    /**
     * 获取搜索框总高度
     * @return int
     */
    public int getSearchBarHeight() {
        return searchBarHeight;
    }
    
    public int getTopRange() {
        // Distance over which the search bar collapses during scroll. updateLayout divides by it,
        // so a zero value would make progress NaN or infinite.
        return searchBarStartY - searchBarMinY;
    }
    
    /**
     * getScrollRange(返回滚动距离)
     * @return int
     */
    public int getScrollRange() {
        return getNavTopOffset() -
                getSearchBarHeight();
    }
    
    final void updateLayout() {
        if (bannerLayout != null) {
            // Negative scrollY means a pull down. Content and search bar move down by at most
            // getHeightRange, the bar stays at full size, and all parts are opaque with progress
            // 0.
            if (scrollY < 0) {
                int correctScrollY = Math.max(scrollY, -getHeightRange());
                if (clipDrawable != null) {
                    // The clip level grows with the pull. Example: initialTop 200, scrollY -100
                    // and bannerHeight 1200 give 300 * 10000 / 1200 = 2500, showing the top
                    // quarter of the picture.
                    clipDrawable.setLevel((initialTop - scrollY) * 10000 / bannerHeight);
                }
                
                searchBar.setTranslationY(searchBarStartY - correctScrollY);
                contentView.setTranslationY(-correctScrollY);
                searchBar.setBarSize(searchBarMaxSize, 0.0F);
                bannerLayout.setVisibility(View.VISIBLE);

                naviTop.setTranslationY(0);
                naviTop.setAlpha(1);
                
                if (bigPictureView != null) {
                    bigPictureView.setTranslationY(0);
                    bigPictureView.setAlpha(1);
                }
                if (gridView != null) {
                    gridView.setAlpha(1);
                }
                searchBar.applyProgress(0);
            } else {
                // At rest the clip shows initialTop out of bannerHeight. Example for progress:
                // start 300 and min -4 give a range of 304, so scrollY 152 gives 0.5 and any
                // scrollY from 304 up gives 1.
                if (clipDrawable != null) {
                    clipDrawable.setLevel(initialTop * 10000 / bannerHeight);
                }

                // 只到searchBarStartY-searchBarMinY
                float progress = (float) Math.min(scrollY, searchBarStartY - searchBarMinY)
                        / (searchBarStartY - searchBarMinY);
                if (searchBar != null) {
                    // The bar follows the scroll but stops at searchBarMinY. Its size shrinks
                    // linearly from max to min with progress, while the second argument grows by
                    // the same amount.
                    searchBar.setTranslationY(Math.max(
                            searchBarMinY, searchBarStartY - scrollY));
                    searchBar.setBarSize(
                            Math.round(searchBarMaxSize - (searchBarMaxSize - searchBarMinSize) * progress),
                            Math.round((searchBarMaxSize - searchBarMinSize) * progress));
                    searchBar.setVisibility(View.VISIBLE);
                    searchBar.applyProgress(progress);
                    if (progress >= 1.0f) {
                        // Once the bar is fully collapsed the banner is hidden but keeps its
                        // layout space.
                        bannerLayout.setVisibility(View.INVISIBLE);
                    } else {
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                }
                
                if (gridView != null) {
                    // 1 - progress/2 runs from 1 to 0.5, and the accelerate curve squares it, so
                    // alpha ends at 0.25.
                    gridView.setAlpha(interpolator.getInterpolation(1 - progress / 2));
                }

                if (bigPictureView != null) {
                    bigPictureView.setAlpha(interpolator.getInterpolation(1 - progress / 2));
                    bigPictureView.setTranslationY(-scrollY);
                }
                
                if (contentView != null) {
                    contentView.setTranslationY(-scrollY);
                }

                if (naviTop != null) {
                    naviTop.setTranslationY(-scrollY);
                    // The navigation reaches zero alpha already at progress 0.5.
                    naviTop.setAlpha(1 - progress * 2);
                }
            }
        }
    }

    /**
     * 隐藏banner
     * @param expandFraction
     */
    public void setExpandFraction(float expandFraction) {
        applyExpand(expandFraction, false);
    }
    
    /**
     * Collapses the banner by expandFraction from 0 to 1, independently of scroll. force
     * re-applies an unchanged fraction after offsets are recomputed, as the settings and
     * configuration listeners do.
     */
    void applyExpand(float expandFraction, boolean force) {
        if (this.expandFraction != expandFraction || force) {
            this.expandFraction = expandFraction;
            // Example: navTopOffset 200, minOffset 120 and fraction 0.5 give offset 40, moving the
            // banner up 40 px.
            int offset = Math.round((getNavTopOffset() - minOffset) * expandFraction);
            if (bannerLayout != null) {
                bannerLayout.setTranslationY(bannerTransY - DisplayUtils.getStatusBarHeight(context) - offset);
            }
            
            // The navigation background is skipped only for day themes of display type 3.
            if (ThemeManager.getInstance().isNightMode()
                    || ThemeManager.getInstance().getCurrentTheme().getDisplayType() != 3) {
                if (backgroundView == null) {
                    initBackground();
                }
                // With a big picture, the solid background fades in as the picture fades out.
                if (isBigPictureShown()) {
                    backgroundView.setAlpha(expandFraction);
                    if (bigPictureView != null) {
                        bigPictureView.setAlpha(1.0f - expandFraction);
                    }
                }
                // 导航移动到屏幕顶端时显示导航背景
                if (expandFraction >= 0.1 && expandFraction <= 1.0f) {
                    backgroundView.setVisibility(View.VISIBLE);
                } else {
                    backgroundView.setVisibility(View.GONE);
                }
            }

            if (searchBar != null) {
                searchBar.setBarSize(
                        Math.round(searchBarMaxSize - (searchBarMaxSize - searchBarMinSize) * expandFraction),
                        Math.round((searchBarMaxSize - searchBarMinSize) * expandFraction));
                searchBar.setProgress(expandFraction);
                // The bar moves linearly from searchBarStartY at fraction 0 to searchBarMinY at 1.
                searchBar.setTranslationY(searchBarStartY + (searchBarMinY - searchBarStartY) * expandFraction);
            }
            
            if (naviTop != null) {
                // The navigation fades three times faster and is fully transparent from a fraction
                // of about 0.33.
                naviTop.setAlpha(1.0f - expandFraction * 3);
            }

            if (gridView != null) {
                gridView.setAlpha(1.0f - expandFraction * 2);
                // Adding offset cancels the banner's own upward shift for this child view, then
                // the view follows the search bar's travel.
                gridView.setTranslationY(offset + ((searchBarMinY - searchBarStartY) * expandFraction));
            }

            if (bannerImage != null) {
                bannerImage.setAlpha(1 - expandFraction);
                bannerImage.setTranslationY(offset + ((searchBarMinY - searchBarStartY) * expandFraction));
            }
        }
    }
    
    @Override
    public void reset() {
        if (cardController != null) {
            cardController.release();
        }
        // After this, getInstance builds a new instance. This one must not be used again, since
        // many methods dereference the now-null context.
        context = null;
        sInstance = null;
        CloudConfigSync.removeListener("main_page_color", this);
        CloudConfigSync.removeListener("mingzhan_noimage", this);
        CloudConfigSync.removeListener("urlbaradconfig", this);
        AppSettings.getInstance().removeListener(settingsListener);
        ThemeManager.removeListener(this);
    }
    
    @Override
    public void onScrolled(int dx, float offset, int dy) {
        // Only the first argument is used, as the vertical scroll position.
        scrollY = dx;
        updateLayout();
    }
    
    @Override
    public void onScrollStateChanged(ScrollState state, boolean settled) {
        // do nothing
    }
    
    @Override
    public void onThemeChanged(ThemeModel currentObj) {
        if (cardController != null)
            cardController.updateTheme();
        // Cleared first and set again only for a home theme of display type 1.
        bigPictureActive = false;
        if (currentObj.isNightTheme()) {
            if (backgroundView != null) {
                backgroundView.setBackgroundColor(context.getResources().getColor(R.color.home_nav_bar_bg_dark));
            }
            
            if (bigPictureView != null) {
                bigPictureView.setVisibility(View.GONE);
            }
            notifyThemeMode(true, currentObj.getDisplayType());
        } else {
            if (backgroundView != null) {
                backgroundView.setBackgroundColor(context.getResources().getColor(R.color.theme_back_color));
            }

            switch (currentObj.getDisplayType()) {
                case 1:
                    // A home theme brings its own default picture, and the big-picture stub is
                    // inflated only once.
                    if (currentObj.isHome()) {
                        bigPictureActive = true;
                        if (bigPictureView == null) {
                            ViewStub viewStub = (ViewStub) bannerLayout.findViewById(R.id.stub_bigpicture);
                            viewStub.inflate();
                            bigPictureView = (ImageView) bannerLayout.findViewById(R.id.iv_bigpicture);
                        }
                        clipDrawable = new ClipDrawable(context.getResources()
                                .getDrawable(R.drawable.bigpicture_default), Gravity.TOP,
                                ClipDrawable.VERTICAL);
                        updateBigPicture();
                    } else if (isBigPictureShown()) {
                        if (pendingDrawable == null) {
                            clipDrawable = pendingDrawable;
                            if (bigPictureView != null) {
                                bigPictureView.setVisibility(View.GONE);
                            }
                            notifyThemeMode(false, currentObj.getDisplayType());
                        } else {
                            // 替换成上次拉取的背景图
                            clipDrawable = pendingDrawable;
                            updateBigPicture();
                        }
                    } else {
                        if (bigPictureView != null) {
                            bigPictureView.setVisibility(View.GONE);
                        }
                        notifyThemeMode(false, currentObj.getDisplayType());
                    }
                    break;
                // Display type 3 hides both the picture and the navigation background.
                case 3:
                    if (bigPictureView != null) {
                        bigPictureView.setVisibility(View.GONE);
                    }
                    if (backgroundView != null) {
                        backgroundView.setVisibility(View.GONE);
                    }
                    notifyThemeMode(false, currentObj.getDisplayType());
                    break;
                // Other day display types change nothing beyond the background color set above.
                default:
                    break;
            }
        }
    }
    
    private void notifyThemeMode(boolean isNightMode, int type)  {

        if (naviTop != null) {
            int style;
            if (isNightMode) {
                style = 102;
            } else if (ThemeManager.getInstance().getCurrentTheme().getDisplayType() == 3) {
                style = 103;
            } else {
                style = 101;
            }
            naviTop.setStyle(style);
        }
        if (gridAdapter != null) {
            gridAdapter.setTheme(isNightMode, type);
        }
        if (searchBar != null) {
            searchBar.applyTheme(isNightMode, type);
        }
    }

    public boolean isBigPictureShown() {
        // True for a home picture, or for a config picture whose view and drawable exist while
        // colorData is in its time range, and in either case only under display type 1.
        return (bigPictureActive
                || (bigPictureView != null && pendingDrawable != null && colorData != null && colorData.isInTimeRange()))
                && ThemeManager.getInstance().getCurrentTheme().getDisplayType() == 1;
    }

    final void updateBigPicture() {
        // Does nothing without the view or without a picture source. Night mode or another display
        // type hides the view and restores the plain theme styles.
        if (bigPictureView != null
                && (bigPictureActive || (clipDrawable != null && colorData != null && colorData.isInTimeRange()))) {
            if (!ThemeManager.getInstance().isNightMode() && ThemeManager.getInstance().getCurrentTheme().getDisplayType() == 1) {
                StatisticsUtil.trackEvent("show_bigpicture_operation");
                bigPictureView.setImageDrawable(clipDrawable);
                // Resets the clip to the resting level that updateLayout uses at non-negative
                // scroll.
                clipDrawable.setLevel(initialTop * 10000 / bannerHeight);
                bigPictureView.setVisibility(View.VISIBLE);
                if (expandFraction == 1.0f) {
                    bigPictureView.setAlpha(0);
                }
                if (naviTop != null) {
                    naviTop.setStyle(103);
                }
                if (gridAdapter != null) {
                    // Over a picture, the grid and the search bar use the type 3 style in day
                    // mode.
                    gridAdapter.setTheme(false, 3);
                }
                if (searchBar != null) {
                    searchBar.applyTheme(false, 3);
                }

                updateStatusBar(0);
            } else {
                bigPictureView.setVisibility(View.GONE);
                notifyThemeMode(ThemeManager.getInstance().isNightMode(),
                        ThemeManager.getInstance().getCurrentTheme().getDisplayType());
            }
        }
    }

    /**
     * 根据大图背景和当前页面切换状态栏样式
     */
    public void updateStatusBar(int offset) {
        // Acts only with immersive support and a current tab page. With a big picture, offset 0,
        // or offset -1 while the home page shows, chooses the style by screen 1 or view pager item
        // 0, and any other offset passes true. Without a picture, only offset 0 changes it,
        // passing true exactly for display type 1.
        if (DisplayUtils.isImmersiveSupported() && AppContext.currentActivity != null
                && AppContext.currentActivity.getCurrentTabPage() != null) {
            if (isBigPictureShown()) {
                if (offset == 0 || (offset == -1 && AppContext.currentActivity.isShowingHomePage())) {
                    if (AppContext.currentActivity.getCurrentTabPage().getCurrentScreen() == 1
                            || (AppContext.currentActivity.getCurrentTabPage().getViewPager() != null
                            && AppContext.currentActivity.getCurrentTabPage().getViewPager().getCurrentItem() == 0)) {
                        DisplayUtils.setStatusBarStyle((Activity) context, true);
                    } else {
                        DisplayUtils.setStatusBarStyle((Activity) context, false);
                    }
                } else {
                    DisplayUtils.setStatusBarStyle((Activity) context, true);
                }
            } else {
                if (offset == 0) {
                    DisplayUtils.setStatusBarStyle((Activity) context, ThemeManager.getInstance().getCurrentTheme()
                            .getDisplayType() == 1);
                }
            }
        }
    }

    /** 更新最近访问数据 */
    private void initGridAdapter() {
        // Runs once: creates the adapter, fetches the site list, styles it like the navigation,
        // and starts listening for mingzhan_noimage, which reset removes.
        if (gridAdapter == null) {
            gridAdapter = new FamousSitesAdapter(context, false);
            requestGovernment();
            gridView.setAdapter(gridAdapter);
            if(isBigPictureShown() && !ThemeManager.getInstance().isNightMode()){
                gridAdapter.setTheme(false, 3);
            }else{
                gridAdapter.setTheme(ThemeManager.getInstance().isNightMode(), ThemeManager.getInstance()
                        .getCurrentTheme().getDisplayType());
            }
            CloudConfigSync.addListener("mingzhan_noimage", this);
        }
    }
    
    public void requestGovernment() {
        // Each call registers a new GovernmentCallback2.
        GovernmentModel.register((JsonResponseHandler) new GovernmentCallback2(this).toHandler());
    }

    final void requestUrlBarAd() {
        UrlBarAdConfigModel.fetch((JsonResponseHandler) new UrlBarAdCallback2(this).toHandler());
    }
    
    /**
     * resetSearchBar(将搜索框置于收起状态)
     */
    public void resetSearchBar() {
        // Only when the setting is on, puts the bar into the same state updateLayout produces at
        // full progress and hides the banner.
        if (AppSettings.getInstance().isHomeEnterNewsBalance()) {
            searchBar.setTranslationY(searchBarMinY);
            searchBar.setBarSize(searchBarMinSize, searchBarMaxSize - searchBarMinSize);
            searchBar.applyProgress(1.0F);
            bannerLayout.setVisibility(View.INVISIBLE);
        }
    }
}
