package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Layout measures of the home page's scrolling: where the search header sits, how far it
 * scrolls before the news list takes the whole screen, and how far it may be pulled down. It
 * follows the home scroll to fade the title bar out on the way to the news.
 */
public class HomeLayoutManager implements OnHomeScrollListener {
    static final float MAX_OVER_SCROLL_DP = 100f;
    static final float SNAP_BACK_DP = 80f;

    private static HomeLayoutManager instance;

    private View titleView;
    private float touchX;

    public static synchronized HomeLayoutManager getInstance() {
        if (instance == null) {
            instance = new HomeLayoutManager();
        }
        return instance;
    }

    private static int dp(float value) {
        Context context = AppContext.context;
        if (context == null) {
            return Math.round(value);
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /** Top of the search header: it sits below the banner's top area (links, search box). */
    public int getHeaderTop() {
        return MainBannerView.getInstance().getNavTopOffset();
    }

    /** Top of the news list in news mode: below the collapsed search box. */
    public int getNewsTopOffset() {
        return MainBannerView.getInstance().getSearchBarHeight();
    }

    /** Scroll beyond the header's own height that brings the news list to its news-mode top. */
    public int getScrollOffset() {
        return getHeaderTop() - getNewsTopOffset();
    }

    /** How far the home page may be pulled down past its top. */
    public int getMaxOverScroll() {
        return dp(MAX_OVER_SCROLL_DP);
    }

    /** A fling toward home that would stop above this scroll goes back home. */
    public int getSnapBackThreshold() {
        return dp(SNAP_BACK_DP);
    }

    /** The home title bar, hidden while the news list is shown. */
    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    /** Where the last touch on the home page went down. */
    public void setTouchX(float x) {
        touchX = x;
    }

    /** Also hands the home scroll on to the banner, which collapses its links and search box with it. */
    @Override
    public void onScroll(int scrollY, float progress, int remaining) {
        if (titleView != null) {
            titleView.setAlpha(1f - progress);
        }
        MainBannerView.getInstance().onScrolled(scrollY, progress, remaining);
    }

    @Override
    public void onScrollStateChanged(ScrollState state, boolean newsMode) {
        MainBannerView.getInstance().onScrollStateChanged(state, newsMode);
    }
}
