/*
 * A ListView with a pull-down header and a load-more footer for comments. `onTouchEvent` passes
 * moves and releases to `handlePullMove` and `handlePullUp`, which step `pullState` through none,
 * pull, release and refresh, stretch the header through its top padding, and call the refresh
 * listener on release. On attach, the list's top margin is set to minus the header height so the
 * header starts hidden above the top. Load-more starts either from `onScroll` when exactly two
 * rows remain past the last visible one, or from an idle scroll with the footer in view.
 * `loadingMore` then blocks repeats until `onScrollStopped` clears it.
 */
package com.qihoo360.newssdk.comment;

import android.animation.ObjectAnimator;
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
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.FooterScrollRunnable;
import unnamed.OnListScrollListener;
import unnamed.OnLoadNextPageListener;
import unnamed.OnRefreshListener;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.ImageLoader;
import unnamed.ScrollDelegate;
import unnamed.SdkParams;

public class CommentListView extends ListView implements AbsListView.OnScrollListener {

    // 请求刷新
    private static final int STATE_REFRESH = 3;
    // 松开刷新
    private static final int STATE_RELEASE_REFRESH = 2;
    // 下拉刷新
    private static final int STATE_PULL_REFRESH = 1;
    // 正在加载
    private static final int STATE_LOAD = 4;
    // 未操作状态
    private static final int STATE_NONE = 0;
    private RelativeLayout headerView;// 下拉头部局
    private TextView refreshTipView;// 下拉刷新/松开刷新
    private ImageView loadingImage;
    private View footerView;// 底部加载更多布局

    /**
     * `downY` is the raw Y where the gesture, or the current pull, began; `nowY` and `prevY` are
     * the latest and previous move positions.
     */
    private float downY, nowY, prevY;
    private int defaultHeaderHeight;

    /**
     * Measured header height. It serves both as the negative margin that hides the header and as
     * the padding at which a pull becomes a release.
     */
    private int headerHeight;
    private int headerTopLimit;
    /**
     * Drag distance divided by half the density. With density 3, a 150 px drag gives 150 / 1.5 =
     * 100 px of header padding.
     */
    private int pullDy;

    private float density;
    private int pullState = 0; // 下拉状态
    private OnRefreshListener refreshListener;// 下拉刷新回调接口
    private OnLoadNextPageListener loadNextPageListener;// 加载更多回调接口

    private TextView loadTipView; // 加载更多/全部加载完毕

    private boolean pullRefreshEnabled = true;// 是否启用下拉刷新功能
    private boolean pullLoadEnabled = true;// 是否启用加载更多功能
    /**
     * When true, neither the scroll-state path nor the auto-load path starts a load.
     */
    private boolean loadBlocked = false;
    private boolean loadingMore = false;// 是否正在加载更多

    private boolean refreshing;

    private OnListScrollListener scrollInterceptListener;

    /**
     * End position (first visible + visible count) that last started an auto-load, so the same
     * position does not start another.
     */
    private int lastTriggerIndex;
    private static final boolean debug = SdkParams.isDebug();

    private int scrollState;

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentListView(Context context) {
        super(context);
        init();
    }


    @SuppressLint("NewApi")
    private void init() {
        density = DensityUtil.getDensity(getContext()); // 屏幕密度
        defaultHeaderHeight = DensityUtil.dip2px(getContext(), 36.f);
        initHeader();
        // The header is measured before it is added, so `headerHeight` is known for the hiding
        // margin set in `onAttachedToWindow`.
        headerHeight = measureViewHeight(headerView); // 顶部下拉布局高度
        addHeaderView(headerView);

        initFooter();
        addFooterView(footerView);// 添加底部加载更多
        // Installs a `ScrollDelegate`, built with the image loader and this view, as the scroll
        // listener instead of this view directly.
        setOnScrollListener(new ScrollDelegate(ImageLoader.getInstance(), true, true, this));


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 1.5 times the default scroll friction shortens flings; `setFriction` exists only
            // from API 11.
            setFriction(ViewConfiguration.getScrollFriction() * 1.5f);
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // Setting a listener also makes the header visible.
        headerView.setVisibility(VISIBLE);
        this.refreshListener = refreshListener;
    }

    public void setOnLoadNextPageListener(OnLoadNextPageListener loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    public void setOnInterceptScrollListener(OnListScrollListener scrollListener) {
        this.scrollInterceptListener = scrollListener;
    }

    public void onScrollStopped(int scrollState) {
        // Clearing the flag here is what lets the next load-more start after a page arrives.
        loadingMore = false;
        // 2 equals `SCROLL_STATE_FLING`. The footer must still be attached to the list, that is,
        // have a parent, before the delayed footer scroll is posted.
        if (2 == scrollState && footerView != null && footerView.getParent() != null) {
            postDelayed(new FooterScrollRunnable(this), 200);// 间隔一段时间后再滚到footer底部
        }
    }

    public void setPullRefreshEnable(boolean refreshEnable) {
        pullRefreshEnabled = refreshEnable;
        if (!refreshEnable) { // 是否禁用下拉刷新功能
            removeHeaderView(headerView);
            // With the header removed, both its height and the list's negative margin drop to 0 so
            // the list no longer sits shifted up.
            headerHeight = 0;
            setMarginTop(0);
        }
    }

    public void setPullLoadEnable(boolean loadEnable) {
        // Any exception while changing the footer or notifying the adapter is swallowed, and the
        // flag keeps its new value.
        try {
            pullLoadEnabled = loadEnable;
            if (!loadEnable && this.footerView != null) { // 是否禁用加载更多功能
                removeFooterView(footerView);
            } else {
                // `initFooter` inflates only once, and the parent check stops a repeated enable
                // from adding the same footer twice.
                initFooter();
                if (this.footerView.getParent() == null) {
                    addFooterView(footerView);
                }
            }
            ListAdapter listAdapter = getAdapter();
            // After headers or footers are added, the list wraps its adapter in
            // `HeaderViewListAdapter`; unwrapping it reaches the `BaseAdapter` so
            // `notifyDataSetChanged` re-lays out the list with or without the footer.
            if (listAdapter instanceof HeaderViewListAdapter) {
                listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
            }
            BaseAdapter adapter = listAdapter instanceof BaseAdapter ? (BaseAdapter) listAdapter : null;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {}
    }

    /** Brings the pull header back (after setPullRefreshEnable(false)), hidden above the top. */
    public void showPullRefresh() {
        pullRefreshEnabled = true;
        if (getHeaderViewsCount() == 0) {
            addHeaderView(headerView);
        }
        // The header is re-measured because `setPullRefreshEnable(false)` zeroed `headerHeight`.
        // The margin then hides it again and the padding resets it to its collapsed state.
        headerHeight = measureViewHeight(headerView);
        setMarginTop(-headerHeight);
        setHeaderPaddingTop(0);
    }

    /** Whether the footer row, which shows the empty text, can be selected and clicked. */
    public void setEmptySelectable(boolean selectable) {
        // `addFooterView` takes the selectable flag only when the view is added, so the footer is
        // removed and re-added with null data.
        initFooter();
        removeFooterView(footerView);
        addFooterView(footerView, null, selectable);
    }

    /** Shows text in the footer in place of the loading tip, with the loading image stopped. */
    public void setEmptyText(String text) {
        initFooter();
        footerView.setVisibility(View.VISIBLE);
        loadTipView.setText(text);
        loadingImage.clearAnimation();
    }

    public int getFooterViewHeight() {
        // Returns 0 when the footer has never been inflated, and also before its first layout.
        return footerView == null ? 0 : footerView.getHeight();
    }

    /**
     * Ensures the synthetic `ACTION_DOWN` in `handlePullMove` is sent at most once per gesture;
     * `handlePullUp` clears it.
     */
    boolean pullCancelSent = false;
    boolean touchEnabled = true;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in the layout editor. Otherwise, a top margin of minus the header height places
        // the header just above the visible area.
        if (!isInEditMode()) {
            setMarginTop(-headerHeight);
            // hide header
            setHeaderPaddingTop(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean hasConsumed = false;
        try {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded here because it passes through interception even when a
                // child row takes it, so `onTouchEvent` might never see it.
                downY = ev.getRawY();
                break;
            }
            hasConsumed = super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {}
        return hasConsumed;
    }


    private boolean pullConsumed;
    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Resets any negative scroll offset, such as overscroll past the top, so the header logic
        // starts from 0; `setScrollY` needs API 14.
        if (Build.VERSION.SDK_INT >= 14 && getScrollY() < 0) {
            setScrollY(0);
        }
        boolean handleResult = false;
        try {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pullConsumed = false;
                break;

            case MotionEvent.ACTION_UP:
                handleResult = handlePullUp(ev);
                if (handleResult) {
                    // consumed by headers
                    // send cancel motion event
                    if (!pullConsumed) {
                        // When the header takes over, a single `ACTION_CANCEL` goes to the
                        // ListView so it abandons its own scroll and press tracking;
                        // `pullConsumed` keeps this to once per gesture.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                    }
                    pullConsumed = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleResult = handlePullMove(ev);

                if (handleResult) {
                    // consumed by headers
                    // send cancel motion event
                    if (!pullConsumed) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                    }
                    pullConsumed = true;
                    return true;
                }
                break;
            default:
                break;
            }
            // Events the header does not consume get normal ListView handling.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            // If handling throws, the event is reported as not handled.
            handleResult = false;
        }
        return handleResult;
    }

    private boolean handlePullMove(MotionEvent ev) {
        boolean handleResult = false;
        if (pullRefreshEnabled) {
            prevY = nowY;
            nowY = ev.getRawY();
            float distance = nowY - downY;
            pullDy = (int) (distance / (density * 0.5));
            // Despite its name, this is the header's current top padding, which is how far it has
            // been pulled out.
            int marginTop = headerView.getPaddingTop();
            if (debug) Log.d("RefreshListView", "mNowY=" + nowY + ",mDownY=" + downY + ",distance=" + distance + ",mDensity = " + density + ",dy= " + pullDy
                    + ",marginTop=" + marginTop);
            switch (pullState) {
            case STATE_NONE:// 当前无操作状态
                // 处理下拉刷新监听
                if (marginTop == 0 && distance > 0 && getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0) {
                    downY = ev.getRawY();
                    pullState = STATE_PULL_REFRESH;
                    updatePullText();
                }
                break;
            case STATE_PULL_REFRESH:// 下拉刷新状态
                if (debug) Log.d("RefreshListView", "PULL");
                // 动态更改下拉刷新头部布局的内边距
                if (marginTop >= headerHeight) {
                    pullState = STATE_RELEASE_REFRESH;
                    updatePullText();
                }
                handleResult = true;
                setHeaderPaddingTop(pullDy);
                break;
            case STATE_RELEASE_REFRESH:// 释放刷新状态
                if (debug) Log.d("RefreshListView", "RELEASE");
                if (marginTop < headerHeight) {
                    pullState = STATE_PULL_REFRESH;
                    updatePullText();
                }
                handleResult = true;
                setHeaderPaddingTop(pullDy);
                break;
            case STATE_REFRESH:// 正在刷新状态
            case STATE_LOAD:
                // While refreshing, the header starts fully open at `headerHeight` and `pullDy`
                // shifts it. With height 108 and `pullDy` -40, the padding is 68.
                if (pullDy >= -headerHeight) {
                    handleResult = true;
                    setHeaderPaddingTop(headerHeight + pullDy);
                } else {
                    // Once the drag passes above the whole header, handling stops, and one
                    // synthetic `ACTION_DOWN` lets the ListView begin its own scroll from this
                    // point.
                    if (!pullCancelSent) {
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(ev);
                        pullCancelSent = true;
                    }
                }
                break;
            default:
                break;
            }
        }
        return handleResult;
    }

    @SuppressLint("NewApi")
    private boolean handlePullUp(MotionEvent ev) {
        boolean handleResult = false;
        // Read only for the debug log below.
        int marginTop = getMarginTop();
        switch (pullState) {
        case STATE_PULL_REFRESH:// 下拉刷新状态
            // Released before the threshold: the header collapses and the state returns to none.
            pullState = STATE_NONE;
            updatePullText();
            setHeaderPaddingTop(0);
            break;
        case STATE_RELEASE_REFRESH:// 释放刷新状态
            // Released past the threshold: the header stays fully open. `refreshing` is set and
            // `onRefresh` is called only if a listener exists.
            pullState = STATE_REFRESH;
            // 初始化头部下拉刷新高度
            setHeaderPaddingTop(headerHeight);
            updatePullText();
            // 回调刷新接口
            if (refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh();
            }
            break;
        case STATE_REFRESH:// 正在刷新状态
        case STATE_LOAD:
            pullCancelSent = false;

            if (debug) Log.d("RefreshListView", "action up:" + marginTop + ":" + -headerHeight);
            // The header bounces back only if it is still open. API 10 and below lack
            // `ValueAnimator`, so it snaps shut; newer APIs animate the padding from the full
            // height to 0 over 300 ms.
            if (headerView.getPaddingTop() != 0) {
                // 回弹到0
                if (Build.VERSION.SDK_INT <= 10) {
                    setHeaderPaddingTop(0);
                } else {
                    ValueAnimator animator = ValueAnimator.ofInt(headerHeight, 0);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderPaddingTop((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.setDuration(300).start();
                }
            }
            // Any release in the refresh or load state returns to `STATE_NONE` and reports the up
            // event as consumed.
            pullState = STATE_NONE;
            return true;
        default:
            break;
        }
        return handleResult;
    }

    public void scrollToBottom() {
        if (!loadingMore) {
            // The count comes from the wrapping adapter and includes headers and footers, so the
            // last index selects the final row, the footer. Nothing happens while a load is
            // running.
            setSelection(getAdapter().getCount() - 1);
        }
    }

    private void updatePullText() {
        // Every state currently shows the same string.
        switch (pullState) {
        case STATE_NONE:
            refreshTipView.setText(StringResources.newssdk_comment_pullclose);
            break;
        case STATE_PULL_REFRESH:
            refreshTipView.setText(StringResources.newssdk_comment_pullclose);
            break;
        case STATE_RELEASE_REFRESH:
            refreshTipView.setText(StringResources.newssdk_comment_pullclose);
            break;
        case STATE_REFRESH:
            refreshTipView.setText(StringResources.newssdk_comment_pullclose);
            break;
        case STATE_LOAD:
            refreshTipView.setText(StringResources.newssdk_comment_pullclose);
            break;
        default:
            break;
        }
    }

    public void setHeaderHeight(int headerHeight) {
        // The field is re-measured from the header and ignores the argument. The argument only
        // feeds `headerTopLimit`: with a measured height of 108, an argument of 200 and 36 dp =
        // 108 px, the limit is 200.
        this.headerHeight = measureViewHeight(headerView);
        this.headerTopLimit = -this.headerHeight + headerHeight + DensityUtil.dip2px(getContext(), 36.0f);
    }

    

    private void setHeaderPaddingTop(int paddingTop) {
        headerView.setPadding(0, paddingTop, 0, 0);
        // A padding of 0 also forces the header visible, which is how `showPullRefresh` and
        // `onAttachedToWindow` reveal it.
        if(paddingTop == 0) {
            headerView.setVisibility(VISIBLE);
        }
    }


    public void setMarginTop(int margin){
        // The parent must supply `MarginLayoutParams` or a subclass, or the cast fails. With no
        // params yet, match-parent margin params are created.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if(lp == null) {
            lp = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
            lp.topMargin = margin;
            setLayoutParams(lp);
        } else {
            lp.topMargin = margin;
        }
        requestLayout();
    }


    private int getMarginTop() {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if(lp != null) {
            return lp.topMargin;
        }
        return 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The intercept listener sees every scroll before the auto-load check runs.
        if (scrollInterceptListener != null) {
            scrollInterceptListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        checkAutoLoad(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollInterceptListener != null) {
            scrollInterceptListener.onScrollStateChanged(view, scrollState);
        }
        if(debug) Log.d("RefreshListView", "scrollState:" + scrollState);
        this.scrollState = scrollState;
        if (pullLoadEnabled && !loadingMore && !loadBlocked) {
            try {
                // Starts a load when the list settles with the footer as the last visible row.
                // Exceptions in the check are swallowed.
                if (footerView != null && scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getPositionForView(footerView)) {
                    loadingMore = true;
                    startLoadMore();
                }
            } catch (Exception e) {}
        }
    }
    
    public int getScrollState() {
        return scrollState;
    }

    private void checkAutoLoad(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With first visible 10, visible 8 and total 20, 10 + 8 + 2 = 20 triggers a load and
        // records 18. The test is equality, so a fast scroll that jumps past this point relies on
        // the idle footer check in `onScrollStateChanged`.
        if (pullLoadEnabled && !loadingMore && !loadBlocked && firstVisibleItem + visibleItemCount + 2 == totalItemCount && totalItemCount != 0
                && firstVisibleItem + visibleItemCount != lastTriggerIndex) {
            lastTriggerIndex = firstVisibleItem + visibleItemCount;
            loadingMore = true;
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // The footer is normally present already; this covers the case where it was never
        // inflated. Callers set `loadingMore` before calling.
        if (footerView == null) {
            initFooter();
            addFooterView(footerView);
        }
        footerView.setVisibility(View.VISIBLE);
        loadTipView.setText(StringResources.loading_more);
        loadingImage.startAnimation(createLoadingAnimation());// 开始播放旋转动画
        if (loadNextPageListener != null) {
            loadNextPageListener.onLoadNextPage();
        }
    }

    private int measureViewHeight(View view) {
        /** 主动计算出当前View的高度 */
        android.view.ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;// 当前View高度
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
        return view.getMeasuredHeight();
    }

    private Animation createLoadingAnimation() {
        // One linear turn about the view's own centre every 1.5 s, repeating without end.
        RotateAnimation loadingAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1500);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());// 设置匀速旋转
        return loadingAnimation;
    }

    public OnRefreshListener getOnRefreshListener() {
        return refreshListener;
    }

    public OnLoadNextPageListener getOnLoadNextPageListener() {
        return loadNextPageListener;
    }

    private void initHeader() {
        // Inflating against a throwaway ListView with `attachToRoot` false gives the header
        // list-style layout params, so `measureViewHeight` can read its declared height.
        headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_commentlistview_header, new ListView(getContext()),
                false);
        refreshTipView = (TextView) headerView.findViewById(ResourceIds3.tv_commentlistview_refresh_tip);
    }

    private void initFooter() {
        // Inflated at most once; later calls reuse the same footer, tip text and loading image.
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_listview_footer, null);
            loadTipView = (TextView) footerView.findViewById(ResourceIds3.tv_listview_load_tip);
            loadingImage = (ImageView) footerView.findViewById(ResourceIds3.iv_loading_progress);
        }
    }
}
