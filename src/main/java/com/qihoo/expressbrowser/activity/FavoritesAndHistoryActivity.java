/*
 * Hosts a two-page pager holding a favorites fragment and a history fragment behind a tab
 * indicator, with one title bar whose edit and secondary buttons share a single toolbar click
 * listener. onCreate builds both fragments, passes the activity to the pager adapter and to the
 * tab and page listeners, and may pick a starting tab from the launching intent. The private
 * currentTab field, written only through the static setter, decides which fragment gets the back
 * press. Saved fragment state is dropped, so a recreated activity starts from the fragments built
 * in onCreate.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.favhis.FavAndHisTabPageIndicator;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.FavoritesTabListener;
import unnamed.FavoritesPageChangeListener;
import unnamed.HistoryVisibility;
import unnamed.FavoritesToolbarClickListener;
import unnamed.FavoritesPagerAdapter;
import unnamed.FavoritesFragment;
import unnamed.HistoryFragment;
import unnamed.StatisticsUtil;

public class FavoritesAndHistoryActivity extends BaseActivity2 {
    /**
     * getTabTitles hands out this shared array itself, so a caller that writes into it changes the
     * labels for every instance.
     */
    private static final String[] tabTitles = {"\u6536\u85cf", "\u5386\u53f2"};
    private FavAndHisTabPageIndicator tabIndicator;

    private FavoritesFragment favoritesFragment;
    private HistoryFragment historyFragment;

    private TextView titleView, editButton, secondaryButton;
    /**
     * Starts at 0 and changes only through setCurrentTab, which returns the stored value;
     * onBackPressed reads 0 as favorites and 1 as history.
     */
    private int currentTab;
    private android.view.View.OnClickListener clickListener = new FavoritesToolbarClickListener(this);

    // Static accessors to the activity's state
    public static int setCurrentTab(FavoritesAndHistoryActivity activity, int currentTab) {
        activity.currentTab = currentTab;
        return currentTab;
    }

    public static FavoritesFragment getFavoritesFragment(FavoritesAndHistoryActivity activity) {
        return activity.favoritesFragment;
    }

    public static String[] getTabTitles() {
        return tabTitles;
    }

    public static HistoryFragment getHistoryFragment(FavoritesAndHistoryActivity activity) {
        return activity.historyFragment;
    }

    public static TextView getEditButton(FavoritesAndHistoryActivity activity) {
        return activity.editButton;
    }

    public static TextView getSecondaryButton(FavoritesAndHistoryActivity activity) {
        return activity.secondaryButton;
    }

    public static int getCurrentTab(FavoritesAndHistoryActivity activity) {
        return activity.currentTab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_7f040007);
        StatisticsUtil.trackEvent(AppContext.context, "FavoriteHistory_Favorite_Show");

        // Set up the title bar
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.string_7f090378);
        editButton = (TextView) findViewById(R.id.id_7f100079);
        editButton.setText(R.string.string_7f090293);
        editButton.setOnClickListener(clickListener);
        secondaryButton = (TextView) findViewById(R.id.id_7f100078);
        secondaryButton.setOnClickListener(clickListener);

        // Fresh fragments are made on every onCreate; because onSaveInstanceState strips the
        // fragment bundle, no older instances are restored next to them.
        favoritesFragment = new FavoritesFragment();
        historyFragment = new HistoryFragment();

        // The adapter gets the activity rather than the fragments, and is built only after both
        // fragment fields are set.
        FavoritesPagerAdapter pagerAdapter = new FavoritesPagerAdapter
                (this, getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.id_7f10007c);
        pager.setAdapter(pagerAdapter);

        StatisticsUtil
                .trackEvent(AppContext.context, "Bottombar_bottom_menu_FavoriteHistory_Favorite");

        tabIndicator = (FavAndHisTabPageIndicator) findViewById(R.id.id_7f10007a);
        tabIndicator.setViewPager(pager);


        Intent intent = getIntent();
        String INTENT_FROM = "";
        try {
            // getStringExtra yields null when the extra is absent, which the branch below treats
            // as a normal launch; if reading fails, the empty string stays and matches neither
            // branch.
            INTENT_FROM = intent.getStringExtra("INTENT_FROM");
        } catch (Exception e) {

        }

        tabIndicator.setOnTabSelectedListener(new FavoritesTabListener(this));
        tabIndicator.setOnPageChangeListener(new FavoritesPageChangeListener(this));

        if (INTENT_FROM == null) {
            // Do nothing

        } else if (INTENT_FROM.equals(AddShortCutActivity.class.getName())) {
            // Only a launch from AddShortCutActivity changes the title and jumps to the tab index
            // in WHICH_FRAGMENT, which defaults to 0.
            titleView.setText(R.string.string_7f090033);
            try {
                int requestFragment = intent.getIntExtra("WHICH_FRAGMENT", 0);
                tabIndicator.setCurrentItem(requestFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        favoritesFragment.setListener(new HistoryVisibility(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (favoritesFragment != null) {
            favoritesFragment.updateSyncVisibility(true);
        }
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        super.onThemeChanged(curModel);
        if (null != tabIndicator) {
            // Tabs are rebuilt to follow the new theme; the null check covers a theme change
            // arriving before onCreate has found the indicator.
            tabIndicator.populateTabs();
        }
    }

    public void setEditMode(boolean inEditMode) {
        if (inEditMode) {
            editButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity does not finish by default; the
        // fragment of the current tab handles the press.
        if (currentTab == 0 && favoritesFragment != null) {
            favoritesFragment.onBackPressed();
        }
        if (currentTab == 1 && historyFragment != null) {
            historyFragment.handleBack();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Removing the support library's saved fragment bundle keeps the fragment manager from
            // recreating the old fragments; any failure is swallowed so saving state never throws.
            outState.remove("android:support:fragments");
        } catch (Throwable th) {

        }
    }
}
