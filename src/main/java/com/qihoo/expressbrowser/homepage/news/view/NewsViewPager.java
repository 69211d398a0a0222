/*
 * Extends the support ViewPager to hold a NewsTabsTitleView and a TabSelectListener, which static
 * getters expose. At construction it installs a NewsPageChangeListener built with itself. It then
 * replaces ViewPager's private scroller by reflection with a ViewPagerScroller.
 */
package com.qihoo.expressbrowser.homepage.news.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

import unnamed.NewsPageChangeListener;
import unnamed.TabSelectListener;
import unnamed.ViewPagerAdapter;
import unnamed.ViewPagerScroller;

public class NewsViewPager extends ViewPager {

    private NewsTabsTitleView titleView;
    private NewsPageChangeListener pageChangeHandler;
    private TabSelectListener pageChangeListener;
    private Context context;

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context is stored before replaceScroller runs, because the new scroller is built with
        // it.
        this.context = context;
        pageChangeHandler = new NewsPageChangeListener(this, null);
        addOnPageChangeListener(pageChangeHandler);
        replaceScroller();
    }

    public void setPageChangeListener(TabSelectListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setAdapter(ViewPagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 平滑切换到指定页面
     * 
     * @param position
     */
    @TargetApi(21)
    public void setClickToCurrentItem(int position) {
        // Always animates; NewsTabsTitleView calls this when a title is tapped.
        super.setCurrentItem(position, true);
    }

    public void setNewsTabsTitleView(NewsTabsTitleView titleView) {
        this.titleView = titleView;
    }

    public static NewsTabsTitleView getTitleView(NewsViewPager viewPager) {
        return viewPager.titleView;
    }

    public static TabSelectListener getPageChangeListener(NewsViewPager viewPager) {
        return viewPager.pageChangeListener;
    }

    private void replaceScroller() {
        try {
            // Writes the private mScroller field; if the field is missing or inaccessible, the
            // exceptions are swallowed and the default scroller stays in place.
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mScrollerField.set(this, new ViewPagerScroller(this, context));
        } catch (NoSuchFieldException exception) {
        } catch (IllegalArgumentException exception) {
        } catch (IllegalAccessException exception) {
        }
    }
}
