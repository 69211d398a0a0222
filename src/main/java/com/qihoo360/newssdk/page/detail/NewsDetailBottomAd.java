/*
 * Runs a floating ad at the bottom of the news detail page that slides up from below the screen
 * edge as the reader scrolls, then settles fully shown or fully hidden when scrolling stops. init
 * adds an invisible wrapper at the bottom of the root view and, if ads are enabled, requests one
 * ad. The first returned template is built into a container on the main thread. After the
 * container's first layout, the hidden and shown positions are measured and root height changes
 * are watched. Close, configuration changes, a forbid flag and a temporary hide decide whether
 * scrolling may bring it up.
 */
package com.qihoo360.newssdk.page.detail;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdContainerListener;
import unnamed.AdLog;
import unnamed.AdResponseListener2;
import unnamed.AdSpaceConfig;
import unnamed.AdTemplateBase;
import unnamed.AppContextHolder;
import unnamed.LayoutIds2;
import unnamed.Logger2;
import unnamed.MainThreadPoster;
import unnamed.ResourceIds3;
import unnamed.SdkParams;

public class NewsDetailBottomAd implements AdContainerListener {

    /** Events of the detail page's bottom ad. */
    public interface Callback {
        void onInit();

        void onExpose();

        void onClick();

        void onDismiss();
    }

    private static final String TAG = "NewsDetailBottomAd";
    ViewGroup mRootView;
    LinearLayout mAdViewWrapper;
    AdContainerBase mAdContainer;
    /**
     * Set by showAd and cleared by hideAd.
     */
    boolean mAdVisible = false;
    /**
     * Set by onClose and onConfigurationChanged and never cleared in this class, so a closed ad
     * stays hidden for the life of this object.
     */
    private boolean mClosed = false;
    private boolean mForbiddenShow = false;
    /**
     * Becomes true only after initBasePositions has measured the wrapper. Until then all scroll
     * handling and hideAd do nothing.
     */
    private boolean mAdReady = false;

    float mAdWrapperInitY = -1;     //一进来时Y坐标
    float mAdWrapperInitH = -1;    //一进来时View的高度
    float mAdWrapperCurrentY = -1; // 每次滑动后的Y坐标

    private View mDivider;
    private ValueAnimator mFadeOrShowAnim;
    /**
     * Makes the container's show report fire at most once per instance.
     */
    private boolean isPvReporeded = false;

    /**
     * 记录当前rootview的Height
     * (当状态栏显示、隐藏或者虚拟按键显示、隐藏时，rootview的高度变化，
     * 为了不影响动画展示，需要同步高度，监听rootview高度变化，
     * 当已经展示时，重新恢复Y坐标到完全展示位置)
     */
    int mRootHeight = -1;

    /**
     * Set by temporyHide and cleared by back or at the end of a scroll gesture.
     */
    private boolean mTemporayHide = false;

    public NewsDetailBottomAd(ViewGroup rootView) {
        mRootView = rootView;
    }

    public void init(boolean isNight) {
        // Inflated without a parent, so the FrameLayout params below supply its layout. The root
        // is therefore expected to lay children out as a FrameLayout.
        mAdViewWrapper = (LinearLayout) LayoutInflater.from(mRootView.getContext()).inflate(LayoutIds2.newssdk_ad_news_bottom_wrapper, null);
        mAdViewWrapper.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mRootView.addView(mAdViewWrapper, params);

        // Must be found before updateTheme, which colors it without a null check.
        mDivider = mRootView.findViewById(ResourceIds3.news_bottom_float_ad_divider);
        // INVISIBLE rather than GONE keeps the wrapper in layout, so its height can be measured
        // later.
        mAdViewWrapper.setVisibility(View.INVISIBLE);
        updateTheme(isNight);

        if (SdkParams.getLoginProvider().isAdEnabled()) {
            loadAd();
        }
    }

    private void loadAd() {
        HashMap<String, Object> maps = new HashMap();
        List<AdSpaceConfig> adSpaceConfigs = new ArrayList<>();
        final AdSpaceConfig adSpaceConfig = new AdSpaceConfig();
        adSpaceConfig.adSpaceType = 18;
        adSpaceConfigs.add(adSpaceConfig);
        maps.put("from", 1);
        maps.put("action", 0);
        maps.put("channel", "youlike");
        AppContextHolder.requestAds(adSpaceConfigs, maps, new AdResponseListener2() {
            @Override
            public void onResponse(List<AdTemplateBase> adTemplateBases) {
                AdLog.logResult(TAG, adTemplateBases);
                // An empty response leaves no container and mAdReady false, so scroll calls stay
                // no-ops.
                if (adTemplateBases.size() >= 1) {
                    // The response is handed to the main thread before any view is created or
                    // attached.
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first template is used; any others are ignored.
                            final AdTemplateBase adTemplateBase = adTemplateBases.get(0);
                            mAdContainer = AppContextHolder.createAdContainer(adTemplateBase);
                            if (mAdContainer != null) {
                                mAdContainer.initView(adTemplateBase);
                                mAdViewWrapper.addView(mAdContainer);
                                mAdContainer.updateView(adTemplateBase);
                                mAdContainer.setOnActionListener(NewsDetailBottomAd.this);
                                mAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // Removed on its first call, so base positions come from
                                        // the first layout only. Later size changes go through
                                        // rootViewSizeChangeListener.
                                        mAdContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        initBasePositions();
                                        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(rootViewSizeChangeListener);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化基准坐标和高度
     */
    final void initBasePositions() {
        // The hidden Y is one wrapper height below the laid-out top. For example, a 150px wrapper
        // at top 1770 gives mAdWrapperInitY 1920, and fully shown means Y 1770. The wrapper is
        // moved to the hidden Y at once.
        mAdWrapperInitH = mAdViewWrapper.getHeight();
        mRootHeight = mRootView.getHeight();
        mAdWrapperInitY = mAdViewWrapper.getTop() + mAdWrapperInitH;
        mAdViewWrapper.setY(mAdWrapperInitY);
        mAdWrapperCurrentY = mAdWrapperInitY;

        mAdReady = true;
    }

    /**
     * 当activity高度变化时（如竖屏、状态栏显示或隐藏等），同步广告宽高
     */
    ViewTreeObserver.OnGlobalLayoutListener rootViewSizeChangeListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Only a real height change resets the base. A visible ad is then put back at
                    // fully shown, so toggling a system bar does not leave it half off screen.
                    if (mRootView.getHeight() != mRootHeight) {
                        initBasePositions();
                        if (mAdVisible) {
                            mAdWrapperCurrentY = mAdWrapperInitY - mAdWrapperInitH;
                            mAdViewWrapper.setY(mAdWrapperCurrentY);
                        }
                    }
                }
            };

    /**
     * 用户正在滑动时调用此方法，此时应实现广告"渐显/渐隐"效果
     */
    public void updateVisibleStatusByScroll(int dy) {
        // Positive dy raises the wrapper and negative dy lowers it. With initY 1920 and height
        // 150, dy 40 moves Y from 1920 to 1880, and a further dy 200 clamps at 1770.
        if (mAdReady) {
            if (canShowAd()) {
                if (!mAdVisible) {
                    showAd();
                }
                // Stops any settle animation so it cannot keep writing mAdWrapperCurrentY while
                // the finger drives it.
                cancelAnim();
                mAdWrapperCurrentY = mAdWrapperCurrentY - dy;
                if (mAdWrapperCurrentY > mAdWrapperInitY) {
                    mAdWrapperCurrentY = mAdWrapperInitY;
                } else if (mAdWrapperCurrentY < mAdWrapperInitY - mAdWrapperInitH) {
                    mAdWrapperCurrentY = mAdWrapperInitY - mAdWrapperInitH;
                }
                mAdViewWrapper.setY(mAdWrapperCurrentY);

                if (mAdWrapperCurrentY < mAdWrapperInitY) {     //上滑开始展示广告时报pv
                    reportPvShow();
                }
            } else if (mAdVisible) {
                hideAd();
            }
        }
    }

    private void reportPvShow() {
        if (!isPvReporeded) {
            Logger2.debug(TAG, "pvshow   ...");
            // mAdContainer is non-null here, because mAdReady is only set from listeners
            // registered after the container was built.
            mAdContainer.onReportShow();
            isPvReporeded = true;
        }
    }

    /**
     * 用户滑动结束后，根据x%规定，判断广告展示出还是消失
     */
    public void updateVisibleStatusByScrollEnd() {
        if (mAdReady) {
            // The threshold sits 45% of the wrapper height above the hidden Y. With initY 1920 and
            // height 150 it is 1852.5, so Y 1860 animates down to 1920, while Y 1840 animates up
            // to 1770.
            double half = (mAdWrapperInitY - mAdWrapperInitH * 0.45);
            cancelAnim();

            {
                float targetY = mAdWrapperInitY - mAdWrapperInitH;
                if (mAdWrapperCurrentY > half) {
                    targetY = mAdWrapperInitY;
                }
                mFadeOrShowAnim = ValueAnimator.ofFloat(mAdWrapperCurrentY, targetY);
                mFadeOrShowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mAdWrapperCurrentY = (float)animation.getAnimatedValue();
                        mAdViewWrapper.setY(mAdWrapperCurrentY);
                    }
                });
                mFadeOrShowAnim.start();
            }

            // The end of a gesture also lifts a temporary hide, so the next scroll may show the ad
            // again.
            mTemporayHide = false;
        }
    }

    private void cancelAnim() {
        if (mFadeOrShowAnim != null) {
            // Listeners are dropped before cancel, so no final update overwrites the position the
            // caller is about to set.
            mFadeOrShowAnim.removeAllUpdateListeners();
            mFadeOrShowAnim.cancel();
            mFadeOrShowAnim = null;
        }
    }

    private void showAd() {
        mAdVisible = true;
        mAdViewWrapper.setVisibility(View.VISIBLE);
    }

    private boolean canShowAd() {
        return !mClosed && !mForbiddenShow &&
                SdkParams.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && !mTemporayHide
                && SdkParams.getLoginProvider().isAdEnabled();
    }

    private void hideAd() {
        // Before base positions exist there is no hidden Y to move to.
        if (!mAdReady) {
            return;
        }
        mAdWrapperCurrentY = mAdWrapperInitY;
        mAdViewWrapper.setY(mAdWrapperCurrentY);
        mAdVisible = false;
        // Uses GONE, unlike the initial INVISIBLE; showAd restores VISIBLE on the next allowed
        // scroll.
        mAdViewWrapper.setVisibility(View.GONE);

    }

    public void destory() {
        // The container exists only if an ad was returned and built.
        if (mAdContainer != null)
            mAdContainer.onDestroy();

        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(rootViewSizeChangeListener);
    }

    public void updateTheme(boolean isNight) {
        // Requires init to have run, since mDivider is looked up there.
        mDivider.setBackgroundColor(Color.parseColor(isNight ? "#FF282828" : "#FFEAEAEA"));
        if (mAdContainer != null) {
            mAdContainer.updateThemeColor();
        }
    }

    public void temporyHide() {
        // The ad stays hidden until back or the end of a scroll gesture clears this flag.
        mTemporayHide = true;
        hideAd();
    }

    @Override
    public boolean onHandleClickAndJump(AdContainerBase adContainerBase, String url){
        AdTemplateBase adTemplateBase = adContainerBase.getTemplate();
        // A template that cannot be clicked has its container removed. False is returned either
        // way.
        if(adTemplateBase != null && ! adTemplateBase.canClick()){
            mAdContainer.remove(null);
            return false;
        }
        return false;
    }
    @Override
    public void onClose(final AdContainerBase adContainerBase) {
        mClosed = true;
        hideAd();
    }

    /** Closes the ad for good, as its own close button does. */
    public void close() {
        onClose(mAdContainer);
    }

    /** Ends a temporary hide; the ad may show again on the next scroll. */
    public void back() {
        mTemporayHide = false;
    }

    public void setForbidShow(boolean forbidShow) {
        // Hides at once for either value. When forbidShow is false, the ad comes back only on a
        // later scroll.
        mForbiddenShow = forbidShow;
        hideAd();
    }


    public void onConfigurationChanged(Configuration newConfig) {
        // Any configuration change closes the ad for good instead of re-measuring it.
        mClosed = true;
        hideAd();
    }
}
