/*
 * Shows a full-screen banner ad in its own activity, with a dismiss button, and reports show,
 * click and close events to the banner object. The static show method parks weak references under
 * two random keys and passes only the keys in the Intent, and onCreate reads them back from the
 * shared static map. The image is taken from cache or loaded asynchronously, and onResume
 * schedules an auto-hide task once. finishBanner records whether the close was manual before
 * finishing, and onDestroy reports the close unless the banner image was clicked. The static
 * accessors let the touch, image-load and hide helper classes reach this activity's private state.
 */
package com.qihoo360.newssdkad.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import unnamed.DrawableResources;
import unnamed.ViewResourceIds;
import unnamed.LayoutIds;
import unnamed.BannerTouchListener;
import unnamed.BannerImageLoadListener;
import unnamed.BannerDelayedHideTask;
import unnamed.AdBaseActivity;
import unnamed.CloseType;
import unnamed.ImageCacheManager;
import unnamed.AdLogger;
import unnamed.BannerAd2;
import unnamed.WeakHandler3;
import unnamed.MessageListener2;
import unnamed.ImageLoader;

public class BannerSplashActivity extends AdBaseActivity implements View.OnClickListener, MessageListener2 {

    public WeakHandler3 handler = new WeakHandler3(this);
    /**
     * 首次显示Baner时刻
     */
    private boolean firstShow = true;
    /**
     * 根布局
     */
    private ViewGroup container;
    /**
     * Banner图片
     */
    private ImageView bannerImage;
    /**
     * Banner加载中图片
     */
    private TextView loadingText;
    /**
     * 关闭Banner图片
     */
    private ImageView closeButton;
    private BannerAd2 banner;

    /**
     * 是否完成Baner展现过程
     */
    private boolean finished = false;

    private boolean bannerShown = false;
    private WeakReference<Object> viewRef;
    private Point startPoint;
    private Point endPoint;
    /**
     * 是否手动关闭
     */
    private boolean closedManually = false;
    /**
     * banner图片加载状态
     */
    private boolean imageReady = false;
    private boolean paused = false;
    private boolean destroyed = false;
    private boolean imageClicked = false;
    /**
     * Static, so it carries over between activity instances and deduplicates show reports for the
     * whole process.
     */
    private static String lastShownId;
    /**
     * Shared between show and onCreate. The values are weak, so an object may be collected before
     * the activity starts, and onCreate then finishes at once.
     */
    private static final HashMap<String, WeakReference<Object>> pendingBanners = new HashMap<String, WeakReference<Object>>();

    /**
     * 显示banner
     */
    public static void show(Context context, BannerAd2 banner, View isShowing) {
        if (context == null || banner == null || isShowing == null) {
            return;
        }
        // Random keys keep concurrent show calls from overwriting each other's entries.
        String bannerKey = UUID.randomUUID().toString();
        String isShowingKey = UUID.randomUUID().toString();
        pendingBanners.put(bannerKey, new WeakReference<Object>(isShowing));
        pendingBanners.put(isShowingKey, new WeakReference<Object>(banner));
        try {
            Intent splashIntent = new Intent(context, BannerSplashActivity.class);
            // Needed when context is not an Activity, such as an application context; otherwise
            // startActivity fails and the exception is logged.
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            splashIntent.putExtra("EXTRA_BANNER_CONFIG", isShowingKey);
            splashIntent.putExtra("EXTRA_BANNER_KEY", bannerKey);
            context.startActivity(splashIntent);
        } catch (Exception e) {
            AdLogger.error("BannerSplashActivity", "#showBannerSplash : ", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载元素
        container = (ViewGroup) LayoutInflater.from(BannerSplashActivity.this).inflate(LayoutIds.ad_banner_activity, null);
        bannerImage = (ImageView) container.findViewById(ViewResourceIds.ad_banner_image);
        loadingText = (TextView) container.findViewById(ViewResourceIds.ad_banner_loading);
        closeButton = (ImageView) container.findViewById(ViewResourceIds.ad_banner_close);
        // 设置单击事件
        container.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // 添加触屏事件
        bannerImage.setOnTouchListener(new BannerTouchListener(this));
        // 添加content到窗口
        setContentView(container);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String isShowingKey = extras.getString("EXTRA_BANNER_CONFIG");
                WeakReference<Object> ref = pendingBanners.get(isShowingKey);
                // A cleared reference or a missing key gives null here. Marking finished makes any
                // later finishBanner call a no-op.
                if (ref == null || !(ref.get() instanceof BannerAd2)) {
                    finish();
                    finished = true;
                    return;
                }
                banner = (BannerAd2) ref.get();
                // 获取Banner图片
                String bannerImageUrl = banner.getImageUrl();
                // 展现Banner图片
                if (!TextUtils.isEmpty(bannerImageUrl)) {
                    Bitmap bmp = ImageCacheManager.getInstance().getBitmap(bannerImageUrl);
                    // A cached bitmap is shown at once with the normal close icon. Otherwise the
                    // loading text and loading close icon stay until the listener, which is given
                    // this activity, reacts to the load.
                    if (bmp != null) {
                        // banner图片已在缓存中
                        imageReady = true;
                        loadingText.setVisibility(View.GONE);
                        closeButton.setImageResource(DrawableResources.ad_banner_splash_close);
                        bannerImage.setImageBitmap(bmp);
                    } else {
                        loadingText.setVisibility(View.VISIBLE);
                        closeButton.setImageResource(DrawableResources.ad_banner_splash_close_loading);
                        ImageLoader.getInstance().displayImage(bannerImageUrl, bannerImage, new BannerImageLoadListener(this));
                    }
                }
                String isShowingId = extras.getString("EXTRA_BANNER_KEY");
                viewRef = pendingBanners.get(isShowingId);
            }
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (banner != null) {
            if (ImageCacheManager.isShowReportDeduplicated()) {
                // 同一个banner只上报一次展现
                if (banner.getUniqueId() != null && !banner.getUniqueId().equals(lastShownId)) {
                    banner.reportShow(bannerImage, true);
                }
                lastShownId = banner.getUniqueId();
            } else {
                banner.reportShow(bannerImage, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == ViewResourceIds.ad_banner_root) {// 根布局
                finishBanner(true);
            } else if (id == ViewResourceIds.ad_banner_image) {// banner图片
                if (banner != null) {
                    String link = banner.getClickUrl();
                    if (!TextUtils.isEmpty(link)) {
                        // 处理点击连接
                        banner.handleClick(this, true, link, bannerImage, startPoint, endPoint);
                        finishBanner(false);
                    }
                }
                // Set even when no link exists, so onDestroy then skips the close report.
                imageClicked = true;
                overridePendingTransition(0, 0);
            } else if (id == ViewResourceIds.ad_banner_close) {// 关闭按钮
                finishBanner(true);
            }
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * 返回键关闭banner
     */
    @Override
    public void onBackPressed() {
        finishBanner(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // onResume runs again after each pause, and this flag limits the auto-hide task to the
        // first one. postDelayed reads the duration in milliseconds.
        if (firstShow) {
            if (banner != null) {
                handler.postDelayed(new BannerDelayedHideTask(this), banner.getDisplayDuration());
            }
            // 首次展现完成
            firstShow = false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, including the auto-hide and click paths.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (banner != null && !imageClicked) {
            // An auto-hide path never sets closedManually, so it is reported as CLOSE_AUTO.
            banner.reportClose(true, closedManually ? CloseType.CLOSE_MANUAL : CloseType.CLOSE_AUTO);
        }
    }

    /**
     * 完成banner
     *
     * @param manuallyClose 是否手动关闭
     */
    private void finishBanner(boolean manuallyClose) {
        // 未完成&&未销毁
        if (!finished && !destroyed) {
            // 标记完成
            finished = true;
            // 标记是否是手动关闭
            this.closedManually = manuallyClose;
            if (imageReady && !paused) {
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * 设置开始点
     *
     * @param point 点
     * @return 开始点
     */
    public static Point setStartPoint(BannerSplashActivity activity, Point point) {
        // Static setters take the instance explicitly and return the value passed, so helper
        // classes can write private fields.
        activity.startPoint = point;
        return point;
    }

    /**
     * 是否销毁
     */
    public static boolean isDestroyed(BannerSplashActivity activity) {
        return activity.destroyed;
    }

    /**
     * 设置图片已准备完成
     *
     * @param imageReady 完成标志
     * @return 是否准备完成
     */
    public static boolean setImageReady(BannerSplashActivity activity, boolean imageReady) {
        activity.imageReady = imageReady;
        return imageReady;
    }

    public static Point setEndPoint(BannerSplashActivity activity, Point point) {
        activity.endPoint = point;
        return point;
    }

    /**
     * 获取加载显示
     *
     * @return 加载显示
     */
    public static TextView getLoadingView(BannerSplashActivity activity) {
        return activity.loadingText;
    }

    public static void closeBanner(BannerSplashActivity activity, boolean closedManually) {
        // Routes through the same guard, so an external close after an earlier close or after
        // destroy does nothing.
        activity.finishBanner(closedManually);
    }

    public static ImageView getCloseView(BannerSplashActivity activity) {
        return activity.closeButton;
    }

}
