/*
 * Hosts a banner ad in a LinearLayout and opens BannerSplashActivity when the ad allows it. The
 * constructors inflate the layout, attach touch, click and close listeners and start hidden;
 * setBannerConfig stores the BannerAd2 and loads its image from ImageCacheManager, or through
 * ImageLoader with a callback on a cache miss. The first attach and each later window-visible
 * event call tryAutoShow, which calls show at most once, and never after show has been called or
 * when the window holds extra decor children. Setting the view VISIBLE reports an exposure and
 * reloads the image.
 */
package com.qihoo360.newssdkad.internal.banner.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdkad.activity.BannerSplashActivity;

import unnamed.AdLogger;
import unnamed.BannerAd2;
import unnamed.BannerClickListener2;
import unnamed.BannerTouchListener2;
import unnamed.CloseClickListener3;
import unnamed.ImageCacheManager;
import unnamed.ImageLoadCallback5;
import unnamed.ImageLoader;
import unnamed.LayoutIds;
import unnamed.PageLifecycle;
import unnamed.ViewResourceIds;

/**
 * 开屏广告容器
 * 
 */
public class ContainerBanner extends AbsContainerBanner implements
        PageLifecycle {

    private static final String TAG = "ContainerBanner";

    private View bannerView;

    private View closeView;

    private ImageView imageView;

    private TextView loadingView;

    private Point windowSize;

    private Point screenSize;

    // 是否展开
    private boolean shown = false;

    // 第一次attach
    private boolean firstAttach = true;

    // 自动show
    private boolean autoShown = false;

    // 手动显示
    private boolean manualShown = false;

    // 图片是否已载
    private boolean imageLoaded = false;

    // 是否曝光
    private boolean exposed = false;

    // 广告信息
    private BannerAd2 config;

    /**
     * Wall-clock milliseconds of the last splash launch; it starts at 0, so the first eligible
     * showBanner call passes the 800 ms gap check.
     */
    private long lastShowTime;

    private String imageUrl;

    // 上一次显示的key，用于图片缓存时上报使用
    private static String lastBannerKey;

    /**
     * Bit flags tested with & in showBanner: flagImmediate is 1, flagSplash is 2 and flagAll is 3,
     * so flagAll passes both tests, while show passes flagSplash, for which 2 & 1 is 0 and the
     * immediate branch is skipped.
     */
    private final int flagImmediate = 1;

    private final int flagSplash = 1 << 1;

    private final int flagAll = flagImmediate | flagSplash;

    // 供监听器使用的访问方法
    public static Point setWindowSize(ContainerBanner banner, Point point) {
        // Each static accessor reads or writes one private field of the given banner, letting code
        // outside the class reach that state; the setters return the value they stored.
        banner.windowSize = point;
        return point;
    }

    public static BannerAd2 getConfig(ContainerBanner banner) {
        return banner.config;
    }

    public static boolean setExposed(ContainerBanner banner, boolean exposed) {
        banner.exposed = exposed;
        return exposed;
    }

    public static Point getWindowSize(ContainerBanner banner) {
        return banner.windowSize;
    }

    public static Point setScreenSize(ContainerBanner banner, Point point) {
        banner.screenSize = point;
        return point;
    }

    public static boolean setShown(ContainerBanner banner, boolean shown) {
        banner.shown = shown;
        return shown;
    }

    public static Point getScreenSize(ContainerBanner banner) {
        return banner.screenSize;
    }

    public static boolean setImageLoaded(ContainerBanner banner, boolean imageLoaded) {
        banner.imageLoaded = imageLoaded;
        return imageLoaded;
    }

    public static TextView getLoadingView(ContainerBanner banner) {
        return banner.loadingView;
    }

    /**
     * 构造方法
     * 
     * @param context
     */
    public ContainerBanner(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public ContainerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 外部通知开屏显示
     * 
     */
    @Override
    public void show() {
        // showBanner runs before manualShown is set, and tryAutoShow also comes through here, so
        // after any call to show tryAutoShow does nothing.
        showBanner(flagSplash);
        manualShown = true;
    }

    /**
     * 开启开屏广告
     * 
     */
    private void showBanner(int flag) {
        AdLogger.log(TAG, "#showBanner : ");
        if (config != null && config.isEnabled() && config.isReady()) {
            // A splash launch needs the ad to allow it, flagSplash set in flag and more than 800
            // ms since lastShowTime; e.g. a second show 500 ms after a launch is dropped, while
            // one 900 ms after it launches again.
            long currentTime = System.currentTimeMillis();
            // 具备跳转到开屏的能力，并且大于时间限制
            if (config.canShowSplash() && (flag & flagSplash) != 0
                    && currentTime - lastShowTime > 800) {
                // 进入开屏
                lastShowTime = currentTime;
                shown = false;

                // prepareSplash runs before the activity is started and onSplashShown after
                // BannerSplashActivity.show returns; the activity receives this banner along with
                // the config.
                config.prepareSplash();

                // 开屏
                BannerSplashActivity.show(getContext(), config,
                        this);

                config.onSplashShown();
            }
            else if (!shown && (flag & flagImmediate) != 0
                    && currentTime - lastShowTime > 500) {
                // 原来的广告位展开逻辑，目前sdk不再使用
            }
        }
    }

    /**
     * 外部通知开屏隐藏
     * 
     */
    @Override
    public void hide() {
        // This goes through the overridden setVisibility, where only the VISIBLE branch does work,
        // so hiding only logs and hides, with no reporting or loading.
        setVisibility(View.GONE);
    }

    // 初始化资源
    private void initViews(Context context) {
        // With a null context nothing is inflated, every view field stays null and the view is
        // never set to GONE here; the image paths then stop at their imageView null checks.
        if (null != context) {
            // Inflated without a root, so the layout's own root parameters are not applied; the
            // explicit MATCH_PARENT by WRAP_CONTENT params passed to addView supply the size.
            bannerView = LayoutInflater.from(context).inflate(
                    LayoutIds.ad_banner_container, null);
            imageView = bannerView
                    .findViewById(ViewResourceIds.ad_banner_image);
            imageView.setOnTouchListener(new BannerTouchListener2(this));
            imageView.setOnClickListener(new BannerClickListener2(this));

            loadingView = (TextView) bannerView
                    .findViewById(ViewResourceIds.ad_banner_loading);

            closeView = bannerView
                    .findViewById(ViewResourceIds.ad_banner_close_container);
            closeView.setOnClickListener(new CloseClickListener3(this));
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(bannerView, params);
            // 注册聚焦事件
            setFocusable(true);
            setFocusableInTouchMode(true);
            // The value is GONE, so the reporting and loading branch of the overridden
            // setVisibility is skipped.
            setVisibility(GONE);
        }
    }

    // 设置开屏广告的参数
    public void setBannerConfig(BannerAd2 config) {
        this.config = config;
        // The image loads at once only when the new config is enabled and ready; otherwise it
        // waits for a later VISIBLE setVisibility or a window-visible event, which require only an
        // enabled config.
        loadImageFromConfig();
    }

    /**
     * 从banner广告中获取图片链接并加载
     */
    private void loadImageFromConfig() {
        if (null != config && imageView != null && config.isEnabled()
                && config.isReady()) {
            String url = config.getImageUrl();
            // 加载图片
            if (!TextUtils.isEmpty(url)) {
                loadImage(url);
            }
        }
    }

    /**
     * 加载图片
     * 
     * @param url
     */
    private void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A different URL clears imageLoaded, so the reload test reduces to !imageLoaded; e.g.
            // after URL A has loaded, A again does nothing, while B resets the flag and loads.
            if (!url.equals(imageUrl)) {
                imageLoaded = false;
            }
            if (!imageLoaded || !url.equals(imageUrl)) {
                this.imageUrl = url;
                try {
                    Bitmap bitmap = ImageCacheManager.getInstance()
                            .getBitmap(url);
                    // On a cache hit the bitmap is shown at once and imageLoaded is set; on a miss
                    // the loading text appears and ImageLoader fills imageView asynchronously with
                    // an ImageLoadCallback5 for this banner, and imageLoaded stays false here.
                    if (null != bitmap) {
                        loadingView.setVisibility(GONE);
                        imageView.setImageBitmap(bitmap);
                        imageLoaded = true;
                    }
                    else {
                        loadingView.setVisibility(VISIBLE);
                        ImageLoader.getInstance().displayImage(url, imageView,
                                new ImageLoadCallback5(this));
                    }
                }
                catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        AdLogger.log(TAG, "#setVisibility : visibility = " + visibility);
        if (visibility == View.VISIBLE) {

            // With preload enabled, exposure is deduplicated by key across all banners through the
            // static lastBannerKey: a null key or one equal to the previous key is not reported,
            // and lastBannerKey is then overwritten, null included.
            if (ImageCacheManager.isPreloadEnabled()) {
                if (config != null) {
                    // key 与上一次不同时才上报
                    if (null != config.getKey() && !config.getKey().equals(lastBannerKey)) {
                        config.reportShow(this, false);
                    }

                    lastBannerKey = config.getKey();
                }
            }
            else {
                // Without preload, each banner reports once, after which its exposed flag blocks
                // further reports until it is cleared through setExposed.
                if (!exposed && config != null) {
                    config.reportShow(this, false);
                    exposed = true;
                }
            }
            if (config == null || imageView == null
                    || !config.isEnabled()) {
                return;
            }
            String url = config.getImageUrl();
            // 加载图片
            if (!TextUtils.isEmpty(url)) {
                loadImage(url);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        AdLogger.log(TAG, "#onWindowVisibilityChanged : visibility = "
                + visibility + ", isFocused = "
                + isFocused());
        // Each window-visible event retries auto show, then reloads the image under the same
        // enabled-config rule as setVisibility.
        if (visibility == View.VISIBLE) {
            // 首次加载由onAttachedToWidow完成，后续需要一个单独的方法来判断是否show
            tryAutoShow();

            if (config == null || imageView == null
                    || !config.isEnabled()) {
                return;
            }
            String url = config.getImageUrl();
            // 加载图片
            if (!TextUtils.isEmpty(url)) {
                loadImage(url);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLogger.log(TAG, "#onAttachedToWindow : visibility = "
                + getVisibility() + ", isFocused = "
                + isFocused());
        // Only the first attach tries auto show; later attaches rely on onWindowVisibilityChanged.
        if (firstAttach) {
            tryAutoShow();
            firstAttach = false;
        }
    }

    /**
     * 尝试触发显示
     */
    private void tryAutoShow() {
        AdLogger.log(TAG, "#tryAutoShowBanner : ");
        if (!autoShown && !manualShown && !hasOverlayViews()) {
            // 进入页面自动触发开屏逻辑
            show();
            autoShown = true;
        }
    }

    private boolean hasOverlayViews() {
        Activity activity = findHostActivity();
        if (activity != null) {
            try {
                ViewGroup decorView = (ViewGroup) activity.getWindow()
                        .getDecorView();
                // True only when a host Activity is found and its decor view has more than two
                // direct children, e.g. three children block auto show; no activity, or any
                // exception, gives false.
                return decorView.getChildCount() > 2;
            }
            catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    private Activity findHostActivity() {
        // The view's own context is used when it is an Activity; otherwise each ancestor View's
        // context is checked in turn up the parent chain. Matching uses instanceof only, so a
        // context wrapping an Activity is not matched, and null is returned when no ancestor has
        // one.
        if (getContext() != null && getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        View v = this;
        while (v.getParent() != null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            if (v.getContext() != null
                    && v.getContext() instanceof Activity) {
                return (Activity) v.getContext();
            }
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        //定制逻辑不会用到这个方法，只是为了实现接口的空方法
        return false;
    }

    @Override
    public void onPause() {
        //定制逻辑不会用到这个方法，只是为了实现接口的空方法
    }

    @Override
    public void onResume() {
        //定制逻辑不会用到这个方法，只是为了实现接口的空方法
    }

    @Override
    public void onFocus(boolean focus) {
        //定制逻辑不会用到这个方法，只是为了实现接口的空方法
    }

    @Override
    public void onDestroy() {
        //定制逻辑不会用到这个方法，只是为了实现接口的空方法
    }

}
