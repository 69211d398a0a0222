/*
 * A ListView with only a load-more footer. The footer is added in init, and scroll callbacks go to
 * an optional intercept listener before the load check. A load starts when two items remain below
 * the visible window, or when scrolling stops on the footer. The item count is saved when a load
 * starts, and a later onScroll with a different count ends that load and stops the spinner.
 */
package com.qihoo360.newssdk.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.SdkParams;
import unnamed.DensityUtil;
import unnamed.AbsListScrollListener;
import unnamed.Action;
import unnamed.Marker;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.ImageLoader;
import unnamed.ScrollDelegate;

/**
 * Custom ListView in news feed.
 */
public class SimpleRefreshListView2 extends ListView implements AbsListView.OnScrollListener {

    private static final boolean debug = SdkParams.isDebug();

    /**
     * list view can be scrolled or not. sometimes, when we want to listen touch event on the list view,
     * this parameter should be false.
     */
    private boolean scrollEnabled = true;

    // refresh and load enable
    private boolean headerFlag = true;
    /**
     * When false, neither load trigger fires and the footer is removed.
     */
    private boolean loadEnabled = true;

    /**
     * True from startLoadingMore until checkLoadMore sees the item count change.
     */
    private boolean loadingMore = false;

    /**
     * Item count (headers and footer included) when the current next-page load started.
     */
    private int loadStartCount;
    
    private int scrollState;

    /** pull up to load more */
    private View footerView;
    private TextView footerTipView;
    private ImageView footerProgress;
    /**
     * The firstVisible + visibleCount sum at the last load triggered by checkLoadMore, so the same
     * position cannot fire twice.
     */
    private int lastTriggerPosition;

    /**
     * calculate the convert from pixel to dp
     */
    private float density;
    private float downY;

    private int footerHeight;

    private Action loadNextPageListener;
    private Marker refreshCallback;
    private AbsListScrollListener interceptScrollListener;

    private boolean loadSuppressed = false;
    boolean actionDownSent = false;
    boolean touchEnabled = true;

    public SimpleRefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        density = DensityUtil.getDensity(getContext());
        footerHeight = DensityUtil.dp2px(getContext(), 36.0f);

        initFooterView();
        addFooterView(footerView);
        
        // Installs a ScrollDelegate built with this list as its last argument as the scroll
        // listener.
        setOnScrollListener(new ScrollDelegate(ImageLoader.getInstance(), true, true, this));

	    // setFriction exists only from API 11; 1.5 times the default friction makes flings stop
	    // sooner.
	    if (Build.VERSION.SDK_INT >= 11) {
            float deceleration = ViewConfiguration.getScrollFriction();
            setFriction(deceleration * 1.5f);
	    }
    }

    /**
     * 设置加载下一页的监听器
     * 
     * @param loadNextPageListener
     */
    public void setOnLoadNextPageListener(Action loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    public void setOnInterceptScrollListener(AbsListScrollListener listener) {
        interceptScrollListener = listener;
    }

    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.loadEnabled = pullLoadEnable;

        if (!pullLoadEnable && footerView != null) {
            removeFooterView(footerView);
        } else if (pullLoadEnable) {
            // initFooterView inflates only once. The footer is removed before being added so it is
            // never listed twice.
            initFooterView();
            // 如果footerview原先已经加到listview中了，就不加了
            if (footerView.getParent() == null) {
                removeFooterView(footerView);
                addFooterView(footerView);
            }
        }
    }

    /**
     * make the list view can be pulled or not.
     * 
     * @param enable
     */
    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    public int getFooterViewHeight() {
        return footerView == null ? 0 : footerView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        boolean onInterceptTouchEvent = false;
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getRawY();
            }
            onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        } catch (Throwable t) {
        }

        return onInterceptTouchEvent;
    }

    private int getMarginTop() {
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        return layoutParams != null ? layoutParams.topMargin : 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    if (interceptScrollListener != null) {
		    interceptScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	    }
	    // Forwards first, then lets checkLoadMore end or start a load.
	    checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	    if (interceptScrollListener != null) {
		    interceptScrollListener.onScrollStateChanged(view, scrollState);
	    }

        if (debug) {
            Log.d("RefreshListView", "scrollState:" + scrollState);
        }

        this.scrollState = scrollState;

        // 加载加载更多;
        if (loadEnabled && !loadingMore && !loadSuppressed) {
            try {
    			if (footerView != null && scrollState == SCROLL_STATE_IDLE) {
    				if (view.getLastVisiblePosition() == view.getPositionForView(footerView)) {
    					loadingMore = true;
    					startLoadingMore();
    				}
    			}
            } catch (Exception e)  {
            }
		}
    }

    public int getScrollState() {
		return scrollState;
	}
    
    /**
     * 检查当前Item位置,加载下一页
     * 
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    private void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A changed item count ends the current load. For example, a load started at 22 items ends
        // when an onScroll reports 32.
        if (loadingMore && totalItemCount != loadStartCount) {
            loadingMore = false;
            if (footerProgress != null) {
                footerProgress.clearAnimation();
            }
        }

        if (!loadEnabled || loadingMore || loadSuppressed) {
            return;
        }

        // Fires only when exactly two items remain below the visible window. For example, first
        // 10, visible 5, total 17 triggers the load.
        if (firstVisibleItem + visibleItemCount + 2 == totalItemCount) {
            if (totalItemCount == 0 || firstVisibleItem + visibleItemCount == lastTriggerPosition) {
                return;
            }

            lastTriggerPosition = firstVisibleItem + visibleItemCount;
            loadingMore = true;
            startLoadingMore();
        }
    }

    private void startLoadingMore() {
        if (footerView == null) {
            initFooterView();
            addFooterView(footerView);
        }

        // The count is saved before the listener runs, so rows the listener adds right away show
        // up as a change on the next onScroll.
        loadStartCount = getCount();
        footerView.setVisibility(View.VISIBLE);
        footerTipView.setText(StringResources.loading_more);
        footerProgress.startAnimation(createRotateAnimation());

        if (loadNextPageListener != null) {
            loadNextPageListener.execute();
        }
    }

    /**
     * create a default rotate animation for progress refreshing.
     * 
     * @return the default rotate animation.
     */
    private Animation createRotateAnimation() {
        // One full turn about the view's centre every 1.5 s, repeating until clearAnimation is
        // called.
        Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1500);
        rotateAnim.setRepeatMode(Animation.RESTART);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        return rotateAnim;
    }

    public Marker getOnRefreshListener() {
        return refreshCallback;
    }

    public Action getOnLoadNextPageListener() {
        return loadNextPageListener;
    }

    /**
     * Init footer view.
     */
    private void initFooterView() {
        // Inflates only on the first call, with no parent; later calls reuse the same footer and
        // widgets.
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_listview_footer, null);
            footerTipView = (TextView) footerView.findViewById(ResourceIds3.tv_listview_load_tip);
            footerProgress = (ImageView) footerView.findViewById(ResourceIds3.iv_loading_progress);
        }
    }

}
