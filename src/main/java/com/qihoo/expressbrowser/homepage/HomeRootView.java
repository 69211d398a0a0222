/*
 * Hosts the home page: a HomeTabPager added as the first child at construction, and a bottom menu
 * bar laid over it once initBottomBar is called. Callers reach the pager's pages through this
 * view.
 */
package com.qihoo.expressbrowser.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;

import unnamed.BottomBarManager;
import unnamed.HomePageView;
import unnamed.HomeTabPager;
import unnamed.ScreenUtils;
import unnamed.TabManager;
import unnamed.TopBarLayout;
import unnamed.UrlHelper;

/**
 * 首页内容管理器
 */
public class HomeRootView extends FrameLayout{

    private HomeTabPager tabPageFlipper; // 主要的功能页面
    private BottomBarManager bottomBarManager; // 用来管理底部栏
    

    public HomeRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabPageFlipper = new HomeTabPager(getContext(), this);
        addView(tabPageFlipper);
    }

    public HomeRootView(Context context, AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public HomeRootView(Context context) {
        this (context, null);
    }


    /**
     * Runs once; later calls do nothing while the manager exists. The hosting context must be a
     * BrowserActivity, because it is cast for the manager.
     */
    public void initBottomBar() {
        if (bottomBarManager == null) {
            bottomBarManager = new BottomBarManager((BrowserActivity)getContext());
            final FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));
            params.gravity = Gravity.BOTTOM;
            addView(bottomBarManager.getBottomMenuBar(), params);

            // When the current tab is on a new-tab subpage, the bar starts shifted sideways by the
            // screen offset.
            if (UrlHelper.isNewTabSubpage(TabManager.getInstance().getCurrentUrl())){
                bottomBarManager.getBottomMenuBar().setTranslationX(ScreenUtils.getHorizontalOffset());
            }
        }
    }

    public BottomBarManager getBottomBarManager() {
        return bottomBarManager;
    }

    /**
     * Returns the pager's home view; needInit is passed straight to the pager.
     */
    public TopBarLayout getRecentPage(boolean needInit) {
        return tabPageFlipper.getHomeView(needInit);
    }

    /**
     * Returns the pager's news view; needInit is passed straight to the pager.
     */
    public HomePageView getFrequentPage(boolean needInit) {
        return tabPageFlipper.getNewsView(needInit);
    }


    public HomeTabPager getTabPageFlipper() {
        return tabPageFlipper;
    }


}
