/*
 * Extends ListView with a pull-down refresh header and a load-more footer. The header is one
 * inflated view with a hidden part, into which callers add views above and below the refresh
 * content; the list's top margin is set to minus that part's height, so it starts above the list's
 * top, and dragging raises the header's top padding to reveal it. Touches drive a state machine in
 * mHeaderState through actionMove and actionUp, and refreshFinish or refreshFinishAndShowTip end a
 * refresh. Scroll callbacks start footer loads and loadFinish ends them; adding header views or
 * changing the icon recomputes the heights and the margin.
 */
package com.qihoo360.newssdk.ui.common;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.page.helper.NewsLoad;
import com.qihoo360.newssdk.view.LoadingAnimView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SdkParams;
import unnamed.IconRefreshManager;
import unnamed.RefreshIconListener;
import unnamed.ScreenshotState;
import unnamed.SceneConfig;
import unnamed.NewsStats;
import unnamed.HeaderResetRunnable;
import unnamed.FooterHideRunnable;
import unnamed.HeaderAnimEndListener;
import unnamed.HomeRevertAnimListener;
import unnamed.HeaderLoadingRunnable;
import unnamed.ScrollListener2;
import unnamed.LoadNextPageListener;
import unnamed.RefreshListener2;
import unnamed.ReturnHomeView;
import unnamed.Logger;
import unnamed.DensityUtil;
import unnamed.ErrorTypes;
import unnamed.DimenIds;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.ImageLoader;

/**
 * 自定义下拉刷新&上拉更多Listview
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener, RefreshIconListener {

    private final static String TAG = "RefreshListView";

    /**
     * Header states held in mHeaderState. The numbers do not follow the flow, so compare them only
     * for equality; a fresh drag can leave NONE for PULL or HEADER_BOTTOM.
     */
    private final static int NONE = 0; //正常状态

    private final static int PULL = 1; //下拉或者到顶部刷新操作中

    /**
     * The header rests open at mBelowHeight, with the views added below showing, and the user
     * drags up to close it.
     */
    private final static int HEADER_BOTTOM = 5; //二楼不动的区域

    /**
     * Entered from PULL once the header padding reaches mHeaderStateChangeOffset; lifting the
     * finger in this state starts a refresh.
     */
    private final static int RELEASE = 2; //松开刷新

    /**
     * Set by a release from RELEASE or by manualRefresh; while set, onInterceptTouchEvent takes
     * every touch away from the list items.
     */
    private final static int REFRESHING = 3; //刷新中

    /**
     * Set by refreshFinish; further moves are consumed while the header stays in this state.
     */
    private final static int REFRESH_FINISH = 4; //刷新完毕

    /**
     * Also makes onInterceptTouchEvent claim touches and consumes moves; entering it leaves the
     * tip text unchanged.
     */
    private final static int REFRESHING_SHOW_TIP = 6; //刷新完毕后，显示提示阶段
    /**
     * Reached from RELEASE only in return-home mode with a custom icon, once the padding passes
     * mHeaderHideHeight; releasing here resets the header and notifies the theme config.
     */
    private final static int RETURN_HOME = 7; //松手后，返回首页阶段

    /**
     * Every log call in this view goes to the list-view category logger, fetched again on each
     * call.
     */
    public static Logger aLog() {
        return Logger.getLogger(ErrorTypes.LIST_VIEW);
    }

    /**
     * Floating home image, created lazily by animAtHome inside the refresh wrapper; it stays null
     * until the first return-home drag.
     */
    public ImageView mHomeFloat;
    private boolean mEnableRefresh = true; //下拉刷新开关

    private boolean mEnableLoadMore = true; //上拉加载更多开关

    /**
     * Set before onLoad is called so that later scroll callbacks do not start a second page load;
     * only loadFinish clears it.
     */
    private boolean isLoading = false; //是否在加载中

    private float mLastY; //上次触发时Y坐标

    private float mNowY; //当前触摸的Y坐标

    /**
     * Raw screen Y of the drag start. It is reset when a drag enters PULL or HEADER_BOTTOM, so
     * distances count from that point.
     */
    private float mDownY; //第一次按下的高度

    private float mDensity; //密度

    private TextView mLoadTip; //“正在加载更多”、“没有更多了”文字
    private ImageView mLoadingProgress; //加载更多的动画图片

    /**
     * Load-more footer; null until addLoadFooterView inflates it, and null again after
     * removeLoadFooterView.
     */
    public View mFooter;

    /**
     * Root of the header, added as the list's first header view; its top padding is the pull
     * distance that the state machine drives.
     */
    public ViewGroup mHeader;

    /**
     * mHeaderHide takes the views added above and below the refresh content, and its height sets
     * the list's negative margin; mHeaderShow and mHeaderWeather receive views from
     * addHeaderAndShow and addHeaderWeatherAndShow.
     */
    private ViewGroup mHeaderHide, mHeaderShow, mHeaderWeather;

    private ViewGroup mRefeshView;
    private LoadingAnimView mHeaderAnimView; //加载动画View
    private ViewGroup mListNewHeader; //新刷新头
    private ImageView mIconLoading; //加载中的动画icon
    /**
     * Circle view that setHeaderPaddingTop feeds with the pull height; it is hidden once a custom
     * icon is installed.
     */
    private CricleDrawable1 mOuterCircle; //圆圈动画
    private int mRefreshViewHeight;
    private TextView mRefreshTip; //“松开更新”、“更新完毕”等文字

    private RelativeLayout mWrapperRefresh;

    /**
     * Current padding animator. Each new animHeaderPadding cancels it, so two animators never
     * write the padding at the same time.
     */
    private ObjectAnimator mHeaderAnim;  //header View的动画
    /**
     * Extra scroll listeners fed from this view's own scroll callbacks; adds and dispatch hold the
     * list's own lock.
     */
    private final ArrayList<AbsListView.OnScrollListener> mOnScrollListenerList = new ArrayList<AbsListView.OnScrollListener>();

    /**
     * Public, so it can also be changed from outside this class; actionMove, actionUp and
     * refreshHeaderViewByState all switch on it.
     */
    public int mHeaderState; //正常状态、准备刷新、刷新中、刷新完成

    /**
     * Drag distance in padding units: the raw pixel distance divided by half the density (see
     * actionMove).
     */
    private int mDy; //移动的距离

    /**
     * Sum of the measured heights of the views added below; it is 0 when there are none, which
     * disables HEADER_BOTTOM and the snap to mBelowHeight.
     */
    private int mBelowHeight; //第一屏二楼的高度
    /**
     * 36dp in pixels, the header padding used while the refresh tip is shown; for example, 72 at
     * density 2.
     */
    private int mTipUpdateNumHeight;

    /**
     * Measured height of mHeaderHide; the list's top margin is set to minus this value.
     */
    private int mHeaderHideHeight; //一楼头部隐藏部分高度

    /**
     * Set only by setHeaderHeight: minus the hide height, plus the given value, plus 36dp.
     */
    public int mRefreshFinishHeight;

    /**
     * Refresh view height plus the below-view height; setHeaderPaddingTop subtracts it, so the
     * circle's pull height grows only as the padding passes this point.
     */
    private int mHeaderHideBelowHeight; //一楼头部隐藏的，packgdding时，显示的高度

    /**
     * Rebuilt by compuateHeaderStateChangeOffset; it is also the padding the header animates to
     * when a user pull starts a refresh.
     */
    private int mHeaderStateChangeOffset; //切换到松开刷新状态所需的下拉距离

    private RefreshListener2 mRefreshListener;
    private LoadNextPageListener mLoadNextPageListener;
    private ScrollListener2 mInterceptScrollListener;

    private boolean isLoadFull = false;  //控件是否完全加载完了
    boolean mRefreshFlag = false;
    public boolean mRefreshFinishReturn = true;
    /**
     * Views added through addHeaderUpRefresh and addHeaderBelowRefresh, kept so their heights can
     * be summed again after changes.
     */
    private List<ViewGroup> mUpRefreshViews = new ArrayList<ViewGroup>();
    private List<ViewGroup> mBelowRefreshViews = new ArrayList<ViewGroup>();

    /**
     * Whether the current pull began with the header already open at mBelowHeight; if so, the new
     * padding is mDy plus mBelowHeight rather than mDy alone.
     */
    private boolean showBottomHeaderPull = false;

    /**
     * Scene data from setReportData. Return-home mode and the pull stat need it, so setReportData
     * must run before attachment for the return-home view to be added.
     */
    private SceneConfig mSceneCommData;

    private String mChannel;

    /**
     * The ScreenshotState bitmaps take precedence over the news-feed series when both are ready;
     * with both flags false, isDefaultIcon holds and the default animated header is used.
     */
    private boolean mUsingCustomRefreshIcon;
    private boolean mUsingCustomRefreshIconNewsFeed;

    public boolean forceForbidCustomRefreshIcon = false;

    /**
     * Guards onAttachedToWindow so that the header measurement and margin setup run only on the
     * first attach.
     */
    private boolean mAttachedToWindow = false;

    /**
     * Container of the custom refresh icon; it fades out and back during the return-home
     * animation.
     */
    public ViewGroup mRefreshIconPart;

    public static final int POP_TEXT_ANIM_TIME = 300;

    private boolean mInPortal;

    public RefreshListView(Context context) {
        super(context);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Order matters here. The custom-icon flags must be set before initHeaderView reads them, and
     * the header must be inflated before its hidden part is measured and before it is added ahead
     * of the footer.
     */
    @SuppressLint("NewApi")
    private void init() {

        // A custom icon is used only when the feature is enabled and at least one bitmap exists.
        if (ScreenshotState.refreshIconEnabled && ScreenshotState.refreshBitmaps != null && ScreenshotState.refreshBitmaps.size() > 0) {
            mUsingCustomRefreshIcon = true;
            aLog().log("RefreshIconsConfig", "#init : mUseringCutomRefreshIcon = " + mUsingCustomRefreshIcon);
        }

        if (IconRefreshManager.isSeriesReady() && IconRefreshManager.bitmapSeries != null && IconRefreshManager.bitmapSeries.size() > 0) {
            mUsingCustomRefreshIconNewsFeed = true;
            aLog().log("RefreshIconsConfig", "#init : mUseringCutomRefreshIconNewsFeed = " + mUsingCustomRefreshIconNewsFeed);
        }
        mDensity = DensityUtil.getDensity(getContext());
        mTipUpdateNumHeight = DensityUtil.dip2px(getContext(), 36);

        initHeaderView();
        mHeaderHideHeight = measureView(mHeaderHide);
        addHeaderView(mHeader);

        if (mEnableLoadMore)
            addLoadFooterView();

        // The view is its own scroll listener. Calling setOnScrollListener with another listener
        // would replace it and stop footer loading and the listener fan-out, so extra listeners
        // should go through addOnScrollListener.
        setOnScrollListener(this);

        //增大滑动摩擦，减弱惯性
        if (Build.VERSION.SDK_INT >= 11)
            setFriction(ViewConfiguration.getScrollFriction() * 1.2f);

        // Registers for icon changes; onRefreshIconChanged then posts the header update to this
        // view.
        IconRefreshManager.addListener(this);
    }

    //////////////////////////////////////下拉刷新CallBack//////////////////////////////////////////

    public void setOnRefreshListener(RefreshListener2 refreshListener) {
        // Setting a refresh listener makes the hidden header part visible again, in case
        // refreshFinishAndShowTip left it INVISIBLE.
        mHeaderHide.setVisibility(VISIBLE);

        mRefreshListener = refreshListener;
    }

    public void setOnLoadNextPageListener(LoadNextPageListener nextPageListener) {
        mLoadNextPageListener = nextPageListener;
    }

    public void setOnInterceptScrollListener(ScrollListener2 listener) {
        mInterceptScrollListener = listener;
    }

    /** Pull to refresh, as the portal's channel list listens to it; isAuto: not pulled by the user. */
    public interface OnRefreshListener {
        void onRefresh(boolean isAuto);
    }

    /**
     * Target of the setOnLoadNextPageListener adapter; it is called when the footer starts loading
     * the next page.
     */
    public interface OnLoadNextListener {
        void onLoadNext();
    }

    /** Told on scrolling whether the list is at its top. */
    public interface OnInterceptScrollListener {
        void onInterceptScroll(boolean atTop);
    }

    /**
     * Wraps the simple listener: showMessageLoadEnd is dropped and only autoRefresh is passed on.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh(boolean autoRefresh, boolean showMessageLoadEnd) {
                listener.onRefresh(autoRefresh);
            }
        });
    }

    public void setOnLoadNextPageListener(final OnLoadNextListener listener) {
        setOnLoadNextPageListener(new LoadNextPageListener() {
            @Override
            public void onLoadNextPage() {
                listener.onLoadNext();
            }
        });
    }

    public void setOnInterceptScrollListener(final OnInterceptScrollListener listener) {
        setOnInterceptScrollListener(new ScrollListener2() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                // At top means the first adapter position is shown and its top is not above the
                // list's top padding; an empty list also counts as at top. Scroll-state changes
                // are not passed on.
                listener.onInterceptScroll(firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop()));
            }
        });
    }

    /**
     * Plain pass-through to ListView, so any call replaces the internal listener that init
     * installed.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    /**
     * Null and duplicate listeners are ignored; the lock is the same one held while dispatching in
     * onScroll and onScrollStateChanged.
     */
    public void addOnScrollListener(OnScrollListener l) {
        synchronized (mOnScrollListenerList) {
            if (l != null && !mOnScrollListenerList.contains(l))
                mOnScrollListenerList.add(l);
        }
    }

    /**
     * 刷新完毕，显示header，并且弹回刷新前的位置
     */
    public void refreshFinish() {
        aLog().log(TAG, "#refreshFinish : ");
        // Cleared first, so manualRefresh can start a new refresh right away.
        isRefreshing = false;

        mHeaderState = REFRESH_FINISH;
        refreshHeaderViewByState();

        // On API 11 and up, the header reset is posted to the main looper with no delay, so it
        // runs after the work already queued there; older versions reset the padding and show the
        // hidden part inline.
        Handler headerResetHandler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= 11) {
            headerResetHandler.postDelayed(new HeaderResetRunnable(this), 0);
        } else {
            setHeaderPaddingTop(0);
            mHeaderHide.setVisibility(VISIBLE); //滚回原位后再显示一下
        }
    }

    public void refreshFinishAndShowTip() {
        aLog().log(TAG, "#refreshFinishAndShowTip : ");

        mHeaderState = REFRESHING_SHOW_TIP;
        // A running padding animation is cancelled first; otherwise it would keep overwriting the
        // padding set below.
        if (mHeaderAnim != null)
            mHeaderAnim.cancel();
        refreshHeaderViewByState();
        setSelection(0);

        //先scroll到位，然后再setTopPadding
        setHeaderPaddingTop(mTipUpdateNumHeight);
        mHeaderHide.setVisibility(INVISIBLE);

    }

    /**
     * 加载完毕，隐藏加载动画并更新footer提示
     *
     * @param state 文章列表，加载更多的状态
     */
    public void loadFinish(int state) {
        loadFinish(state, null);
    }

    /**
     * @param loadTip 提示语，为空时使用默认的加载提示
     */
    public void loadFinish(int state, String loadTip) {
        aLog().log(TAG, "#loadFinish : state = " + state);
        isLoading = false;

        // State 1 leaves the footer text as it is; any other state shows the caller's tip or, when
        // that is empty, NewsLoad's message for that state.
        if (1 != state) {
            if (TextUtils.isEmpty(loadTip))
                loadTip = NewsLoad.getLoadMessage(getContext(), 2, state);
            aLog().log(TAG, "#loadFinish : loadTip = " + loadTip);
            mLoadTip.setText(loadTip);
        }

        mLoadingProgress.clearAnimation();
        mLoadingProgress.setVisibility(GONE);

        // The footer hide is posted one second later, so the final text and hidden spinner stay on
        // screen for that second.
        postDelayed(new FooterHideRunnable(this), 1000);
    }


    //////////////////////////////////////功能//////////////////////////////////////////////////////

    @Override
    public void smoothScrollBy(int distance, int duration) {
        aLog().log(TAG, "#smoothScrollBy : distance = " + distance + ", duration = " + duration);
        super.smoothScrollBy(distance, duration);
    }

    /**
     * 某些频道开关下拉刷新功能
     */
    public void setPullRefreshEnable(boolean refreshEnable) {
        aLog().log(TAG, "#setPullRefreshEnable : refreshEnable = " + refreshEnable);
        mEnableRefresh = refreshEnable;

        //如果没有刷新头了，第一个item直接移动到屏幕顶部
        if (!refreshEnable) {
            // Only disabling changes the header: the refresh view is removed from it and the
            // list's margin becomes mBelowHeight.
            mHeader.removeView(mRefeshView);
            setMarginTop(mBelowHeight);
        }
    }

    /**
     * 某些频道开关上拉加载更多功能
     */
    public void setPullLoadEnable(boolean loadEnable) {
        aLog().log(TAG, "#setPullLoadEnable : loadEnable = " + loadEnable);
        mEnableLoadMore = loadEnable;
        // Removing also nulls mFooter, so a later enable inflates a fresh footer.
        if (!loadEnable) {
            removeLoadFooterView();
        } else {
            addLoadFooterView();
        }
    }

    public boolean isRrefreshing() {
        return isRefreshing;
    }

    /**
     * 隐藏“已经加载最新了”这样的footer
     */
    public void hideFooter() {
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    public int getFooterViewHeight() {
        // Adds a fixed 10 pixels to the footer's laid-out height. The result is 0 when there is no
        // footer, and the height part is 0 until the footer has been laid out.
        return mFooter == null ? 0 : mFooter.getHeight() + 10;
    }

    //////////////////////////////////////Override//////////////////////////////////////////////////////

    @Override
    protected void onAttachedToWindow() {
        aLog().log(TAG, "#onAttachedToWindow : ");
        super.onAttachedToWindow();

        // Runs once per instance; reattaching keeps the margin and offsets already computed.
        if (!mAttachedToWindow) {
            mAttachedToWindow = true;

            // Layout-editor previews skip the setup that depends on scene data and measuring.
            if (isInEditMode()) {
                return;
            }

            // The return-home view becomes the first up view, so it must be added before the hide
            // height is measured below.
            if (inReturnHomeMode()) {
                addHeaderUpRefresh(mReturnToHomeView);
            }

            // Measured again here because views added before attachment change the hidden part's
            // height; the negative margin then moves that part above the list's top.
            compuateHeaderStateChangeOffset();
            mHeaderHideHeight = compuateHeaderHideHeight();
            setMarginTop(-mHeaderHideHeight);
            setHeaderPaddingTop(0);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean retValue = false;

        try {
            // Each new gesture records its start here, even when a child view handles it, so
            // actionMove can measure from it.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getRawY();
            }

            // While refreshing or showing the tip, all touches are taken from the list items and
            // sent to onTouchEvent, so the items cannot be tapped.
            if (mHeaderState == REFRESHING || mHeaderState == REFRESHING_SHOW_TIP) {
                aLog().log(TAG, "#onInterceptTouchEvent : return true");
                retValue = true;
            } else {
                retValue = super.onInterceptTouchEvent(ev);
            }
        } catch (Throwable t) {
        }

        return retValue;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouchEvent(MotionEvent ev) {
        boolean retValue = true;

        // Resets any negative (overscrolled) vertical scroll to 0 before the event is handled;
        // setScrollY needs API 14.
        if (Build.VERSION.SDK_INT >= 14 && getScrollY() < 0) {
            setScrollY(0);
        }

        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A consumed move skips ListView's own handling, so the list does not scroll
                    // while the header is being dragged.
                    if (actionMove(ev))
                        return retValue;
                    break;
                case MotionEvent.ACTION_UP:

                    // actionUp returns true only for HEADER_BOTTOM; other releases still reach
                    // ListView so that its gesture ends.
                    if (actionUp(ev))
                        return retValue;
                    break;
                default:
                    break;
            }

            retValue = super.onTouchEvent(ev);
        } catch (Exception ex) {
            retValue = false;
        }
        return retValue;
    }

    /**
     * Returns true when the move was used for the header, and with refresh disabled nothing is
     * consumed. PULL, RELEASE, RETURN_HOME and the two finished states always consume; NONE
     * consumes only on entering HEADER_BOTTOM; REFRESHING and HEADER_BOTTOM hand the move back to
     * the list once it is dragged above the top.
     */
    private boolean actionMove(MotionEvent ev) {
        boolean retValue = false;

        if (mEnableRefresh) {

            mNowY = ev.getRawY();
            mLastY = mNowY;
            float moveDistance = mNowY - mDownY;
            // Example: at density 2 the divisor is 1, so a 150px drag gives an mDy of 150; at
            // density 3 the same drag gives 100.
            mDy = (int) (moveDistance / (0.5 * mDensity));

            // This is the padding before the move. The state checks below use it, so a state
            // switch takes effect one move after the threshold is crossed.
            int topPadding = mHeader.getPaddingTop();
            switch (mHeaderState) {
                case NONE:
                    // A downward drag that begins at the very top enters PULL with the start reset
                    // to here, so the padding grows from 0, or from mBelowHeight if the header was
                    // resting open there. Any other padding keeps the previous
                    // showBottomHeaderPull.
                    if (moveDistance > 0 && getFirstVisiblePosition() == 0 && (getChildAt(0).getTop() == 0)) {
                        mDownY = ev.getRawY();
                        mHeaderState = PULL;

                        mHeaderHide.setVisibility(VISIBLE);
                        refreshHeaderViewByState();

                        if (topPadding == 0)
                            showBottomHeaderPull = false;
                        else if (topPadding == mBelowHeight)
                            showBottomHeaderPull = true;
                    } else if (moveDistance < 0 && getFirstVisiblePosition() == 0 && mHeader.getPaddingTop() == mBelowHeight && mBelowHeight != 0) {
                        // An upward drag while the header rests open at mBelowHeight enters
                        // HEADER_BOTTOM and is consumed.
                        mDownY = ev.getRawY();
                        mHeaderState = HEADER_BOTTOM;

                        mHeaderHide.setVisibility(VISIBLE);
                        retValue = true;
                    }

                    break;

                case PULL:
                    // Example: with below views totalling 300 and a refresh view of 80, the offset
                    // is 380, so RELEASE begins on the first move after the padding has reached
                    // 380.
                    if (topPadding >= mHeaderStateChangeOffset) {
                        mHeaderState = RELEASE;
                        refreshHeaderViewByState();
                    }

                    if (showBottomHeaderPull)
                        setHeaderPaddingTop(mDy + mBelowHeight);
                    else
                        setHeaderPaddingTop(mDy);

                    retValue = true;
                    break;

                case RELEASE:
                    // Dropping back under the offset returns to PULL. Passing the whole hidden
                    // height in return-home mode with a custom icon switches to RETURN_HOME and
                    // starts its animation.
                    if (topPadding < mHeaderStateChangeOffset) {
                        mHeaderState = PULL;
                    } else if (inReturnHomeMode() && topPadding >= mHeaderHideHeight && !isDefaultIcon()) {
                        mHeaderState = RETURN_HOME;
                        animAtHome();
                    }

                    refreshHeaderViewByState();

                    if (showBottomHeaderPull)
                        setHeaderPaddingTop(mDy + mBelowHeight);
                    else
                        setHeaderPaddingTop(mDy);

                    retValue = true;
                    break;
                case REFRESHING:
                    // While refreshing, the header keeps its refresh position plus the drag: with
                    // below 0 and a refresh view of 80, a drag up of 80 gives 0. At or under 0,
                    // the padding snaps to 0 once and a fake DOWN goes to ListView's intercept so
                    // its scroll starts here; the move then passes on to ListView.
                    if ((mDy + mBelowHeight + mRefeshView.getHeight()) <= 0) {
                        if (topPadding != 0) {
                            setHeaderPaddingTop(0);

                            ev.setAction(MotionEvent.ACTION_DOWN);
                            super.onInterceptTouchEvent(ev);
                            ev.setAction(MotionEvent.ACTION_MOVE);
                        }
                    } else {
                        setHeaderPaddingTop(mDy + mBelowHeight + mRefeshView.getHeight());
                        retValue = true;
                    }
                    break;

                case HEADER_BOTTOM:
                    // Same hand-off as REFRESHING, but measured from mBelowHeight, and the state
                    // goes back to NONE.
                    if ((mDy + mBelowHeight) <= 0) {
                        setHeaderPaddingTop(0);
                        mHeaderState = NONE;

                        ev.setAction(MotionEvent.ACTION_DOWN);
                        super.onInterceptTouchEvent(ev);
                        ev.setAction(MotionEvent.ACTION_MOVE);
                    } else {
                        setHeaderPaddingTop(mDy + mBelowHeight);
                        retValue = true;
                    }
                    break;

                // After a refresh ends, or while the tip shows, moves are swallowed so the list
                // does not scroll.
                case REFRESH_FINISH:
                    aLog().log(TAG, "#actionMove : REFRESH_FINISH");
                    retValue = true;
                    break;
                case REFRESHING_SHOW_TIP:
                    aLog().log(TAG, "#actionMove : REFRESHING_SHOW_TIP");
                    retValue = true;
                    break;


                case RETURN_HOME:
                    // Dragging back under the hidden height reverses the home animation and
                    // returns to RELEASE.
                    if (topPadding < mHeaderHideHeight && !isDefaultIcon()) {
                        mHeaderState = RELEASE;
                        animHomeRevert();
                    }

                    refreshHeaderViewByState();

                    if (showBottomHeaderPull)
                        setHeaderPaddingTop(mDy + mBelowHeight);
                    else
                        setHeaderPaddingTop(mDy);

                    retValue = true;
                    break;


            }
        }

        return retValue;
    }

    /**
     * Return-home mode needs scene data that both supports and shows it.
     */
    private boolean inReturnHomeMode() {
        return mSceneCommData != null && mSceneCommData.supportReturnHome && mSceneCommData.showReturnHome;
    }

    /**
     * The float image is placed by padding at the return-home view's home position and stands in
     * for that view during the 53dp slide, while the icon part fades out over the same 600ms.
     */
    private void animAtHome() {
        aLog().log(TAG, "#animAtHome : ");

        if (mHomeFloat == null) {
            mHomeFloat = new ImageView(getContext());
            mHomeFloat.setImageResource(DrawableResources2.newssdk_icon_return_home);
            // Created once and kept in the wrapper for later drags.
            mWrapperRefresh.addView(mHomeFloat);
        }

        mHomeFloat.setPadding(mReturnToHomeView.getHomeLeft(), mReturnToHomeView.getHomeTop(), 0, 0);
        mHomeFloat.setVisibility(VISIBLE);
        mReturnToHomeView.setVisibility(INVISIBLE);


        TranslateAnimation homeAnim = new TranslateAnimation(0, 0, 0, DensityUtil.dip2px(getContext(), 53));
        homeAnim.setFillAfter(true);
        homeAnim.setDuration(600);
        mHomeFloat.startAnimation(homeAnim);

        AlphaAnimation refreshPartAnim = new AlphaAnimation(1, 0);
        refreshPartAnim.setDuration(600);
        refreshPartAnim.setAnimationListener(new HeaderAnimEndListener(this));
        mRefreshIconPart.startAnimation(refreshPartAnim);
    }

    /**
     * Within this class, RETURN_HOME is entered only through animAtHome, so mHomeFloat already
     * exists here. The slide and the fade run backwards over 600ms.
     */
    private void animHomeRevert() {
        aLog().log(TAG, "#animHomeRevert : ");

        TranslateAnimation homeAnim = new TranslateAnimation(0, 0, DensityUtil.dip2px(getContext(), 53), 0);
        homeAnim.setFillAfter(true);
        homeAnim.setDuration(600);
        mHomeFloat.startAnimation(homeAnim);

        AlphaAnimation refreshPartAnim = new AlphaAnimation(0, 1);
        refreshPartAnim.setDuration(600);
        refreshPartAnim.setAnimationListener(new HomeRevertAnimListener(this));
        mRefreshIconPart.startAnimation(refreshPartAnim);
    }

    /**
     * Handles a release by state: PULL snaps open or shut, RELEASE starts a refresh, REFRESHING
     * clamps overshoot, HEADER_BOTTOM closes or stays open, and RETURN_HOME resets. Only the
     * HEADER_BOTTOM path returns true.
     */
    @SuppressLint("NewApi")
    private boolean actionUp(MotionEvent ev) {
        boolean retValue = true;
        switch (mHeaderState) {
            case PULL:
                // 这里有可能是一楼的状态，也有可能是二楼的状态
                aLog().log(TAG, "#actionUp : PULL");
                mHeaderState = NONE;
                refreshHeaderViewByState();
                // Snap rule: with no below views, or at no more than a third of mBelowHeight, the
                // header closes to 0; otherwise it opens to mBelowHeight. Example: with
                // mBelowHeight 300, a release at 90 closes and a release at 120 opens.
                if (mBelowHeight <= 0 || mHeader.getPaddingTop() <= mBelowHeight / 3)
                    animHeaderPadding(mHeader.getPaddingTop(), 0, 200);
                else
                    animHeaderPadding(mHeader.getPaddingTop(), mBelowHeight, 200);

                break;

            case RELEASE:
                /*刷新中*/
                aLog().log(TAG, "#actionUp : RELEASE");
                // The header animates to the state-change offset over 200ms and stays there until
                // a finish call.
                mHeaderState = REFRESHING;
                animHeaderPadding(mHeader.getPaddingTop(), mHeaderStateChangeOffset, 200);
                refreshHeaderViewByState();

                // isRefreshing, the callback (autoRefresh false, showMessageLoadEnd true) and the
                // animations start only when a listener is set.
                if (mRefreshListener != null) {
                    isRefreshing = true;
                    mRefreshListener.onRefresh(false, true);

                    /*默认图标时显示刷新动画*/
                    if (isDefaultIcon()) {
                        startHeaderAnim();
                        setHeaderCenter();
                    } else {
                        // A custom icon plays its frames when the drawable is a frame animation;
                        // otherwise the image spins.
                        Drawable drawable = mIconLoading.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                        } else {
                            mIconLoading.startAnimation(createHeaderAnimation());
                        }
                    }
                    // The pull stat is reported only when scene data and a channel were given
                    // through setReportData.
                    if (mSceneCommData != null && !TextUtils.isEmpty(mChannel)) {
                        aLog().log(TAG, "#actionUp : RELEASE mChannel = " + mChannel + ", scene = " + mSceneCommData.scene + ", subscene = " + mSceneCommData.subscene);
                        NewsStats.reportRefreshUserPull(getContext(), mChannel, "");
                    } else {
                        aLog().log(TAG, "#actionUp : RELEASE ERROR");
                    }
                }
                break;

            case NONE:
                break;

            case REFRESHING:
                aLog().log(TAG, "#actionUp : REFRESHING");
                // A release above the refreshing position is clamped back to it; below it, the
                // padding stays where the finger ended.
                if (mHeader.getPaddingTop() >= (mBelowHeight + mRefeshView.getHeight())) {
                    setHeaderPaddingTop(mBelowHeight + mRefeshView.getHeight());
                }
                break;
            case HEADER_BOTTOM:
                /* 在二楼不动的情况下上滑动 */
                aLog().log(TAG, "#actionUp : HEADER_BOTTOM");
                mHeaderState = NONE;
                // A move beyond the touch slop from the drag start closes the header, while a
                // tap-sized move keeps it open at mBelowHeight. Returning true here keeps ListView
                // from seeing this release.
                if (Math.abs((int) ev.getRawY() - mDownY) > ViewConfiguration.getTouchSlop())
                    animHeaderPadding(mHeader.getPaddingTop(), 0, 200);
                else
                    animHeaderPadding(mHeader.getPaddingTop(), mBelowHeight, 200);
                return retValue;
            case RETURN_HOME:
                aLog().log(TAG, "#actionUp : RETURN_HOME");

                // For custom icons, undoes animAtHome: the fade and slide stop, the float image is
                // hidden and the real return-home view is shown again.
                if (!isDefaultIcon()) {
                    mRefreshIconPart.clearAnimation();
                    mRefreshIconPart.setVisibility(VISIBLE);
                    aLog().log("RefreshIconsConfig", "#actionUp : RETURN_HOME mRefreshIconPart ===> VISIBLE");
                    mHomeFloat.clearAnimation();
                    mHomeFloat.setVisibility(GONE);
                    mReturnToHomeView.setVisibility(VISIBLE);
                }

                mHeaderState = NONE;
                setHeaderPaddingTop(0);
                // The theme config hears of the return only when it exists and scene data was set.
                if (SdkParams.getThemeConfig() != null && mSceneCommData != null) {
                    SdkParams.getThemeConfig().onReturnHome(mSceneCommData.scene, mSceneCommData.subscene);
                }
                break;
        }

        return false;
    }

    /**
     * True while the default loading animation runs; updateHeaderAnim leaves the scale alone
     * during that time.
     */
    private boolean mIsAnim = false;

    // 下拉开始动画
    private void startHeaderAnim() {
        // Exceptions from the animation view are swallowed, and mIsAnim then keeps its old value.
        try {
            mHeaderAnimView.startAnim(0);
            mIsAnim = true;
        } catch (Exception e) {
        }
    }

    // 下拉结束动画
    private void stopHeaderAnim() {
        try {
            mHeaderAnimView.stopAnim();
            mIsAnim = false;
        } catch (Exception e) {
        }
    }

    // 下拉时伸缩动画
    private void updateHeaderAnim(ViewGroup listHeader, int releaseHeight, int paddingTop) {
        try {
            // Below the release height, the header scales with the pull, clamped to 0..1; for
            // example, padding 50 of 200 gives 0.25. At or above the release height the scale
            // stays 1.
            int diffHeight = paddingTop - releaseHeight;
            float scale = 1f;
            if (!mIsAnim) {
                if (diffHeight <= 0) {
                    scale = (float) paddingTop / releaseHeight;

                    if (scale > 1) {
                        // 超过指定值scale值不再增加
                        scale = 1f;
                    }
                    // 限制最小指
                    if (scale < 0) {
                        scale = 0f;
                    }
                }
                // 修改帧动画帧值
                if (mHeaderAnimView != null) {
                    // The same scale picks the animation view's frame, so the drawing and the
                    // header size grow together.
                    mHeaderAnimView.stopFrame(scale);
                }
                listHeader.setScaleX(scale);
                listHeader.setScaleY(scale);
            }
        } catch (Exception e) {
        }
    }

    /*刷新中的icon和title居中*/
    private void setHeaderCenter() {
        // Moves the new header to the refreshing top margin; setHeaderBottom puts it back to the
        // pull margin when the refresh ends.
        MarginLayoutParams lp = (MarginLayoutParams) mListNewHeader.getLayoutParams();
        lp.topMargin = getResources().getDimensionPixelSize(DimenIds.new_header_release_top_margin);
        aLog().log(TAG, "#setHeaderCenter : topMargin = " + lp.topMargin);
        mListNewHeader.setLayoutParams(lp);
    }

    public final void animHeaderPadding(int from, int to, int duration) {
        aLog().log(TAG, "#animHeaderPadding : from = " + from + ", to = " + to);
        if (mHeaderAnim != null) {
            mHeaderAnim.cancel();
        }

        // The property name maps by reflection to setHeaderPaddingTop(int), so that setter must
        // keep its name, public access and int parameter. Every frame runs the setter's full
        // logic.
        mHeaderAnim = ObjectAnimator.ofInt(this, "headerPaddingTop", from, to);
        mHeaderAnim.setDuration(duration);
        mHeaderAnim.start();
    }

    public void manualRefresh(boolean bAutoRefresh) {
        // Shorthand that shows the loading header and the end message.
        manualRefresh(bAutoRefresh, true, true);
    }

    /**
     * 手动刷新
     * bAutoRefresh: 自动刷新
     * isShowLoading：是否显示正在加载刷新动画
     * isShowMessageLoadEnd：是否显示加载完后的toast
     */
    public void manualRefresh(boolean bAutoRefresh, boolean isShowLoading, boolean isShowMessageLoadEnd) {
        aLog().log(TAG, "#manualRefresh : bAutoRefresh = " + bAutoRefresh + ", isShowLoading = " + isShowLoading + ", isShowMessageLoadEnd = " + isShowMessageLoadEnd);

        // A refresh already running makes this call do nothing, so repeated calls cannot start
        // overlapping refreshes.
        if (isRefreshing) {
            aLog().log(TAG, "#manualRefresh : Nothing to do  = isRefreshing");
            return;
        }

        // With isShowLoading, the header opens to the full hidden height; without it, only the
        // state and the callback change.
        mHeaderState = REFRESHING;
        if (isShowLoading) {
            setHeaderPaddingTop(mHeaderHideHeight);
            mHeaderHide.setVisibility(VISIBLE);
            refreshHeaderViewByState();
        }
        if (mRefreshListener != null) {
            isRefreshing = true;
            mRefreshListener.onRefresh(bAutoRefresh, isShowMessageLoadEnd);

            /*默认图标时显示刷新动画*/
            if (isDefaultIcon()) {
                startHeaderAnim();
                setHeaderCenter();
            } else {
                Drawable drawable = mIconLoading.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                } else {
                    mIconLoading.startAnimation(createHeaderAnimation());
                }
            }
        }
    }

    /**
     * Maps the current state to the tip text and, for the two finished states, stops whichever
     * loading animation the icon mode started. REFRESHING_SHOW_TIP keeps the previous text.
     */
    private void refreshHeaderViewByState() {
        switch (mHeaderState) {
            case NONE:
                aLog().log(TAG, "#refreshHeaderViewByState : NONE");
                mRefreshTip.setText(StringResources.pull_to_refresh);
                break;
            case PULL:
                aLog().log(TAG, "#refreshHeaderViewByState : PULL");
                mRefreshTip.setText(StringResources.pull_to_refresh);
                break;
            case RELEASE:
                aLog().log(TAG, "#refreshHeaderViewByState : RELEASE");
                mRefreshTip.setText(StringResources.release_to_refresh);
                break;
            case REFRESHING:
                aLog().log(TAG, "#refreshHeaderViewByState : REFRESHING");
                mRefreshTip.setText(StringResources.refreshing);
                break;
            case REFRESH_FINISH:
                aLog().log(TAG, "#refreshHeaderViewByState : REFRESH_FINISH");
                mRefreshTip.setText(StringResources.refresh_finish);

                /*默认图标时停止刷新动画*/
                if (isDefaultIcon()) {
                    stopHeaderAnim();
                    setHeaderBottom();
                } else {
                    if (mIconLoading.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) mIconLoading.getDrawable()).stop();
                    } else {
                        mIconLoading.clearAnimation();
                    }
                }
                break;
            case REFRESHING_SHOW_TIP:
                aLog().log(TAG, "#refreshHeaderViewByState : REFRESHING_SHOW_TIP");
                /*大致也属于刷新结束后的状态*/

                /*默认图标时停止刷新动画*/
                if (isDefaultIcon()) {
                    stopHeaderAnim();
                    setHeaderBottom();
                } else {
                    if (mIconLoading.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) mIconLoading.getDrawable()).stop();
                    } else {
                        mIconLoading.clearAnimation();
                    }
                }
                break;
            case RETURN_HOME:
                aLog().log(TAG, "#refreshHeaderViewByState : RETURN_HOME");
                mRefreshTip.setText(StringResources.return_to_home);


        }

    }

    /*刷新结束把头部item居中对齐下拉刷新*/
    private void setHeaderBottom() {
        MarginLayoutParams lp = (MarginLayoutParams) mListNewHeader.getLayoutParams();
        lp.topMargin = getResources().getDimensionPixelSize(DimenIds.new_header_pull_top_margin);
        aLog().log(TAG, "#setHeaderBottom : topMargin = " + lp.topMargin);
        mListNewHeader.setLayoutParams(lp);
    }

    /**
     * Example: a hide height of 400, a state of 50 and density 2 (36dp = 72) give -278.
     */
    public void setHeaderHeight(int state) {
        mHeaderHideHeight = measureView(mHeaderHide);
        mRefreshFinishHeight = -mHeaderHideHeight + state + DensityUtil.dip2px(getContext(), 36);
    }

    /**
     * Every padding change, from drags and from the animator alike, goes through here. This keeps
     * the default animation's scale, the circle and the hidden part in step with the padding.
     */
    public void setHeaderPaddingTop(int paddingTop) {
        aLog().log(TAG, "#setHeaderPaddingTop : topPadding = " + paddingTop);
        mHeader.setPadding(0, paddingTop, 0, 0);

        /*默认图标时，下拉的时候更新刷新动画*/
        if (isDefaultIcon()) {
            updateHeaderAnim(mListNewHeader, mHeaderStateChangeOffset, paddingTop);
        }

        // The circle's pull height is the padding minus the refresh-plus-below height plus the
        // circle's own height; for example, padding 400, that height 380 and a circle of 60 give
        // 80.
        mOuterCircle.setPullHeight(-mHeaderHideBelowHeight + paddingTop + mOuterCircle.getHeight());

        /*板块上滑滚回原来位置后显示一楼*/
        if (0 == paddingTop) {
            // Restores the part that refreshFinishAndShowTip made INVISIBLE.
            mHeaderHide.setVisibility(VISIBLE);
        }
    }

    /**
     * Up views plus the refresh view; moveToHeaderBottom uses this sum as the negative margin,
     * hiding both.
     */
    private int compuateHeaderBottom() {
        int height = 0;
        if (mUpRefreshViews != null) {
            for (ViewGroup view : mUpRefreshViews) {
                height += measureView(view);
            }
        }
        height += measureView(mRefeshView);
        aLog().log(TAG, "#compuateHeaderBottom : height = " + height);
        return height;
    }

    /**
     * 滑动应该往上移的高度
     */
    private int compuateBelowViewsHeight() {
        int height = 0;
        if (mBelowRefreshViews != null) {
            for (ViewGroup view : mBelowRefreshViews) {
                height += measureView(view);
            }
        }
        aLog().log(TAG, "#compuateBelowViewsHeight : height = " + height);
        return height;
    }

    /**
     * The same sum as compuateHeaderTop, without the extra pixel.
     */
    private int compuateUpViewsHeight() {
        int height = 0;
        if (mUpRefreshViews != null) {
            for (ViewGroup view : mUpRefreshViews) {
                height += measureView(view);
            }
        }
        return height;
    }

    /**
     * Up views plus one pixel; moveToHeaderTop uses this as the negative margin.
     */
    private int compuateHeaderTop() {
        int height = 0;
        if (mUpRefreshViews != null) {
            for (ViewGroup view : mUpRefreshViews) {
                height += measureView(view);
            }
        }
        aLog().log(TAG, "#compuateHeaderTop : height = " + (height + 1));
        return height + 1;
    }

    /**
     * 测量View的高度，没有LayoutParams时按宽match_parent、高wrap_content测量
     */
    private int measureView(View child) {
        aLog().log(TAG, "#measureView : ");
        if (child == null)
            return 0;

        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The parent spec 0 is UNSPECIFIED, so only a fixed positive width constrains the child.
        // The height is EXACTLY a fixed positive height, or else the content's natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        if (p.height > 0)
            childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        else
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthSpec, childHeightSpec);
        return child.getMeasuredHeight();
    }

    /**
     * Assumes the list's layout params are MarginLayoutParams. Existing params are changed in
     * place, so requestLayout is needed for the new margin to apply.
     */
    public void setMarginTop(int height) {
        aLog().log(TAG, "#setMarginTop : height = " + height);

        MarginLayoutParams lp = (MarginLayoutParams) this.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = height;
            setLayoutParams(lp);
        } else {
            lp.topMargin = height;
        }

        requestLayout();
    }

    public final int getMarginTop() {
        MarginLayoutParams lp = (MarginLayoutParams) this.getLayoutParams();
        return lp != null ? lp.topMargin : 0;
    }

    @Override
    public void setSelection(int position) {
        aLog().log(TAG, "#setSelection : position = " + position);
        super.setSelection(position);
    }

    @Override
    public void setScrollY(int value) {
        aLog().log(TAG, "#setScrollY : value = " + value);
        super.setScrollY(value);
    }

    /**
     * One full turn per second around the centre, repeated forever at constant speed; the footer
     * spinner uses it too.
     */
    private Animation createHeaderAnimation() {
        aLog().log(TAG, "#createHeaderAnimation : ");
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        return rotateAnimation;

    }

    /**
     * Each non-null bitmap becomes a 100ms frame and the animation loops, so 10 bitmaps give a
     * one-second cycle. Returns null for a null or empty list.
     */
    public AnimationDrawable getFrameAnimation(List<Bitmap> bitmaplist) {
        aLog().log(TAG, "#getFrameAnimation : ");
        if (bitmaplist == null || bitmaplist.size() < 1) {
            return null;
        }

        AnimationDrawable animationDrawable = new AnimationDrawable();

        for (Bitmap bm : bitmaplist) {
            if (bm != null)
                animationDrawable.addFrame(new BitmapDrawable(bm), 100);

        }

        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    public RefreshListener2 getOnRefreshListener() {
        return mRefreshListener;
    }

    public LoadNextPageListener getOnLoadNextPageListener() {
        return mLoadNextPageListener;
    }

    /*头部初始化*/
    private void initHeaderView() {
        aLog().log("RefreshIconsConfig", "#initHeaderView : ");


        // Created before the header so it can be added as an up view on attach.
        mReturnToHomeView = new ReturnHomeView(getContext());

        // A throwaway ListView is passed as the parent only so the root gets list layout params;
        // with attachToRoot false, the root is not added to it.
        mHeader = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_listview_header2, new ListView(getContext()), false);

        mHeaderHide = (ViewGroup) mHeader.findViewById(ResourceIds3.ll_header_hide);
        mHeaderShow = (ViewGroup) mHeader.findViewById(ResourceIds3.ll_header_show);
        mHeaderWeather = (ViewGroup) mHeader.findViewById(ResourceIds3.ll_header_weather);
        mRefeshView = (ViewGroup) mHeader.findViewById(ResourceIds3.rl_listview_header);

        mHeaderAnimView = (LoadingAnimView) mHeader.findViewById(ResourceIds3.list_header_anim_view);
        mHeaderAnimView.setCircleRadius(DensityUtil.dip2px(getContext(), 10));
        mHeaderAnimView.setDuration(500);
        mHeaderAnimView.setCircleScaleDelta(0.3f);
        mListNewHeader = (ViewGroup) mHeader.findViewById(ResourceIds3.rl_listview_new_header);
        mIconLoading = (ImageView) mHeader.findViewById(ResourceIds3.common_loading_icon);
        mOuterCircle = (CricleDrawable1) mHeader.findViewById(ResourceIds3.cricle_listview_refresh);

        mRefreshTip = (TextView) mHeader.findViewById(ResourceIds3.tv_listview_refresh_tip);

        mWrapperRefresh = (RelativeLayout) mHeader.findViewById(ResourceIds3.rl_refresh_wrapper);
        mRefreshViewHeight = measureView(mRefeshView);

        mRefreshIconPart = (ViewGroup) mHeader.findViewById(ResourceIds3.relative_listview_refresh);


        try {
            //初始化的时候判断使用哪个icon
            if (mUsingCustomRefreshIcon || mUsingCustomRefreshIconNewsFeed) {
                // The ScreenshotState bitmaps win when both sources are ready. Either way, the
                // default animation and the new header are hidden in favour of the icon part.
                if (mUsingCustomRefreshIcon) {
                    aLog().log("RefreshIconsConfig", "#initHeaderView : initRefreshBitmap CloudDisplayControl.refreshBitmap");

                    initRefreshBitmap(ScreenshotState.refreshBitmaps);
                } else if (mUsingCustomRefreshIconNewsFeed) {
                    aLog().log("RefreshIconsConfig", "#initHeaderView : initRefreshBitmap NewssdkCloudDisplayControl.refreshBitmap");
                    initRefreshBitmap(IconRefreshManager.bitmapSeries);
                }

                mHeaderAnimView.setVisibility(GONE);
                mListNewHeader.setVisibility(GONE);
                mRefreshIconPart.setVisibility(VISIBLE);
                aLog().log("RefreshIconsConfig", "#initHeaderView : mRefreshIconPart ===> VISIBLE");

                mRefreshTip.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            // Any failure resets both flags to the default icon.
            mUsingCustomRefreshIcon = false;
            mUsingCustomRefreshIconNewsFeed = false;
        }

    }

    /**
     * Default means neither custom source is in use; most animation paths branch on this.
     */
    private boolean isDefaultIcon() {
        return !mUsingCustomRefreshIcon && !mUsingCustomRefreshIconNewsFeed;
    }

    private void initRefreshBitmap(List<Bitmap> bitmaps) {
        aLog().log("RefreshIconsConfig", "#initRefreshBitmap : ");
        AnimationDrawable animationDrawable = getFrameAnimation(bitmaps);

        aLog().log("RefreshIconsConfig", "#initRefreshBitmap : getFrameAnimation === " + (animationDrawable == null ? "fail" : "success"));

        if (animationDrawable != null) {
            try {
                mIconLoading.setImageDrawable(animationDrawable);

                //1 . 设置宽高
                ViewGroup.LayoutParams lp = mIconLoading.getLayoutParams();

                // Bitmaps are sized at half the screen density and capped at 120dp high; for
                // example, density 3 turns a 200x160 bitmap into 300x240 px, under the 360px cap.
                float density = getResources().getDisplayMetrics().density;
                density /= 2;

                lp.width = (int) (bitmaps.get(0).getWidth() * density);

                lp.height = (int) (bitmaps.get(0).getHeight() * density);

                lp.height = (lp.height > DensityUtil.dip2px(getContext(), 120)) ? DensityUtil.dip2px(getContext(), 120) : lp.height;


                aLog().log("RefreshIconsConfig", "#initRefreshBitmap : mIconLoading .width = " + lp.width + ", .height = " + lp.height);

                mIconLoading.setLayoutParams(lp);
                // The circle is hidden whenever a custom icon is installed.
                mOuterCircle.setVisibility(GONE);

            } catch (Throwable t) {
                aLog().log("RefreshIconsConfig", "#initRefreshBitmap : ", t);
            }
        }
    }

    /**
     * Inserted at index 0, so the last up view added sits on top. Only the hide height is updated;
     * the list's margin follows it in onAttachedToWindow, addHeaderBelowRefresh or
     * updateHeaderLoading.
     */
    public void addHeaderUpRefresh(ViewGroup view) {
        aLog().log(TAG, "#addHeaderUpRefresh : ");
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null)
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mHeaderHide.addView(view, 0, params);

            mUpRefreshViews.add(view);

            mHeaderHideHeight = compuateHeaderHideHeight();
        }
    }

    /**
     * Return-home entry view, created in initHeaderView and added as an up view in return-home
     * mode.
     */
    public ReturnHomeView mReturnToHomeView;

    /**
     * Appends the view at the end of the hidden part and recomputes every height and the margin.
     * Example: below views of 120 and 180 with a refresh view of 80 give an mBelowHeight of 300
     * and an offset of 380.
     */
    public void addHeaderBelowRefresh(ViewGroup view) {
        aLog().log(TAG, "#addHeaderBelowRefresh : ");
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null)
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mHeaderHide.addView(view, params);
            mBelowRefreshViews.add(view);

            compuateHeaderStateChangeOffset();
            mHeaderHideHeight = compuateHeaderHideHeight();
            mBelowHeight = compuateBelowViewsHeight();

            mHeaderHideBelowHeight = measureView(mRefeshView) + compuateBelowViewsHeight();//增加刷新头部的高度

            setMarginTop(-mHeaderHideHeight);
        }
    }

    /**
     * Adds the view to mHeaderShow rather than the hidden part, so heights and the margin are not
     * recomputed.
     */
    public void addHeaderAndShow(View view) {
        aLog().log(TAG, "#addHeaderAndShow : ");
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null)
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeaderShow.addView(view);
        }
    }

    public void removeHeaderAllViews() {
        aLog().log(TAG, "#removeHeaderAllViews : ");
        mHeaderShow.removeAllViews();
    }

    /**
     * True once any view has been added through addHeaderAndShow and not cleared since.
     */
    public boolean hasAddHeaderView() {
        if (mHeaderShow.getChildCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void addHeaderWeatherAndShow(View view) {
        aLog().log(TAG, "#addHeaderWeatherAndShow : view = " + (view == null ? "null" : view.hashCode()));
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null)
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeaderWeather.addView(view);
        }
    }

    public void removeHeaderWeatherAllViews() {
        aLog().log(TAG, "#removeHeaderWeatherAllViews : ");
        mHeaderWeather.removeAllViews();
    }

    public boolean hasAddHeaderWeatherView() {
        if (mHeaderWeather.getChildCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The four move methods only set the list's top margin: they hide the whole hidden part, the
     * up views plus the refresh view, the up views plus one pixel, or nothing.
     */
    public void moveToBottom() {
        setMarginTop(-compuateHeaderHideHeight());
    }

    public void moveToHeaderBottom() {
        setMarginTop(-compuateHeaderBottom());
    }

    public void moveToHeaderTop() {
        setMarginTop(-compuateHeaderTop());
    }

    public void moveToTop() {
        setMarginTop(0);
    }

    private int compuateHeaderHideHeight() {
        return measureView(mHeaderHide);
    }

    /**
     * 计算切换到松开刷新状态所需的下拉距离：二楼各View高度加上刷新头高度
     */
    private void compuateHeaderStateChangeOffset() {
        aLog().log(TAG, "#compuateHeaderStateChangeOffset : ");
        // Reset to 0 first, since the sum is rebuilt from scratch on each call.
        mHeaderStateChangeOffset = 0;
        if (mBelowRefreshViews != null) {
            for (ViewGroup view : mBelowRefreshViews) {
                mHeaderStateChangeOffset += measureView(view);
            }
        }

        mHeaderStateChangeOffset += measureView(mRefeshView);
    }

    private void addLoadFooterView() {
        // Inflates only once; a call while a footer exists does nothing.
        if (mFooter == null) {
            mFooter = LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_listview_footer, null);
            mLoadTip = (TextView) mFooter.findViewById(ResourceIds3.tv_listview_load_tip);
            mLoadingProgress = (ImageView) mFooter.findViewById(ResourceIds3.iv_loading_progress);
            addFooterView(mFooter);
        }
    }

    private void removeLoadFooterView() {
        // Clearing the field makes addLoadFooterView inflate a new footer next time.
        removeFooterView(mFooter);
        mFooter = null;
    }

    //////////////////////////////////////OnScrollListener//////////////////////////////////////////////////////

    private int mScrollState;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The intercept listener is told first, then each added listener while the list lock is
        // held.
        if (mInterceptScrollListener != null)
            mInterceptScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        synchronized (mOnScrollListenerList) {
            for (OnScrollListener listener : mOnScrollListenerList) {
                if (listener != null)
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        // 新闻列表和文章页图片加载速度控制
        int first = firstVisibleItem;
        long time = System.currentTimeMillis();
        // Speed is sampled at most once per 100ms, and only when the first visible item has
        // changed; for example, 5 items in 250ms is 20 items per second. Above 10 while flinging
        // pauses image loading; otherwise loading resumes.
        if (time - previousTime > 100) {
            if (first != previousFirstVisibleItem) {
                int currentSpeed = (int) (Math.abs(first - previousFirstVisibleItem) * 1000L / (time - previousTime));
                previousTime = time;
                previousFirstVisibleItem = first;
                if (currentSpeed > 10 && mScrollState == SCROLL_STATE_FLING) {
                    ImageLoader.getInstance().pause();
                    aLog().log(TAG, "#onScroll : ImageLoader pause");
                } else {
                    ImageLoader.getInstance().resume();
                    aLog().log(TAG, "#onScroll : ImageLoader resume");
                }
            }
        }

        // Checked on every scroll, even when no speed sample is taken.
        ifNeedLoad(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Sample point for the speed in onScroll; both values are updated only when a sample is taken.
     */
    private int previousFirstVisibleItem = 0;
    private long previousTime = 0;
    private double speed = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        aLog().log(TAG, "#onScrollStateChanged : scrollState = " + scrollState);

        if (mInterceptScrollListener != null)
            mInterceptScrollListener.onScrollStateChanged(view, scrollState);

        synchronized (mOnScrollListenerList) {
            for (OnScrollListener listener : mOnScrollListenerList) {
                if (listener != null)
                    listener.onScrollStateChanged(view, scrollState);
            }
        }

        // 新闻列表和文章页图片加载速度控制
        if (scrollState != SCROLL_STATE_FLING) {
            // Any state other than fling resumes images, undoing a pause from onScroll.
            ImageLoader.getInstance().resume();
            aLog().log(TAG, "#onScrollStateChanged : ImageLoader resume");
        }

        // Stored for getScrollState and for onScroll, which pauses images only while this is
        // fling.
        mScrollState = scrollState;
        if (mEnableLoadMore && !isLoading && !isLoadFull) {
            if (scrollState == SCROLL_STATE_IDLE) {
                setVerticalScrollBarEnabled(true);
            }

            try {
                // A second load path: when scrolling settles with the footer as the last visible
                // row, a load starts. Exceptions from the position lookup are ignored.
                if (mFooter != null && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getPositionForView(mFooter)) {
                    isLoading = true;
                    onLoad();
                }
            } catch (Exception e) {

            }
        }
    }

    public int getScrollState() {
        return mScrollState;
    }

    private int mLastLoadPosition;

    /**
     * 无感知加载更多
     */
    private void ifNeedLoad(int firstVisibleItem, int visibleItemCount,
                            int totalItemCount) {
        if (!mEnableLoadMore || isLoading || isLoadFull) {
            return;
        }

        // 交互优化,上拉到最后2条的时候就显示上拉加载更多
        if (totalItemCount != 0 && (firstVisibleItem + visibleItemCount + 2) == totalItemCount && (firstVisibleItem + visibleItemCount) != mLastLoadPosition) {
            // Fires when exactly two rows remain after the last visible one; for example, first 10
            // with 8 visible and 20 total. mLastLoadPosition (18 in that case) stops the same
            // position from firing again. Header and footer count as rows here.
            mLastLoadPosition = firstVisibleItem + visibleItemCount;
            isLoading = true;
            onLoad();
        }
    }

    /**
     * Callers set isLoading first. The footer is re-added if it was removed, shown with the
     * loading text and spinner, and then the listener is asked for the next page.
     */
    private void onLoad() {
        aLog().log(TAG, "#onLoad : ");
        addLoadFooterView();
        mFooter.setVisibility(VISIBLE);
        mLoadTip.setText(StringResources.loading_more);
        mLoadingProgress.setVisibility(VISIBLE);
        mLoadingProgress.startAnimation(createHeaderAnimation());
        if (mLoadNextPageListener != null)
            mLoadNextPageListener.onLoadNextPage();
    }


    /**
     * True from the start of a user or manual refresh with a listener until refreshFinish;
     * manualRefresh will not start while it is set.
     */
    private boolean isRefreshing;


    /**
     * Must be called before attachment for return-home mode to take effect; the channel also gates
     * the pull stat.
     */
    public void setReportData(SceneConfig sceneCommData, String channel) {
        mSceneCommData = sceneCommData;
        mChannel = channel;
    }

    @Override
    public void onRefreshIconChanged() {
        aLog().log("RefreshIconsConfig", "#onRefreshIconChanged : ");
        // The update is posted so that it runs on this view's UI thread rather than in the caller.
        post(new HeaderLoadingRunnable(this));
    }

    /**
     * Recomputes the two icon flags with the same tests as init, and rebuilds the header only if a
     * flag differs.
     */
    public void updateHeaderLoading() {
        aLog().log("RefreshIconsConfig", "#updateHeaderLoading : ");

        boolean customRefreshIcon = false;
        boolean customRefreshIconNewsFeed = false;

        if (ScreenshotState.refreshIconEnabled && ScreenshotState.refreshBitmaps != null && ScreenshotState.refreshBitmaps.size() > 0) {
            customRefreshIcon = true;
        }
        if (IconRefreshManager.isSeriesReady() && IconRefreshManager.bitmapSeries != null && IconRefreshManager.bitmapSeries.size() > 0) {
            customRefreshIconNewsFeed = true;
        }

        // Nothing changes unless one of the custom-icon flags differs from the current one.
        // Switching both flags off brings back the default loading views.
        if (customRefreshIcon != mUsingCustomRefreshIcon || customRefreshIconNewsFeed != mUsingCustomRefreshIconNewsFeed) {
            aLog().log("RefreshIconsConfig", "#updateHeaderLoading : ===========  update ======== ");

            mUsingCustomRefreshIcon = customRefreshIcon;
            mUsingCustomRefreshIconNewsFeed = customRefreshIconNewsFeed;

            try {
                if (mUsingCustomRefreshIcon || mUsingCustomRefreshIconNewsFeed) {
                    if (mUsingCustomRefreshIcon) {
                        initRefreshBitmap(ScreenshotState.refreshBitmaps);
                    } else if (mUsingCustomRefreshIconNewsFeed) {
                        initRefreshBitmap(IconRefreshManager.bitmapSeries);
                    }


                    mHeaderAnimView.setVisibility(GONE);
                    mListNewHeader.setVisibility(GONE);
                    mRefreshIconPart.setVisibility(VISIBLE);
                    aLog().log("RefreshIconsConfig", "#updateHeaderLoading : mRefreshIconPart ===> VISIBLE");

                    mRefreshTip.setVisibility(VISIBLE);
                } else {
                    mRefreshIconPart.setVisibility(GONE);
                    mHeaderAnimView.setVisibility(VISIBLE);
                    mListNewHeader.setVisibility(VISIBLE);
                }

                // A new icon, or the default views back, changes the refresh view's height, so all
                // offsets and the margin are recomputed.
                compuateHeaderStateChangeOffset();
                mHeaderHideHeight = compuateHeaderHideHeight();
                mBelowHeight = compuateBelowViewsHeight();

                mHeaderHideBelowHeight = measureView(mRefeshView) + compuateBelowViewsHeight();//增加刷新头部的高度

                setMarginTop(-mHeaderHideHeight);
                aLog().log("RefreshIconsConfig", "#updateHeaderLoading : mHeaderHideHeight = " + mHeaderHideHeight);

            } catch (Throwable t) {
                // A failure resets both flags to the default icon.
                mUsingCustomRefreshIcon = false;
                mUsingCustomRefreshIconNewsFeed = false;
            }
        }


    }

    public void manualLoadMore() {
        // Starts a load directly, without the enable, busy or full checks that the scroll
        // callbacks apply.
        isLoading = true;
        onLoad();
    }

    /**
     * Laid-out height of the whole header; 0 before layout or without a header.
     */
    public int getHeaderHeight() {
        return mHeader != null ? mHeader.getHeight() : 0;
    }

    /**
     * Passes theme changes only to the default loading animation view.
     */
    public void onThemeChanged(int style, int channelId) {
        if (mHeaderAnimView != null) {
            mHeaderAnimView.onThemeChanged(style, channelId);
        }
    }
}
