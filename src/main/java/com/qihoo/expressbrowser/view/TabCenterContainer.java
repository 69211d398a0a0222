/*
 * Holds one TabItemView per browser tab and keeps two maps, id to view and view to id, in step on
 * every add and remove. Add, remove, select and update calls locate a tab by id. Clicks on a tab,
 * its close button or the new-tab and close-all buttons become event codes for the
 * TabActionListener. After adds and removes the edge margins are recomputed, and refreshScroll
 * scrolls the parent ScrollView so the active tab sits in the middle, waiting for a pre-draw pass
 * when the tab has no position yet.
 */
package com.qihoo.expressbrowser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qihoo.expressbrowser.R;

import java.util.HashMap;

import unnamed.DimenUtils;
import unnamed.ScrollToActivePreDrawListener;
import unnamed.StringUtils;
import unnamed.TabActionListener;
import unnamed.TabItemView;
import unnamed.TabStripListener;
import unnamed.TabSettings;

/**
 * 一个linearLayout展示所有TabItemView
 */
public class TabCenterContainer extends LinearLayout implements
        View.OnClickListener, TabStripListener {
    private View activeTab;
    private TabActionListener actionListener;
    final SparseArray<TabItemView> tabViews = new SparseArray<TabItemView>(15);
    /**
     * Reverse of tabViews, needed because a click hands over the view while the listener needs the
     * id.
     */
    final HashMap<View, Integer> tabIds = new HashMap<View, Integer>(15);
    private ScrollView scrollView;

    /**
     * Static entry points that reach the private centering step and the active tab from outside
     * this class.
     */
    public static void scrollToActive(TabCenterContainer tabCenter) {
        tabCenter.centerActiveTab();
    }

    public static View getActiveTab(TabCenterContainer tabCenter) {
        return tabCenter.activeTab;
    }

    public TabCenterContainer(Context context) {
        super(context);
    }

    public TabCenterContainer(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * With existing tabs the position setting overrides the caller's index: with the active tab at
     * index 3, setting 0 inserts at 4, right after it, and setting 1 inserts at 2, between the
     * tabs at 1 and 2; any other setting keeps origin.
     */
    private int getInsertIndex(int origin) {
        int insert = origin;
        if (getChildCount() != 0) {
            int active = this.indexOfChild(activeTab);
            switch (TabSettings.getPosition()) {
            case 0:
                insert = active + 1;
                break;
            case 1:
                insert = active - 1;
                break;
            }
        }
        return insert;
    }

    @Override
    public void addTab(int id, int position, boolean attachInNewWindown) {
        TabItemView tab = new TabItemView(getContext());

        // Listen when tab is closed
        tab.setOnCloseListener(this);
        tab.setOnClickListener(this);

        tabViews.put(id, tab);
        tabIds.put(tab, id);
        // Both maps are filled before the view is added, so a click on the new tab finds its id.
        this.addView(tab, getInsertIndex(position),
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
        updateMargins();

    }

    @Override
    public void removeTab(int id, boolean fromNewWindow) {
        clearAnimation();
        View v = tabViews.get(id);
        tabViews.remove(id);
        tabIds.remove(v);
        // 删除对应的tab
        this.removeView(v);
        updateMargins();
    }

    /**
     * 设置选中标签
     */
    @Override
    public void setActiveTab(int id) {
        TabItemView tab = tabViews.get(id);
        setCurrentActiveTab(tab);
    }

    /**
     * 设置当前被选中标签
     * 
     * @param tab
     */
    private void setCurrentActiveTab(View tab) {
        // Null or the already active tab is ignored, which avoids a needless selection toggle and
        // relayout.
        if (tab == null || tab.equals(activeTab)) {
            return;
        }

        if (activeTab != null) {
            activeTab.setSelected(false);
        }

        activeTab = tab;

        activeTab.setSelected(true);
        activeTab.requestLayout();
    }


    @Override
    public void updateUrl(int id, String url) {
        TabItemView tab = tabViews.get(id);
        if (tab != null) {
            // Empty URLs are passed on as null.
            tab.setUrl(StringUtils.isEmpty(url) ? null : url);
        }
    }

    @Override
    public void updateTitle(int id, String title) {
        TabItemView tab = tabViews.get(id);
        if (tab != null) {
            tab.setTitle(title);
        }
    }

    @Override
    public void updateFavIcon(int id, Bitmap favicon) {
        TabItemView tab = tabViews.get(id);
        if (tab != null) {
            tab.setFavIcon(favicon);
        }

    }

    @Override
    public void updateProgress(int id, int progress) {
        TabItemView tab = tabViews.get(id);

        if (tab != null) {
            // 1 to 99 shows loading; -1 resets the status; 0, 100 and any other value clear it.
            if (progress > 0 && progress < 100) {
                tab.setStatus(true);
            } else if (progress == -1) {
                tab.resetStatus();
            } else {
                tab.setStatus(false);
            }
        }
    }

    @Override
    public void setActionListener(TabActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setNoTraceState(boolean noTrace) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab:
            if (actionListener != null) {
                actionListener
                        .onTabEvent(66060293, tabIds.get(v));
            }
            break;
        case R.id.close:
            if (actionListener != null) {
                // The close button lives inside a TabItemView, so its parent gives both the tab id
                // and whether the closed tab is the active one.
                boolean actived = ((View) v.getParent()).equals(activeTab);
                actionListener.onTabEvent(66060289,
                        tabIds.get(v.getParent()), actived);
            }
            break;
        case R.id.new_tab:
            if (actionListener != null) {
                actionListener.onTabEvent(66060292);
            }
            break;
        case R.id.close_all_tabs:
            if (actionListener != null) {
                actionListener.onTabEvent(66060295);
            }
            break;
        }
    }

    /**
     * Margins depend on the count: the last tab gets 7 dp below it, a single tab gets 10 dp above,
     * and with three or more the first gets 12 dp above and the second 0; with exactly two no top
     * margin is changed.
     */
    private void updateMargins() {
        int nCount = getChildCount();
        if (nCount > 0) {
            LayoutParams layoutParam = (LayoutParams) getChildAt(
                    getChildCount() - 1).getLayoutParams();
            // The context is cast to Activity, so this container must be created with an Activity
            // context.
            layoutParam.bottomMargin = DimenUtils.dp2px((Activity) getContext(),7);
        }
        if (nCount == 1) {
            LayoutParams layoutParam = (LayoutParams) getChildAt(0)
                    .getLayoutParams();
            layoutParam.topMargin = DimenUtils.dp2px((Activity) getContext(),10);
        }
        if (nCount > 2) {
            LayoutParams layoutParam = (LayoutParams) getChildAt(0)
                    .getLayoutParams();
            layoutParam.topMargin = DimenUtils.dp2px((Activity) getContext(),12);
            layoutParam = (LayoutParams) getChildAt(1).getLayoutParams();
            layoutParam.topMargin = 0;
        }
    }

    /**
     * 切换到正确的滚动位置
     */
    public void refreshScroll() {
        if (activeTab != null) {
            if (scrollView == null) {
                // Caches the parent, which must be a ScrollView; centerActiveTab scrolls through
                // this field.
                scrollView = (ScrollView) getParent();
            }
            // A top of 0 is taken as not laid out yet, so centering waits for the next pre-draw,
            // with this container handed to the listener.
            if (activeTab.getTop() == 0) {
                final ViewTreeObserver observer = activeTab
                        .getViewTreeObserver();
                observer.addOnPreDrawListener(new ScrollToActivePreDrawListener(
                        this));
            } else {
                centerActiveTab();
            }
        }
    }

    /**
     * 设置选中tab到合适位置
     */
    private void centerActiveTab() {
        // Center the active tab
        int activeTabTop = activeTab.getTop();
        int activeTabHeight = activeTab.getMeasuredHeight();
        int scrollViewHeight = ((ViewGroup) getParent()).getHeight();
        // Example: an 800 px viewport and a 100 px tab at top 1000 give position 350 and a scroll
        // to 1000 + 50 - 350 = 700, leaving the tab at 350 to 450 inside the viewport.
        int position = (scrollViewHeight - activeTabHeight) / 2;
        scrollView.scrollTo(scrollView.getScrollX(), activeTabTop
                + activeTabHeight / 2 - position);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recenters the active tab whenever this container's size changes.
        refreshScroll();
    }

    @Override
    public void onContextChanged(Context context) {
    }

    public int getTabsCount() {
        // Counts entries in the id map, not child views.
        return tabViews != null ? tabViews.size() : 0;
    }
}
