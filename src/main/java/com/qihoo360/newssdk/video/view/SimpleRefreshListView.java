/*
 * A ListView with a pull-down refresh header above its first row and a load-more footer below its
 * last row. Touch moves drive a pullState machine: 0 idle, 1 pulling, 2 past the header height, 3
 * refreshing, 4 finished. Each state grows or shrinks the header's top padding, and a release in
 * state 2 calls the refresh listener until refreshFinish ends it. The list keeps a negative top
 * margin equal to the header height, so the header stays out of sight until pulled. Scroll
 * callbacks go to an optional intercept listener, then start a next-page load near the end of the
 * list. The loadingMore flag blocks repeat loads until checkFooterVisibility clears it.
 */
package com.qihoo360.newssdk.video.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.newssdk.ui.common.CricleDrawable1;

import unnamed.SdkParams;
import unnamed.DensityUtil;
import unnamed.ScrollFooterRunnable;
import unnamed.ScrollListener3;
import unnamed.LoadMoreListener;
import unnamed.ThumbnailListener;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.ImageLoader;
import unnamed.ScrollDelegate;

/**
 * Custom ListView in news feed.
 */
public class SimpleRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Gates every Log.d call in this class.
     */
    private static final boolean debug = SdkParams.isDebug();

    /**
     * list view can be scrolled or not. sometimes, when we want to listen touch event on the list view,
     * this parameter should be false.
     */
    private boolean scrollEnabled = true;

    // refresh and load enbale
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;

    /**
     * Set when a next-page load starts and cleared only by checkFooterVisibility; while true,
     * neither load trigger fires.
     */
    private boolean loadingMore = false;
    
    /**
     * The last state passed to onScrollStateChanged, returned by getScrollState.
     */
    private int scrollState;

    /** pull up to load more */
    private View footerView;
    private TextView footerTipView;
    private ImageView footerProgress;
    /**
     * The firstVisible + visibleCount sum at the last load triggered by checkLoadMore, so the same
     * scroll position cannot start a second load.
     */
    private int lastTriggerPosition;
    /** Pull down progress line **/
    private CricleDrawable1 pullCircle;

    private int pullThreshold;
    /**
     * 0 idle, 1 pulling below the header height, 2 pulled past it, 3 refreshing, 4 refresh
     * finished with the header still open.
     */
    private int pullState;

    /**
     * calculate the convert from pixel to dp
     */
    private float density;
    /**
     * Raw screen Y at touch down, set in onInterceptTouchEvent and reset when a pull begins; every
     * pull distance is measured from it.
     */
    private float downY;
    private float lastY;
    private float nowY;
    /**
     * Header padding derived from the pull distance in onActionMove.
     */
    private int deltaY;

    private ViewGroup headerView;
    /** Loading circle animation */
    private ImageView loadingIcon;
    /** pull down to refresh */
    private TextView headerTipView;
    /**
     * the height of the header view, because while initialize, the height is not calculated, so set it explicitly.
     */
    private int headerHeight;

    private ThumbnailListener refreshListener;
    private LoadMoreListener loadNextPageListener;
    private ScrollListener3 interceptScrollListener;

    private int headerOffset;
    /**
     * Height of the first list row, cached while position 0 is visible; the scrollbar offset and
     * range methods use it.
     */
    private int itemHeight;
    private boolean loadSuppressed = false;
    /**
     * Makes sure at most one synthetic ACTION_DOWN is sent per gesture while a refresh header is
     * open; onActionUp clears it.
     */
    boolean actionDownSent = false;
    boolean touchEnabled = true;

    /**
     * True from the release that calls the refresh listener until refreshFinish.
     */
    private boolean refreshTriggered;

    public SimpleRefreshListView(Context context) {
        super(context);
        init();
    }

    public SimpleRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        density = DensityUtil.getDensity(getContext());
        pullThreshold = DensityUtil.dp2px(getContext(), 36.0f);

        initHeaderView();
        // Measured by hand because the header has not been laid out yet; onAttachedToWindow uses
        // this value to hide the header.
        headerHeight = measureHeight(headerView);
        addHeaderView(headerView);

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
     * 设置下拉刷新的监听器
     * 
     * @param refreshListener
     */
    public void setOnRefreshListener(ThumbnailListener refreshListener) {
    	// The header is shown again whenever a refresh listener is set.
    	headerView.setVisibility(View.VISIBLE);
        this.refreshListener = refreshListener;
    }

    /**
     * Ends the refresh a pull started: the spinner stops, and a header still open says the refresh
     * finished; it stays open until the next touch folds it, as onActionUp does in state 4.
     */
    public void refreshFinish() {
        refreshTriggered = false;
        loadingIcon.clearAnimation();
        // Only state 3 moves to 4; if a touch already folded the header back to state 0, the state
        // is left alone.
        if (pullState == 3) {
            pullState = 4;
            updateHeaderState();
        }
    }

    /**
     * 设置加载下一页的监听器
     * 
     * @param loadNextPageListener
     */
    public void setOnLoadNextPageListener(LoadMoreListener loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    public void setOnInterceptScrollListener(ScrollListener3 i) {
        interceptScrollListener = i;
    }

    /**
     * Clears loadingMore for every status; only status -3 also adjusts the footer.
     */
    public void checkFooterVisibility(int loadStatus) {
        loadingMore = false;
        if (-3 == loadStatus && footerView != null && footerView.getParent()!=null) {
            // hide the footer when the items do not fill the list
            if (footerView.getBottom() < (getBottom() - getPaddingBottom() - footerView.getHeight()) && getFirstVisiblePosition() == 0 && getChildAt(0)!=null && getChildAt(0).getTop() >= 0) {
                hideFooter();
            } else if (footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            // Posts a ScrollFooterRunnable for this list 200 ms later.
            postDelayed(new ScrollFooterRunnable(this), 200);
        }
    }

    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnabled = pullRefreshEnable;

        // Turning refresh off removes the header and zeroes its height and the list's top margin,
        // so no hidden offset remains; turning it back on does not add the header again.
        if (!pullRefreshEnable) {
            removeHeaderView(headerView);
            headerHeight = 0;
            setMarginTop(0);
        }
    }

    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.pullLoadEnabled = pullLoadEnable;

        if (!pullLoadEnable && footerView != null) {
            removeFooterView(footerView);
        } else if (pullLoadEnable) {
            // initFooterView inflates only once, so the same footer is reused. It is removed
            // before being added so it is not added twice.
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

    public void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    public int getFooterViewHeight() {
        return footerView == null ? 0 : footerView.getHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Shifts the list up by the header height so the header sits above the visible top
            // edge until a pull adds padding.
            setMarginTop(-headerHeight);
            setHeaderPaddingTop(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        boolean onInterceptTouchEvent = false;
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Records the touch-down point here so that onActionMove measures the drag from
                // this point.
                downY = ev.getRawY();
            }
            onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        } catch (Throwable t) {
        }

        return onInterceptTouchEvent;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
    	// While scrolling is off, every touch is consumed and none reaches ListView.
    	if(!scrollEnabled) return true;

    	boolean onTouchEvent = true;
    	
        // Clears any negative (overscrolled) scroll on API 14 and above before handling the event.
        if (Build.VERSION.SDK_INT >= 14 && getScrollY() < 0) {
            setScrollY(0);
        }
        try {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // When the header consumes the move, ListView does not scroll; otherwise the move
                // goes to ListView as usual.
                if (!onActionMove(ev)) {
                    onTouchEvent = super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!onActionUp(ev)) {
                    onTouchEvent = super.onTouchEvent(ev);
                }
                break;
            default:
                onTouchEvent = super.onTouchEvent(ev);
                break;
            }
        } catch (Exception e) {
        	// Any exception while handling the event makes it report unhandled.
        	onTouchEvent = false;
        }
        return onTouchEvent;
    }

    private boolean onActionMove(MotionEvent ev) {
        if (!pullRefreshEnabled) {
            return false;
        }

        boolean onActionMove = false;

        lastY = nowY;
        nowY = ev.getRawY();
        
        float distance = nowY - downY;
        // Doubles the drag in dp: at density 3, a 30 px drag gives 30 / 1.5 = 20 px of header
        // padding.
        deltaY = (int) (distance / (density * 0.5));
        int currentHeight = headerView.getPaddingTop();
        if (debug) {
            Log.d("RefreshListView", "mNowY=" + nowY + ",mDownY=" + downY + ",distance=" + distance +",mDensity = " + density + ",dy= " + deltaY + ",marginTop=" + currentHeight);
        }
        switch (pullState) {
        case 0:
            // A pull starts only when the header is closed, the finger moved down, and row 0 sits
            // flush at the top. downY is reset so the padding grows from 0.
            if (currentHeight == 0 && distance > 0) {
                if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0) {
                    pullState = 1;
                    updateHeaderState();
                    downY = ev.getRawY();
                }
            }
            break;
        case 1:
            if (debug) {
                Log.d("RefreshListView", "PULL");
            }
            
            // The check uses the padding from before this move, so the switch to state 2 shows up
            // one event late.
            if (currentHeight >= headerHeight) {
                pullState = 2;
                updateHeaderState();
            }

            onActionMove = true;
            setHeaderPaddingTop(deltaY);
            break;
        case 2:
            if (debug) {
                Log.d("RefreshListView", "RELEASE");
            }

            if (currentHeight < headerHeight) {
                pullState = 1;
                updateHeaderState();
            }

            onActionMove = true;
            setHeaderPaddingTop(deltaY);
            break;
        case 3:
        case 4:
            // While a refresh header is open, padding is headerHeight + deltaY, so dragging up
            // folds it. Once the header is fully folded, one synthetic ACTION_DOWN starts
            // ListView's own scroll gesture, and later moves return false to reach it. For
            // example, with headerHeight 60 and deltaY -70, the ACTION_DOWN is sent.
            if(deltaY >= -headerHeight) {
                onActionMove = true;
                setHeaderPaddingTop(deltaY + headerHeight);
            } else {
                if (!actionDownSent) {
                    ev.setAction(MotionEvent.ACTION_DOWN);    
                    super.onTouchEvent(ev);
                    actionDownSent = true;
                }
            }
            break;
        }
        return onActionMove;
    }

    @SuppressLint("NewApi")
    private boolean onActionUp(MotionEvent ev) {
        // Read only for the debug log below.
        int topMargin = getMarginTop();
        switch (pullState) {
        case 1:
            // Released before passing the header height: the header folds and nothing refreshes.
            pullState = 0;
            updateHeaderState();
            setHeaderPaddingTop(0);
            break;
        case 2:
            // Holds the header fully open and starts the refresh. Without a listener the header
            // shows "refreshing" with no spinner, and refreshTriggered stays false.
            pullState = 3;
            setHeaderPaddingTop(headerHeight);
            updateHeaderState();
            if (refreshListener != null) {
                refreshTriggered = true;
                refreshListener.onEvent();
                loadingIcon.startAnimation(createRotateAnimation());
            }
            break;
        case 3:
        case 4:
            // Any release after a refresh has started folds the header and returns to state 0,
            // even if refreshFinish has not been called. The method returns true so ListView never
            // receives this ACTION_UP.
            actionDownSent = false;
            
            if (debug) {
                Log.d("RefreshListView", "action up:" + topMargin + ":" + -headerHeight);
            }

            int headerPaddingTop = this.headerView.getPaddingTop();
            if (headerPaddingTop != 0) {
                // ValueAnimator exists only from API 11, so older versions collapse the header at
                // once.
                if (Build.VERSION.SDK_INT <= 10) {
                    setHeaderPaddingTop(0);
                } else {
                    // Animates the header top padding from headerHeight to 0 over
                    // 300 ms.
                    ValueAnimator animator = ValueAnimator.ofInt(headerHeight, 0);
                    animator.setDuration(300);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderPaddingTop((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                }
            }

            pullState = 0;
            return true;
        }
        return false;
    }

    private void updateHeaderState() {
        // Maps pullState to the header tip text; state 4 also stops the spinner.
        switch (pullState) {
        case 0:
            headerTipView.setText(StringResources.pull_to_refresh);
            break;
        case 1:
            headerTipView.setText(StringResources.pull_to_refresh);
            break;
        case 2:
            headerTipView.setText(StringResources.release_to_refresh);
            break;
        case 3:
            headerTipView.setText(StringResources.refreshing);
            break;
        case 4:
            headerTipView.setText(StringResources.refresh_finish);
            loadingIcon.clearAnimation();
            break;
        }
    }

    /**
     * set the height for the header view manually. after the view is inflated, it's height is available but before
     * that it's not correct, so we should set the height manually.
     * 
     * @param headerViewHeight
     */
    public void setHeaderHeight(int headerViewHeight) {
        // Re-measures the header and derives headerOffset. For example, header 60, argument 100,
        // and 36 dp = 108 px at density 3 give -60 + 100 + 108 = 148.
        headerHeight = measureHeight(headerView);
        headerOffset = -headerHeight + headerViewHeight + DensityUtil.dp2px(getContext(), 36.0f);
    }

    private void setHeaderPaddingTop(int y) {
        headerView.setPadding(0, y, 0, 0);
        // The circle's pull height follows the padding. For example, with header 60 and circle 40:
        // y = 0 gives -20, and y = 60 gives 40.
        pullCircle.setPullHeight(-headerHeight + y + pullCircle.getHeight());

        if (y == 0) {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set the top margin of the list view.
     * 
     * @param topMargin
     */
    public void setMarginTop(int topMargin) {
        // The circle's pull height follows the margin: at a margin of -headerHeight it equals
        // circle height minus header height.
        pullCircle.setPullHeight(topMargin + pullCircle.getHeight());
        // The parent must give this list MarginLayoutParams, or the cast throws
        // ClassCastException.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = topMargin;
            setLayoutParams(lp);
        } else {
            // Existing params are changed in place, and requestLayout applies the new margin.
            lp.topMargin = topMargin;
        }
        requestLayout();
    }

    private int getMarginTop() {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        return lp != null ? lp.topMargin : 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    if (interceptScrollListener != null) {
		    interceptScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	    }
	    // The intercept listener sees each scroll before the load-more check.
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
        if (pullLoadEnabled && !loadingMore && !loadSuppressed) {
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
        if (!pullLoadEnabled || loadingMore || loadSuppressed) {
            return;
        }

        // Fires only when exactly two items remain below the visible window. For example, first
        // 10, visible 5, total 17 triggers the load and stores 15 in lastTriggerPosition.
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
        // Creates and attaches a footer if none exists before showing progress.
        if (footerView == null) {
            initFooterView();
            addFooterView(footerView);
        }

        footerView.setVisibility(View.VISIBLE);
        footerTipView.setText(StringResources.loading_more);
        // Shows the footer and its spinner before calling the listener, so the spinner is already
        // running if the listener finishes at once.
        footerProgress.startAnimation(createRotateAnimation());

        if (loadNextPageListener != null) {
            loadNextPageListener.onLoadNextPage();
        }
    }

    /**
     * a convenient method to measure the view height. because while the view is initialized, the height is not
     * initialized and the value returned is zero. so use this method to measure it while needed.
     * 
     * @param view the view to be measured.
     * @return the height of the view.
     */
    private int measureHeight(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // Falls back to match-parent width and wrap-content height when the view has no layout
        // params.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width comes from an unspecified parent spec of size 0; height is exact when the params
        // give a positive height, otherwise unspecified so the view takes its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        int tmpheight = p.height;
        if (tmpheight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(tmpheight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
        return view.getMeasuredHeight();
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

    public ThumbnailListener getOnRefreshListener() {
        return refreshListener;
    }

    public LoadMoreListener getOnLoadNextPageListener() {
        return loadNextPageListener;
    }

    /**
     * Init header view.
     */
    private void initHeaderView() {
        // Inflated against a throwaway ListView with attachToRoot false, so the root gets
        // list-style layout params without being attached.
        headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_listview_header, new ListView(getContext()), false);
        loadingIcon = (ImageView) headerView.findViewById(ResourceIds3.common_loading_icon);

        pullCircle = (CricleDrawable1) headerView.findViewById(ResourceIds3.cricle_listview_refresh);

        headerTipView = (TextView) headerView.findViewById(ResourceIds3.tv_listview_refresh_tip);
    }

    /**
     * Init footer view.
     */
    private void initFooterView() {
        // Inflates only on the first call, with no parent, so later calls reuse the same footer
        // and widgets.
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_listview_footer, null);
            footerTipView = (TextView) footerView.findViewById(ResourceIds3.tv_listview_load_tip);
            footerProgress = (ImageView) footerView.findViewById(ResourceIds3.iv_loading_progress);
        }
    }

    @Override
    protected int computeVerticalScrollExtent() {
        int top = 0;
        try {
            final int count = getChildCount();
            if (count > 0) {
                // Scale of 100 per visible child, minus the hidden share of the first and last
                // child. For example, 3 children with the first at top -50 and height 200 give 300
                // - 25 = 275. If the last child then ends 100 px below the list and is 200 high,
                // the result is 275 - 50 = 225.
                top = count * 100;
                final View child0 = getChildAt(0);
                int child0Top = child0.getTop();
                int child0ScrollableHeight = child0.getHeight();
                if (child0ScrollableHeight > 0) {
                    top += ((100 * child0Top) / child0ScrollableHeight);
                }

                final View child = getChildAt(count - 1);
                if (count > 1) {
                    int bottom = child.getBottom();
                    int height = child.getHeight();
                    if (height > 0) {
                        top -= ((100 * (bottom - this.getHeight())) / height);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception falls back to the stock ListView calculation.
            top = super.computeVerticalScrollExtent();
        }
        return top;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        int top = 0;
        try {
            // 返回整体偏移量
            final int firstPosition = getFirstVisiblePosition();
            final int childCount = getChildCount();
            if (childCount > 0) {
                if (firstPosition >= 1) {
                    View child0 = getChildAt(0);
                    int child0Top = child0.getTop();
                    int child0ScrollableHeight = child0.getHeight();
                    if (child0ScrollableHeight > 0) {
                        // Offset is (firstPosition - 1) * 100 + itemHeight - 100 * top / height.
                        // For example, position 3, top -40, height 200 and itemHeight 300 give 200
                        // + 300 + 20 = 520. A share of getScrollY is then added, and the result is
                        // clamped at 0.
                        int offset = firstPosition * 100 - 100 + (itemHeight - ((child0Top * 100) / child0ScrollableHeight));
                        offset += (int) (((float) getScrollY() / getHeight() * getCount() * 100));
                        top = Math.max(offset, 0);
                    }
                } else {
                    final View child0 = getChildAt(0);
                    int childTop = child0.getTop();
                    int childHeight = child0.getHeight();
                    if (childHeight > 0) {
                        // At position 0 the offset is the pixels the first row has scrolled up,
                        // plus the scroll share, never below 0.
                        top = Math.max(-childTop + (int) (((float) getScrollY() / getHeight() * getCount() * 100)), 0);
                    }
                }
            }
        } catch (Exception e) {
            top = super.computeVerticalScrollOffset();
        }
        return top;
    }

    @Override
    protected int computeVerticalScrollRange() {
        int top = 0;
        try {
            if (getFirstVisiblePosition() == 0) {
                final View child0 = getChildAt(0);
                // Refreshes the cached row height only while position 0 is visible; otherwise the
                // last cached value is used.
                itemHeight = child0.getHeight();
            }

            // Range is (count - 1) * 100 + itemHeight. For example, 20 items with itemHeight 300
            // give 2200, and any nonzero scroll adds its absolute share.
            top = Math.max((getCount() * 100) - 100 + itemHeight, 0);
            if (getScrollY() != 0) {
                top += Math.abs((int) (((float) getScrollY() / getHeight() * getCount() * 100)));
            }
        } catch (Exception e) {
            top = super.computeVerticalScrollRange();
        }
        return top;
    }

}
