/*
 * Shows one text tab per page of a bound ViewPager inside a horizontally scrolling strip and keeps
 * the selected tab, its theme colour and the pager's current page in step. setViewPager must run
 * first, since setCurrentItem throws until a pager is bound; it makes this view the pager's
 * page-change listener and builds the tabs from the adapter's page titles. Page events are passed
 * on to an optional observer after the indicator has handled them, and each selection posts a
 * TabCenterScroller for the chosen tab, reposted on attach and removed on detach.
 */
package com.qihoo.expressbrowser.browser.favhis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.DisplayUtils;
import unnamed.TabCenterScroller;
import unnamed.TabClickListener;
import unnamed.TabContainer;
import unnamed.TabSelectedListener;
import unnamed.TabView;
import unnamed.ThemeManager;
import unnamed.NightModeObserver;
import unnamed.PagerAdapterBase;
import unnamed.Observer2;

public class FavAndHisTabPageIndicator extends HorizontalScrollView implements NightModeObserver {
    /**
     * Used when the adapter returns a null page title, so every tab still gets text.
     */
    private static final CharSequence EMPTY_TITLE = "";
    private final View.OnClickListener tabClickListener = new TabClickListener(this);
    private final TabContainer tabContainer;
    private ViewPager viewPager;
    private Observer2 pageChangeListener;
    private int selectedIndex;
    private Runnable scrollRunnable;
    /**
     * Computed in onMeasure and read through getTabWidth; -1 when there is at most one tab or the
     * width mode is unspecified.
     */
    private int tabWidth;
    private TabSelectedListener tabSelectedListener;

    public static ViewPager getViewPager(FavAndHisTabPageIndicator tabPageIndicator) {
        return tabPageIndicator.viewPager;
    }

    /**
     * Returns the stored runnable so callers can use it inline.
     */
    public static Runnable setScrollRunnable(FavAndHisTabPageIndicator tabPageIndicator, Runnable scrollRunnable) {
        tabPageIndicator.scrollRunnable = scrollRunnable;
        return scrollRunnable;
    }

    public static TabSelectedListener getTabSelectedListener(FavAndHisTabPageIndicator tabPageIndicator) {
        return tabPageIndicator.tabSelectedListener;
    }

    public static int getTabWidth(FavAndHisTabPageIndicator tabPageIndicator) {
        return tabPageIndicator.tabWidth;
    }

    public FavAndHisTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new TabContainer(context, R.attr.txt_view_style);
        tabContainer.setBackgroundColor(getResources().getColor(R.color.fav_header_bg));
        addView(tabContainer, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public FavAndHisTabPageIndicator(Context context) {
        this(context, null);
    }

    public void setOnTabSelectedListener(TabSelectedListener lintener) {
        tabSelectedListener = lintener;
    }

    /**
     * With more than three tabs the tab width is 40% of the available width, otherwise all of it;
     * a 1000 px spec gives 400 with four tabs and 1000 with two.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width spec makes the strip fill its viewport.
        boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        int tabCount = tabContainer.getChildCount();
        if ((tabCount > 1) && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (tabCount > 3)
                tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            else
                tabWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            tabWidth = -1;
        }
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        // If an exact-width measure changed the size, the current tab is selected again so its
        // scroll is redone for the new width.
        if (lockedExpanded && oldWidth != newWidth && viewPager != null) {
            setCurrentItem(selectedIndex);
        }
    }

    /**
     * Any pending scroll runnable is removed first, so only the latest selection's scroll runs.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new TabCenterScroller(this, tabView);
        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A runnable still held from before detaching is posted again once the view is back in a
        // window.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Each tab gets zero width and weight 1, so tabs share the container's width equally; an icon
     * is put on the left only for a non-zero resource id.
     */
    private void addTab(int index, CharSequence text, int iconResId, int padding, boolean lockedExpanded, int tabCount) {
        final TabView tabView = new TabView(this, getContext());
        TabView.setIndex(tabView, index);
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);

        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Keeps tab selection in step when the page changes by swiping, then passes the event on.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * The old pager's listener is cleared before the new pager is checked; a pager without an
     * adapter is rejected before this indicator binds to it.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.setOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * Rebuilds every tab from scratch and clamps selectedIndex when the page count shrank, e.g.
     * index 4 with 3 pages becomes 2; with no pages it becomes -1 and no tab is selected.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();
        if (viewPager != null) {
            final android.support.v4.view.PagerAdapter adapter = viewPager
                    .getAdapter();
            final int N = adapter.getCount();
            int padding = DisplayUtils.dpToPx(getContext(), 12.0f);
            for (int i = 0; i < N; i++) {
                CharSequence title = adapter.getPageTitle(i);
                if (title == null) {
                    title = EMPTY_TITLE;
                }
                addTab(i, title, 0, padding, false, N);
            }
            if (selectedIndex >= N) {
                selectedIndex = N - 1;
            }
            setCurrentItem(selectedIndex);
            requestLayout();
        }
    }

    /**
     * Sets the pager page and recolours every tab: night mode first, then display type 1 or 3;
     * under any other display type a tab keeps the colour it already had.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        selectedIndex = item;
        viewPager.setCurrentItem(item);

        final int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == item);
            // Every container child is cast to TabView, so the container must hold only tabs built
            // by addTab.
            final TabView tabTxtView = (TabView) child;
            tabTxtView.setSelected(isSelected);
            ThemeModel themeModel = ThemeManager.getInstance().getCurrentTheme();
            boolean isNightMode = ThemeManager.getInstance().isNightMode();
            if (isSelected) {
                if (isNightMode) {
                    tabTxtView.setTextColor(getContext().getResources().getColor(
                            R.color.history_select_top_tab_selected_nt));
                } else if (themeModel.getDisplayType() == 1) {
                    tabTxtView.setTextColor(getContext().getResources().getColor(
                            R.color.history_select_top_tab_selected));
                } else if (themeModel.getDisplayType() == 3) {
                    tabTxtView.setTextColor(getContext().getResources().getColor(
                            R.color.history_select_top_tab_selected_theme));
                }
            } else {
                if (isNightMode) {
                    tabTxtView.setTextColor(getContext()
                            .getResources()
                            .getColor(
                                    R.color.history_select_top_tab_unselected_nt));
                } else if (themeModel.getDisplayType() == 1) {
                    tabTxtView.setTextColor(getContext().getResources().getColor(
                            R.color.history_select_top_tab_unselected));
                } else if (themeModel.getDisplayType() == 3) {
                    tabTxtView.setTextColor(getContext().getResources().getColor(
                            R.color.history_select_top_tab_unselected_theme));
                }
            }

            // Only the selected tab triggers a scroll.
            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    /**
     * A new observer replaces the previous one, and null stops page events from being passed on.
     */
    public void setOnPageChangeListener(Observer2 listener) {
        pageChangeListener = listener;
    }
}
