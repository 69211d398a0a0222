/*
 * Hosts favorites and, optionally, history as pages of a pager with a scrolling title bar. The
 * start_from extra chooses the layout: 0 shows both pages and two titles, and any other value
 * shows favorites only and hides the title bar. Resume, back, activity-result and theme events are
 * forwarded to the page views, and both views are released in onDestroy. The edit-mode flags, the
 * title view, the titles and the page list are exposed to other classes through the static helpers
 * at the end.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.view.FavHisViewPager;
import com.qihoo.expressbrowser.view.XCScrollTitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.EditModeChangeListener;
import unnamed.FavPagerAdapter;
import unnamed.FavPagerAdapterImpl;
import unnamed.FavoritesView;
import unnamed.HistoryView;
import unnamed.ScrollAdapter;
import unnamed.ScrollTitlePageChangeListener;

public class FavHistoryActivity extends BaseActivity {

    private XCScrollTitleView scrollTitleView;
    private FavHisViewPager viewPager;

    /**
     * Both views are built in initViews. historyView stays null unless startFrom is 0, so every
     * use checks for null.
     */
    public FavoritesView favoritesView;
    public HistoryView historyView;

    private String[] titles = null;
    private List<View> pages;

    /**
     * Comes from the start_from extra and defaults to 0 when the extra is missing.
     */
    private int startFrom = 0;
    private boolean editingHistory = false;

    /**
     * Created when the activity object is constructed, before any pages exist. The pager receives
     * it only in initViews, after pages has been filled.
     */
    FavPagerAdapter pagerAdapter = new FavPagerAdapterImpl(this);
    private boolean editingFavorites = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_his_layout);

        startFrom = getIntent().getIntExtra("start_from", 0);

        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (favoritesView != null) {
            favoritesView.release();
        }
        if (historyView != null) {
            historyView.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (favoritesView != null) {
            favoritesView.onResume();
        }
    }

    private void initViews() {
        scrollTitleView = (XCScrollTitleView) findViewById(R.id.scrollTitleView);
        viewPager = (FavHisViewPager) findViewById(R.id.myViewPager);

        pages = new ArrayList<View>();

        favoritesView = new FavoritesView(this, startFrom);
        View editContainerView = findViewById(R.id.favorites_edit_container);
        favoritesView.setEditContainerView(editContainerView);
        RelativeLayout.LayoutParams favoritiesViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        favoritesView.setLayoutParams(favoritiesViewParams);
        pages.add(favoritesView);

        // For example, start_from 1 gives pages [favorites] and titles [favorites]. Start_from 0
        // gives two of each in the same order, so a title index matches a page index.
        if (startFrom == 0) {
            historyView = new HistoryView(this);
            View historyEditContainer = findViewById(R.id.history_edit_container);
            historyView.setEditContainerView(historyEditContainer);
            LinearLayout.LayoutParams historyViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            historyView.setLayoutParams(historyViewParams);
            pages.add(historyView);
        }

        if (startFrom == 0) {
            titles = new String[2];
            titles[0] = getResources().getString(R.string.favorites);
            titles[1] = getResources().getString(R.string.history);
        } else {
            titles = new String[1];
            titles[0] = getResources().getString(R.string.favorites);
        }

        // The adapter is attached only after pages and titles are complete.
        viewPager.setAdapter(pagerAdapter);

        scrollTitleView.setViewPager(viewPager);
        // The title bar is shown only when there are two pages.
        scrollTitleView.setVisibility(startFrom == 0 ? View.VISIBLE : View.GONE);
        scrollTitleView.setTitles(titles);

        viewPager.setScrollAdapter(new ScrollAdapter(this));
    }

    private void initListeners() {
        scrollTitleView.setOnScrollTitlePageChangeListener(new ScrollTitlePageChangeListener(this));

        // Only favorites gets an edit-mode listener here. History receives no listener in this
        // class.
        favoritesView.setEditModeChangeListener(new EditModeChangeListener(this));
    }

    @Override
    public void onBackPressed() {
        // When favorites is visible it handles back first. A true return means it consumed the
        // press and the activity stays open.
        if (favoritesView != null && favoritesView.getVisibility() == View.VISIBLE) {
            boolean hadAlreadyDealBackPressed = favoritesView.handleBackPress();
            if (hadAlreadyDealBackPressed) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the favorites page.
        if (favoritesView != null) {
            favoritesView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onThemeChanged(boolean isNightMode, int colorIndex, String themeImagePath) {
        if (favoritesView != null) {
            favoritesView.applyTheme(isNightMode, colorIndex, themeImagePath);
        }

        if (historyView != null) {
            historyView.applyTheme(isNightMode, colorIndex, themeImagePath);
        }

        if (scrollTitleView != null) {
            scrollTitleView.setNightMode(isNightMode);
        }

        // Super is called last, after both pages and the title bar have been themed.
        super.onThemeChanged(isNightMode, colorIndex, themeImagePath);
    }

    public static boolean isEditingHistory(FavHistoryActivity activity) {
        return activity.editingHistory;
    }

    /**
     * Both setters return the value they stored.
     */
    public static boolean setEditingHistory(FavHistoryActivity activity, boolean editingHistory) {
        activity.editingHistory = editingHistory;
        return editingHistory;
    }

    public static boolean isEditingFavorites(FavHistoryActivity activity) {
        return activity.editingFavorites;
    }

    public static boolean setEditingFavorites(FavHistoryActivity activity, boolean editingFavorites) {
        activity.editingFavorites = editingFavorites;

        return editingFavorites;
    }

    public static XCScrollTitleView getScrollTitleView(FavHistoryActivity activity) {
        return activity.scrollTitleView;
    }

    public static String[] getTitles(FavHistoryActivity activity) {
        return activity.titles;
    }

    /**
     * Returns the same list the activity holds, as a raw List.
     */
    public static List getPages(FavHistoryActivity activity) {
        return activity.pages;
    }
}
