/*
 * Shows a panel that slides up from under a web page, carrying a first ad, related news rows and
 * one more ad, and moves the page view up with it. startLoading resets the panel and asks for the
 * first ad, which onContainerAttached puts in the list. The first drag or slide after a reset goes
 * through toggleExpand to showLoadingView, which adds a spinner and sends two requests. onResponse
 * and onNewsLoaded each keep their result in pendingAds or pendingNews, and showNewsItems merges
 * the two once both have arrived. Every slide moves this layout and upperLayout to a negative
 * translation up to maxHeight, and static accessors give the listener classes this private state.
 */
package com.qihoo.expressbrowser.browser.tab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdContainerCallback;
import unnamed.AdContainerListener;
import unnamed.AdResponseListener2;
import unnamed.AdSpaceConfig;
import unnamed.AdTemplateBase;
import unnamed.AdsHideAnimListener;
import unnamed.AdsLayoutCallback;
import unnamed.AdsShowAnimListener;
import unnamed.AdsSlideUpdateListener;
import unnamed.AdsTranslateUpdater;
import unnamed.AppContext;
import unnamed.AppContextHolder;
import unnamed.AppSettings;
import unnamed.BottomAdsClickListener;
import unnamed.BottomAdsTouchListener;
import unnamed.DisplayUtils;
import unnamed.DownloadAdDelegate;
import unnamed.NewsListCallback;
import unnamed.NewsRequester;
import unnamed.NewsSdkManager;
import unnamed.ScreenUtils;
import unnamed.ScrollCheckHandler;
import unnamed.StatisticsUtil;
import unnamed.TabManager;
import unnamed.ThemeManager;
import unnamed.UpdateListener;

/**
 * Besides the touch handling, the class is the callback for the ad SDK calls (attach, response,
 * click, close, image load) and for the related-news request.
 */
public class WebPageBottomAdsLayout extends LinearLayout implements NewsListCallback, AdContainerCallback, AdResponseListener2, AdContainerListener, UpdateListener {
    private CustomWebView upperLayout;
    /**
     * Collapsed height in pixels: the bar height, plus the divider height only while bottom ads
     * are on. refreshSettings sets it.
     */
    private int baseHeight;
    /**
     * Fully open height, equal to the scroll list's measured height plus baseHeight. reset sets it
     * back to baseHeight.
     */
    private int maxHeight;
    /**
     * True when code started the current slide (ad attached, expandIfNeeded) and not the user's
     * drag. onClose uses it to collapse when the first ad is closed.
     */
    private boolean autoExpand = false;
    private int screenHeight;
    private int screenWidth;
    private ScrollView scrollView;
    private View dragHandle;
    private ImageView toggleIcon;
    private LinearLayout adContainer;
    private int touchSlop;
    /**
     * A downward drag must pass this part of maxHeight to collapse the panel. With maxHeight 800
     * the drag must exceed 200 px.
     */
    private float flingRatio = 0.25f;
    public long startTime = 0l;
    /**
     * Set when slideTo starts an animation, and cleared only when animateTranslation runs towards
     * 0.
     */
    public boolean expanded = false;
    private boolean dragging;
    private boolean dataLoaded = false;
    private View bottomDivider;
    private ValueAnimator slideAnimator;
    private float touchStartY;
    private int offset;
    private float startTranslationY;
    /**
     * True after each reset until showLoadingView runs. This makes the spinner and the news and
     * extra-ad requests happen once per page.
     */
    private volatile boolean readyToLoad = true;
    private View loadingView;
    private View urlBarContent;
    private View loadingIcon;
    private Animation rotateAnimation;
    /**
     * Measured height of the first ad. expandIfNeeded opens only as far as baseHeight plus this
     * value.
     */
    private int adHeight;
    /**
     * Height of the spinner while it is shown, otherwise 0. It is added to the layout height and
     * to the slide target.
     */
    private int loadingHeight;
    /**
     * Ad views not yet reported as shown. reportAdShows drops each one after reporting it.
     */
    private List<SoftReference<AdContainerBase>> adRefs = new ArrayList<>();
    long lastAdTime;
    /**
     * Null until the news result arrives after a reset. An empty list still marks that it has
     * arrived.
     */
    private List<WebPageBottomNews> pendingNews;
    /**
     * Null until the onResponse result arrives. An empty list means the response came back with
     * nothing usable.
     */
    private List<AdContainerBase> pendingAds;
    private AdsLayoutCallback adReqListener;
    /**
     * Tag set on the ad from onContainerAttached. Ads built in onResponse get "4". Both tags are
     * logged as "location".
     */
    private final String adTag = "1";
    private ScrollCheckHandler bottomHelper;
    private boolean bottomAdsEnabled = true;
    private boolean newsShowEnabled = true;
    private boolean webViewAnimatorEnabled = false;

    public WebPageBottomAdsLayout(final Context context) {
        super(context);
        initLayout();
    }

    public WebPageBottomAdsLayout(final Context context,
                                  final AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * When set to false, the next refreshSettings turns bottom ads off whatever the app setting
     * says.
     */
    public void setNewsShowEnable(boolean enable){
        newsShowEnabled = enable;
    }

    private int showType = 0;
    /**
     * Sent as "show_type" in the click and show statistics.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowWebViewAnimatorEnable(boolean enable){
        webViewAnimatorEnabled = enable;
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_ads,
                this, true);

        initScreenMetrics();

        findViews();
        bindListeners();

        // The helper holds only weak references, so it does not by itself keep the layout or the
        // scroll view in memory.
        bottomHelper = new ScrollCheckHandler(new WeakReference<>(this), new WeakReference<>(scrollView));
    }

    private void findViews() {
        dragHandle = findViewById(R.id.layout_bottom_url_bar);
        adContainer = (LinearLayout) findViewById(R.id.layout_ad_list);
        scrollView = (ScrollView) findViewById(R.id.svBottom);
        // Stops the scroll view's parent chain from intercepting touches, so the scroll view
        // receives them.
        scrollView.getParent().requestDisallowInterceptTouchEvent(true);
        toggleIcon = (ImageView) findViewById(R.id.bottom_toggle_icon);
        bottomDivider = findViewById(R.id.layout_bottom_divider);
    }

    private void bindListeners() {
        dragHandle.setOnClickListener(new BottomAdsClickListener(WebPageBottomAdsLayout.this));
        scrollView.setOnTouchListener(new BottomAdsTouchListener(WebPageBottomAdsLayout.this));
    }

    private void initScreenMetrics() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Must run before baseHeight is used. Example: a 100 px bar and a 2 px divider give baseHeight
     * 102 with ads on and 100 with them off.
     */
    private void refreshSettings() {
        bottomAdsEnabled = AppSettings.getInstance().isWebBottomSecondAdSwitch();
        if(!newsShowEnabled){
            bottomAdsEnabled = false;
        }
        baseHeight = (int) getResources().getDimension(R.dimen.bottom_url_bar_height);
        if (bottomAdsEnabled) {
            baseHeight += (int) getResources().getDimension(R.dimen.bottom_divider);
        }
        if (bottomAdsEnabled) {
            toggleIcon.setVisibility(View.VISIBLE);
        } else {
            toggleIcon.setVisibility(View.GONE);
        }
    }

    boolean requested = false;

    /**
     * reset clears the previous page before the new request, so an earlier ad does not stay in the
     * list. onContainerAttached later clears requested.
     */
    public void startLoading() {
        requested = true;
        initAdSdk();
        reset();
        AdSpaceConfig adSpaceConfig = new AdSpaceConfig();
        adSpaceConfig.withAdSpaceType(13);
        AppContextHolder.requestAd(getContext().getApplicationContext(), adSpaceConfig, this);
    }

    private void initAdSdk() {
        // The SDK is set up and the download delegate registered only on the first call for each
        // layout instance.
        if (!dataLoaded) {
            dataLoaded = true;
            AppContextHolder.initSdk(getContext().getApplicationContext(), ScreenUtils.SCENE_BOTTOM_ADS,
                    NewsSdkManager.buildPluginParams());
            AppContextHolder.registerDownloadDelegate(DownloadAdDelegate.getInstance());
        }
    }

    /**
     * Measures the spinner with unlimited width and at most maxHeight. It then grows this layout
     * by the spinner's height and adds the spinner at the bottom of the vertical layout.
     * getLayoutParams must already be set, so the view has to be attached.
     */
    private void showLoadingView() {
        if (readyToLoad) {
            readyToLoad = false;
        } else {
            return; // bottom ads already prepared
        }

        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_page_bottom_ads_loading, null);
        loadingIcon = loadingView.findViewById(R.id.icon_loading);
        int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int hSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        loadingView.measure(wSpec, hSpec);
        loadingHeight = loadingView.getMeasuredHeight();
        getLayoutParams().height += loadingHeight;
        addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        autoExpand = false;
        // If maxHeight is still baseHeight, the target equals baseHeight plus loadingHeight and
        // slideTo does not animate. Example: 100 + 60 = 160 gives no slide.
        slideTo(maxHeight + loadingHeight, upperLayout);
        rotateAnimation = createRotateAnimation();
        loadingIcon.startAnimation(rotateAnimation);
        // The url bar content is looked up only once, from the top view. adjustListHeight
        // subtracts its height.
        if (urlBarContent == null) {
            ViewGroup rootParent = findRootParent(this);
            findUrlBarContent(rootParent);
        }
        // Both requests run at the same time. Whichever answer comes second calls showNewsItems.
        requestBottomAds();
        requestAdsForPage();
    }

    /**
     * Asks for one ad of space type 17, with this layout as the listener. onResponse receives the
     * template list.
     */
    private void requestBottomAds() {
        List<AdSpaceConfig> adSpaceConfigs = new ArrayList<>();
        AdSpaceConfig adSpaceConfig = new AdSpaceConfig();
        adSpaceConfig.adSpaceType = 17;
        adSpaceConfigs.add(adSpaceConfig);
        AppContextHolder.requestAds(getContext().getApplicationContext(), adSpaceConfigs, this);
    }

    /**
     * Builds the related-news query from the page title and url, each cut to 100 characters.
     */
    private void requestAdsForPage() {
        String title = null;
        String url = null;
        if (upperLayout != null) {
            title = upperLayout.getTitle();
            url = upperLayout.getUrl();
        }
        if (TextUtils.isEmpty(title)) {
            // With no title, the news step still ends with an empty result, so the spinner is
            // removed and the panel slides.
            onNewsLoaded(null);
        } else {
            if (title.length() > 100) {
                title = title.substring(0, 100);
            }
            if (url.length() > 100)
                url = url.substring(0, 100);
            NewsRequester.requestRelatedNews(this, getContext().getApplicationContext(), title, url);
        }
    }

    /**
     * refreshSettings runs first, so maxHeight is reset from the current baseHeight. Cancelling
     * the animator stops an old slide from moving the views after the reset.
     */
    public void reset() {
        refreshSettings();
        lastAdTime = 0;
        adHeight = 0;
        if (slideAnimator != null)
            slideAnimator.cancel();
        startTime = 0l;
        expanded = false;
        adRefs.clear();
        if (pendingAds != null) {
            pendingAds.clear();
        }
        pendingAds = null;
        if (pendingNews != null) {
            pendingNews.clear();
        }
        pendingNews = null;
        // Re-arms the one-time loading step for the next page.
        readyToLoad = true;
        if (upperLayout != null) {
            upperLayout.setTranslationY(0f);
        }
        maxHeight = baseHeight;
        setTranslationY(0);
        clearAdViews();
    }

    /**
     * Room for the list is the screen height minus the bar, status bar, navigation bar and url
     * bar. Example: 2000 − (100 + 60 + 120) − 140 = 1580. The list is measured at most that tall,
     * and maxHeight becomes its height plus baseHeight.
     */
    private void adjustListHeight() {
        int baseH = baseHeight == 0 ? dragHandle.getMeasuredHeight() : baseHeight;
        int outerHeight = baseH + DisplayUtils.getStatusBarHeight(getContext())
                + DisplayUtils.getNavigationBarHeight(getContext());
        int listHeight = screenHeight - outerHeight;
        if (urlBarContent != null) {
            int etHeight = urlBarContent.getMeasuredHeight();
            float ty = urlBarContent.getTranslationY();
            // The url bar's translation is added in. A bar moved up by 140 px cancels its 140 px
            // height, giving the list that room back.
            listHeight -= etHeight + ty;
        }
        scrollView.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.AT_MOST));
        int measureH = scrollView.getMeasuredHeight();
        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, measureH);
        } else {
            lp.height = measureH;
        }
        maxHeight = measureH + baseHeight;
        scrollView.setLayoutParams(lp);
    }

    /**
     * While readyToLoad is true, any call shows the spinner whatever the direction. After that,
     * true slides open to maxHeight and false collapses.
     */
    private void toggleExpand(boolean isExpand) {
        if (readyToLoad) {
            showLoadingView();
        } else {
            if (isExpand) {
                autoExpand = false;
                slideTo(maxHeight, upperLayout);
            } else {
                collapse(false);
            }
        }
    }

    @Override
    public void onContainerAttached(AdContainerBase adView) {
        requested = false;
        if (adView == null) {
            return;
        }
        if (adContainer == null) {
            return;
        }
        lastAdTime = System.currentTimeMillis();
        adView.setTag(adTag);
        adRefs.add(new SoftReference<>(adView));
        adContainer.removeAllViews();
        adView.setOnActionListener(this);
        adView.setOnImageLoadListener(this);
        adContainer.addView(adView);
        adjustListHeight();
        adHeight = adView.getMeasuredHeight();
        if (adReqListener != null) {
            adReqListener.onAdsLayout(this);
        }
        // If the panel was already open, it slides to the new maxHeight and counts as an automatic
        // expansion.
        if (expanded) {
            autoExpand = true;
            slideTo(maxHeight, upperLayout);
        }
    }

    @Override
    public void onResponse(List<AdTemplateBase> list) {
        if (pendingAds != null) {
            pendingAds.clear();
        } else {
            pendingAds = new ArrayList<>();
        }
        // With no usable ad, news that is already waiting is shown on its own.
        if (list == null || list.isEmpty() || adContainer == null) {
            if (pendingNews != null) {
                showNewsItems();
            }
            return;
        }
        // Only the first template of the response is used.
        AdContainerBase adView = AppContextHolder.createContainer(list.get(0));
        adView.initView(list.get(0));
        adView.updateView(list.get(0));
        adView.setTag("4");
        pendingAds.add(adView);
        adRefs.add(new SoftReference<>(adView));
        // More than one child means news rows are already in the list, so the ad is not merged
        // again.
        if (pendingNews == null || pendingNews.isEmpty() || adContainer.getChildCount() > 1) {
            return;
        }
        showNewsItems();
    }

    /**
     * Replacing pendingNews with a new list marks that the news step has finished.
     */
    public void onNewsLoaded(List<WebPageBottomNews> newsList) {
        if (pendingNews != null) {
            pendingNews.clear();
        }
        pendingNews = new ArrayList<>();
        if (newsList == null || newsList.isEmpty()) {
            // With no news, only the spinner is removed. An ad already waiting stays in
            // pendingAds.
            removeLoadingAndShow();
            return;
        }
        pendingNews.addAll(newsList);
        // Waits until the ad response has arrived, and does nothing if news rows were already
        // added.
        if (pendingAds == null || adContainer.getChildCount() > 1) {
            return;
        }
        showNewsItems();
    }

    /**
     * Acts only while the spinner is present. It recomputes the list size and slides to the new
     * maxHeight.
     */
    private void removeLoadingAndShow() {
        if (loadingView != null) {
            removeLoadingView();
            adjustListHeight();
            autoExpand = false;
            slideTo(maxHeight, upperLayout);
        }
    }

    /**
     * News rows go after the first ad. The extra ad goes in at index 3, but only when the list has
     * more than 2 children. Example: [ad, n1, n2, n3] becomes [ad, n1, n2, ad2, n3], and three
     * news rows alone become [n1, n2, n3, ad2]. Otherwise the waiting ad is dropped.
     */
    private void showNewsItems() {
        if (pendingNews == null || pendingAds == null) {
            removeLoadingAndShow();
            return;
        }
        removeLoadingView();
        int height = (int) getResources().getDimension(R.dimen.bottom_list_height);
        for (WebPageBottomNews item : pendingNews) {
            item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            item.resizeImage();
            adContainer.addView(item);
        }
        // Both pending lists are set to null, so a later answer starts a new merge.
        pendingNews.clear();
        pendingNews = null;
        if (adContainer.getChildCount() > 2 && !pendingAds.isEmpty()) {
            AdContainerBase ad = pendingAds.get(0);
            ad.setOnActionListener(this);
            adContainer.addView(ad, 3);
        }
        pendingAds.clear();
        pendingAds = null;
        adjustListHeight();
        // Resizes this layout once the spinner and its extra height are gone.
        updateLayoutHeight();
        if (expanded) {
            autoExpand = false;
            slideTo(maxHeight, upperLayout);
        }
    }

    @Override
    public boolean onHandleClickAndJump(AdContainerBase view, String url) {
        boolean loaded = false;
        Map<String, String> data = new HashMap<>();
        data.put("location", (String) view.getTag());
        data.put("show_type", String.valueOf(showType));
        /**
         * 统计广告点击量
         * */
        StatisticsUtil.trackEvent(AppContext.context, "web_bottom_ad_click", data);
        if (!view.getTemplate().canClick() && !TextUtils.isEmpty(url)) {
            TabManager.getInstance().openUrl(url, false);
            collapse(false);
            loaded = true;
        }
        return loaded;
    }

    @Override
    public void onClose(AdContainerBase view) {
        Map<String, String> data = new HashMap<>();
        data.put("location", (String) view.getTag());
        adContainer.removeView(view);
        adjustListHeight();
        readyToLoad = false;
        // Collapses when only the bar is left, or when the closed ad is the first ad that was
        // opened automatically. Otherwise it slides to the new, smaller maxHeight.
        if (maxHeight == baseHeight || (autoExpand && adTag.equals(view.getTag()))) {
            collapse(false);
        } else {
            slideTo(maxHeight, upperLayout);
        }
        StatisticsUtil.trackEvent("web_bottom_ad_close", data);
    }

    public void setAdReqTempViewListener(AdsLayoutCallback listener) {
        adReqListener = listener;
    }

    public void setUpperLayout(CustomWebView view) {
        upperLayout = view;
    }

    public View getUpperLayout() {
        return upperLayout;
    }

    public void setImageEnabled(boolean enabled) {
        if (adContainer == null) {
            return;
        }
        int count = adContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof AdContainerBase) {
                ((AdContainerBase) child).onImageEnableChange(enabled);
            } else if (child instanceof WebPageBottomNews) {
                ((WebPageBottomNews) child).loadImage(enabled);
            }
        }
    }

    /**
     * Reports each ad whose view is at least partly visible, then removes it from adRefs so it is
     * reported once. A soft reference that was cleared gives null, counts as not visible and stays
     * in the list.
     */
    public void reportAdShows() {
        if (adRefs == null || adRefs.isEmpty()) {
            return;
        }
        List<SoftReference<AdContainerBase>> reported = new ArrayList<>();
        for (SoftReference<AdContainerBase> ref : adRefs) {
            AdContainerBase adView = ref.get();
            boolean visible = isViewVisible(adView);
            if (!visible) {
                continue;
            }
            adView.onReportShow();
            Map<String, String> data = new HashMap<>();
            data.put("location", (String) adView.getTag());
            data.put("show_type", String.valueOf(showType));
            /**
             * 统计广告展示量
             * */
            StatisticsUtil.trackEvent(AppContext.context, "web_bottom_ad_show", data);
            reported.add(ref);
        }
        adRefs.removeAll(reported);
    }

    /**
     * getLocalVisibleRect overwrites the rect filled from getHitRect and returns whether any part
     * of the view is visible.
     */
    public boolean isViewVisible(View view) {
        boolean isVisible = false;
        if (view == null) {
            return isVisible;
        } else {
            Rect currentViewRect = new Rect();
            getHitRect(currentViewRect);
            isVisible = view.getLocalVisibleRect(currentViewRect);
        }
        return isVisible;
    }

    /**
     * If already open, it returns false unless reset is requested and the page view is at
     * translation 0. It also needs the first child to carry the first-ad tag. The target is capped
     * at baseHeight + adHeight, so 100 + 300 opens to 400 even when maxHeight is 1500.
     */
    public boolean expandIfNeeded(boolean reset) {
        if (expanded && (!reset || upperLayout.getTranslationY() != 0)) {
            return false;
        }
        refreshSettings();
        if (adContainer == null || adContainer.getChildCount() == 0) {
            return false;
        }
        View ad = adContainer.getChildAt(0);
        if (!adTag.equals(ad.getTag())) {
            return false;
        }
        int height = maxHeight;
        if (maxHeight > baseHeight + adHeight) {
            height = baseHeight + adHeight;
        }
        autoExpand = true;
        return slideTo(height, upperLayout);
    }

    /**
     * Animates this layout's translation over 300 ms from its current value to −position. The
     * updater and end listener move the given child. Targets equal to the collapsed height, with
     * or without the spinner, are skipped. Returns false in every case.
     */
    private boolean slideTo(float position, View child) {
        if (urlBarContent == null) {
            ViewGroup rootParent = findRootParent(this);
            findUrlBarContent(rootParent);
        }
        if(position != baseHeight && position != baseHeight + loadingHeight){
            expanded = true;
            slideAnimator = ValueAnimator.ofFloat(getTranslationY(), -position);
            slideAnimator.setDuration(300);
            slideAnimator.addUpdateListener(new AdsTranslateUpdater(this, position));
            slideAnimator.addListener(new AdsHideAnimListener(this, child));
            slideAnimator.start();
        }
        return false;
    }

    /**
     * Does nothing when the panel is not open. A target of 0 clears expanded before the 300 ms
     * animation starts. Returns true in every case.
     */
    private boolean animateTranslation(boolean reset, float end) {
        if (!expanded) {
            return true;
        }
        if (end == 0) {
            expanded = false;
        }
        slideAnimator = ValueAnimator.ofFloat(getTranslationY(), -end);
        slideAnimator.setDuration(300);
        slideAnimator.addUpdateListener(new AdsSlideUpdateListener(this, end));
        slideAnimator.addListener(new AdsShowAnimListener(this, reset));
        slideAnimator.start();
        return true;
    }

    public boolean collapse(boolean reset) {
        return animateTranslation(reset, 0f);
    }

    public void cancelAnimation() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
    }

    /**
     * One full turn around the centre every 1.5 s, at constant speed, repeating until
     * removeLoadingView clears it.
     */
    private Animation createRotateAnimation() {
        RotateAnimation rotateAni = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAni.setDuration(1500);
        rotateAni.setRepeatMode(RotateAnimation.RESTART);
        rotateAni.setRepeatCount(RotateAnimation.INFINITE);
        rotateAni.setInterpolator(new LinearInterpolator());
        return rotateAni;
    }

    /**
     * Setting loadingHeight to 0 keeps later slide targets and the collapsed-height check in
     * slideTo free of the spinner's height.
     */
    private void removeLoadingView() {
        if (loadingView != null) {
            if (rotateAnimation != null) {
                loadingIcon.clearAnimation();
                rotateAnimation = null;
            }
            removeView(loadingView);
            loadingView = null;
            loadingHeight = 0;
        }
    }

    /**
     * The show flag picks the collapse drawables, otherwise the expand drawables. The theme picks
     * which of each pair is used.
     */
    private void setToggleIcon(boolean show) {
        if (show) {
            if (ThemeManager.getInstance().isNightMode()) {
                toggleIcon.setImageResource(R.drawable.ic_collapse_day);
            } else {
                toggleIcon.setImageResource(R.drawable.ic_collapse_night);
            }
        } else {
            if (ThemeManager.getInstance().isNightMode()) {
                toggleIcon.setImageResource(R.drawable.ic_expand_day);
            } else {
                toggleIcon.setImageResource(R.drawable.ic_expand_night);
            }
        }
    }

    /**
     * Passes the theme to every ad and news row. The toggle icon changes only while bottom ads are
     * on: the collapse variant before loading, the expand variant once open.
     */
    public void applyTheme() {
        int count = adContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof AdContainerBase) {
                ((AdContainerBase) child).onThemeChanged();
            } else if (child instanceof WebPageBottomNews) {
                ((WebPageBottomNews) child).applyTheme();
            }
        }

        if (bottomAdsEnabled) {
            if (readyToLoad) {
                setToggleIcon(true);
            } else if (expanded) {
                setToggleIcon(false);
            }
        }

        if (ThemeManager.getInstance().isNightMode()) {
            setBackgroundColor(getResources().getColor(R.color.bottom_ads_bg_night));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.bottom_divider_night));
        } else {
            setBackgroundColor(getResources().getColor(R.color.bottom_ads_bg_day));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.bottom_divider_day));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!expanded || !bottomAdsEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                touchStartY = event.getRawY();
                startTranslationY = upperLayout.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - touchStartY;
                if (!dragging && Math.abs(deltaY) > touchSlop
                        && scrollView.getScrollY() == 0) {
                    if (Math.abs(getTranslationY()) < maxHeight || deltaY > 0
                            || (readyToLoad && deltaY < 0)) {
                        dragging = true;
                    }
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!bottomAdsEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                startTranslationY = upperLayout.getTranslationY();
                break;
            // A release within the slop is ignored. An upward drag opens the panel. A downward
            // drag past flingRatio of maxHeight while open collapses it. Any other release keeps
            // the current state, but while readyToLoad is true every branch shows the spinner
            // instead.
            case MotionEvent.ACTION_UP:
                float dragDeltaY = touchStartY - event.getRawY();
                if (Math.abs(dragDeltaY) < touchSlop) {
                    return false;
                }
                if(dragDeltaY > 0){
                    StatisticsUtil.trackEvent("web_bottom_ad_slide");
                    toggleExpand(true);
                } else if (Math.abs(dragDeltaY) > maxHeight * flingRatio
                        && expanded) {// flip
                    toggleExpand(!expanded);
                } else {
                    toggleExpand(expanded);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = touchStartY - event.getRawY();
                if (Math.abs(deltaY) < touchSlop) {
                    return true;
                }
                float translationY = startTranslationY - deltaY;
                translationY = translationY > 0 ? 0 : translationY;
                if (translationY < -maxHeight) {
                    translationY = -maxHeight;
                }
                upperLayout.setTranslationY(translationY);
                setTranslationY(translationY);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onUpdate() {
        adjustListHeight();
        updateLayoutHeight();
        if (expanded) {
            slideTo(maxHeight, upperLayout);
        }
    }

    /**
     * Clears action listeners before the ads are removed, so removed ads no longer call back into
     * this layout.
     */
    private void clearAdViews() {
        if (adContainer == null) {
            return;
        }
        int count = adContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof AdContainerBase) {
                ((AdContainerBase) child).setOnActionListener(null);
            }
        }
        adContainer.removeAllViews();
    }

    /**
     * A spec of 0 means UNSPECIFIED with size 0, so the measured height is the content's natural
     * height. That height is written into the existing layout params.
     */
    private void updateLayoutHeight() {
        measure(0, 0);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            setLayoutParams(lp);
        } else {
            lp.height = getMeasuredHeight();
        }
    }

    /**
     * Climbs the parents to the top ViewGroup.
     */
    private ViewGroup findRootParent(ViewGroup parent) {
        if (parent.getParent() != null && parent.getParent() instanceof ViewGroup) {
            return findRootParent((ViewGroup) parent.getParent());
        }
        return parent;
    }

    /**
     * Depth-first search for a NewUrlBar. found ends only the loop of the call whose direct child
     * is the bar. A match inside a nested group does not stop the caller's loop.
     */
    private void findUrlBarContent(ViewGroup container) {
        int count = container.getChildCount();
        boolean found = false;
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof NewUrlBar) {
                urlBarContent = ((NewUrlBar) child).getContent();
                found = true;
            } else if (child instanceof ViewGroup) {
                findUrlBarContent((ViewGroup) child);
            }
            if (found) {
                break;
            }
        }
    }

    // Accessors for the listener and runnable classes of this layout.

    public static CustomWebView peekUpperLayout(WebPageBottomAdsLayout layout) {
        return layout.upperLayout;
    }

    /**
     * Returns the animator it stored, so callers can use the assignment in an expression.
     */
    public static ValueAnimator setSlideAnimator(WebPageBottomAdsLayout layout, ValueAnimator animator) {
        layout.slideAnimator = animator;
        return animator;
    }

    public static boolean isBottomAdsEnabled(WebPageBottomAdsLayout layout) {
        return layout.bottomAdsEnabled;
    }

    public static boolean isReadyToLoad(WebPageBottomAdsLayout layout) {
        return layout.readyToLoad;
    }

    public static boolean getAutoExpand(WebPageBottomAdsLayout layout) {
        return layout.autoExpand;
    }

    public static boolean setAutoExpand(WebPageBottomAdsLayout layout, boolean autoExpand) {
        layout.autoExpand = autoExpand;
        return autoExpand;
    }

    public static void applyToggleIcon(WebPageBottomAdsLayout layout, boolean show) {
        layout.setToggleIcon(show);
    }

    public static ScrollCheckHandler getHelper(WebPageBottomAdsLayout layout) {
        return layout.bottomHelper;
    }

    public static AdsLayoutCallback getAdReqListener(WebPageBottomAdsLayout layout) {
        return layout.adReqListener;
    }

    public static ScrollView getScrollView(WebPageBottomAdsLayout layout) {
        return layout.scrollView;
    }

    public static boolean isWebViewAnimatorEnabled(WebPageBottomAdsLayout layout) {
        return layout.webViewAnimatorEnabled;
    }

    public static void runShowLoading(WebPageBottomAdsLayout layout) {
        layout.showLoadingView();
    }

    public static int getMaxHeight(WebPageBottomAdsLayout layout) {
        return layout.maxHeight;
    }

    public static boolean slideLayoutTo(WebPageBottomAdsLayout layout, float position, View child) {
        return layout.slideTo(position, child);
    }

    public static boolean translateLayout(WebPageBottomAdsLayout layout, boolean reset, float end) {
        return layout.animateTranslation(reset, end);
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect reportAdShows.
     */
    public static List<SoftReference<AdContainerBase>> getAdRefs(WebPageBottomAdsLayout layout) {
        return layout.adRefs;
    }

    /**
     * offset is read and written only through these two accessors in this class.
     */
    public static int getOffset(WebPageBottomAdsLayout layout) {
        return layout.offset;
    }

    public static int setOffset(WebPageBottomAdsLayout layout, int offset) {
        layout.offset = offset;
        return offset;
    }
}
