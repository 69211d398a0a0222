/*
 * Renders a feed ad card with a title, a description, a large image, either a type label or a
 * source icon, a close button and, for app-download ads, a progress bar whose text follows the
 * template's download state. doInitView inflates the layout and caches the child views.
 * doUpdateView accepts a new valid template, picks which views show, and then, on the main thread,
 * applies colors, loads images, fills text, attaches listeners and may report a page view. Theme,
 * image and size callbacks re-run parts of that work against the stored mTemplate, so they rely on
 * doUpdateView having stored one. Text refreshes requested from other threads are posted through a
 * static main-looper Handler.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.sdk.view.SmallTextProgressBar;
import com.qihoo.sdk.view.XImageView;
import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ColorRes4;
import unnamed.ContainerView3040ClickListener;
import unnamed.ContainerView3040RemoveClickListener;
import unnamed.ContainerView3040SecondClickListener;
import unnamed.ContainerView3040TextRefresher;
import unnamed.ContainerView3040TouchListener;
import unnamed.DeviceInfo;
import unnamed.DrawableResources;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ViewResourceIds;

public class ContainerView3040 extends AdContainerBase {

    /**
     * One handler for all instances, bound to the main looper, so that updateTextInUi always runs
     * its refresher on the UI thread whatever thread calls it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = ContainerView3040.class.getSimpleName();

    private TextView mTitle;
    private TextView mDesc;
    private ImageView mLargeImage;
    private ImageView mFromIcon;
    private TextView mType; // 广告标签和数据来源
    private TextView mAppName;

    private XImageView mIgnoreBtn;


    private View mLeftView;
    private View mLeftViewBottom;

    private SmallTextProgressBar mAppProgress;

    /**
     * Last template accepted by doUpdateView, compared by identity there to skip repeat updates;
     * the image, text, theme and close paths all read it.
     */
    public AdTemplateBase mTemplate;
    private ViewGroup mRoot;
    public Point mDownPoint;
    private Point mProgressDownPoint;
    public Point mUpPoint;
    private Point mProgressUpPoint;


    private ImageView mAdIcon;

    // 阴影层
    private View mLargeImgMask;

    public ContainerView3040(Context context, AdTemplateBase template) {
        super(context, template);
    }

    public ContainerView3040(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerView3040(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        if (AdLog.enabled) {
            AdLog.debug(TAG, "doinit....", this);
        }
        // Inflating with this view as the parent attaches the layout's children, so the
        // findViewById lookups below search them.
        inflate(getContext(), LayoutIds.adsdk_container_view_3040, this);

        // The cast needs the root of the inflated layout to be a LinearLayout, or a
        // ClassCastException is thrown here.
        mRoot = (LinearLayout) findViewById(ViewResourceIds.root_layout_3040);
        mTitle = (TextView) findViewById(ViewResourceIds.title_3040);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_3040);
        mLargeImage = (ImageView) findViewById(ViewResourceIds.large_image_3040);
        mType = (TextView) findViewById(ViewResourceIds.type_3040);
        mIgnoreBtn = (XImageView) findViewById(ViewResourceIds.ignore_3040);
        mAppName = (TextView) findViewById(ViewResourceIds.appname_3040);
        mLeftView = findViewById(ViewResourceIds.left_view_3040);
        mLeftViewBottom = findViewById(ViewResourceIds.left_view_bottom_3040);

        mAppProgress = (SmallTextProgressBar) findViewById(ViewResourceIds.progress_3040);
        mFromIcon = (ImageView) findViewById(ViewResourceIds.fromicon_3040);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
        mLargeImgMask = findViewById(ViewResourceIds.large_image_3040_mask);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // The same-template test uses identity, so passing the same object again does nothing even
        // if its fields changed; refreshes of an already shown template must go through
        // updateTextInUi or the other hooks.
        if (template == null
                || mTemplate == template
                || !template.isValid()) {
            AdLog.printDebug(TAG, "doUpdateView NOT VALID");
            return;
        }

        setVisibility(VISIBLE);
        mTemplate = template;
        // The app name view is hidden on every update; this card never shows it.
        mAppName.setVisibility(GONE);
        mTitle.setVisibility(VISIBLE);

        // Download ads show the progress bar, cap the title at 6 ems and turn the bottom view off.
        // Other ads turn the bottom view on, and when changeBottomViewVisible(true) returns true
        // the title is hidden; the cap becomes 10 ems.
        if (mTemplate.isAppDownload()) {
            mAppProgress.setVisibility(VISIBLE);
            mTitle.setMaxEms(6);
            changeBottomViewVisible(false);
        } else {
            if (changeBottomViewVisible(true)) {
                mTitle.setVisibility(GONE);
            }
            mAppProgress.setVisibility(GONE);
            mTitle.setMaxEms(10);
        }

        // Exactly one of the type label and the source icon is made visible; this must come before
        // updateImage, which loads the source icon only while it is visible.
        if (mTemplate.showTypeLabel()) {
            mType.setVisibility(VISIBLE);
            mFromIcon.setVisibility(GONE);
        } else {
            mType.setVisibility(GONE);
            mFromIcon.setVisibility(VISIBLE);
        }

        // 更新UI
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        } else {
            // Colors come first, then images, with AdSdkTheme.isThemeOverride() passed as the
            // no-image flag, then text and listeners.
            updateThemeColor();
            updateImage(AdSdkTheme.isThemeOverride());
            updateText();
            addClickLister();

            // With lazy reporting disabled the page view is attempted right away; otherwise it
            // waits for onReportShow.
            if (!DeviceInfo.isLazyReportEnabled()) {
                reportPv();
            }
        }
    }

    @Override
    public void updateViewForSizeChanged() {
        super.updateViewForSizeChanged();

        // After the base class handles the new size, the images are reloaded with the same
        // no-image flag doUpdateView uses.
        updateImage(AdSdkTheme.isThemeOverride());
    }

    @Override
    public void onReportShow() {
        reportPv();
    }

    /**
     * Does nothing before a template is stored; whether a report is sent is left to the template's
     * shouldReportPv(this).
     */
    private void reportPv() {
        if (mTemplate == null) {
            return;
        }

        if (mTemplate.shouldReportPv(this)) {
            AdLog.printDebug(TAG, "report pv");
            AdReporter.reportPv(mTemplate);
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
        // The bottom view is held by the base class and may be null, so it is themed only when
        // present.
        if (mBottomView != null) {
            mBottomView.updateTheme();
        }
    }

    @Override
    public void onImageEnableChange(boolean enable) {
        updateImage(enable);
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public boolean bigAdView() {
        return false;
    }

    @Override
    public void addClickLister() {
        // A new touch and click listener pair is built on every update and replaces the earlier
        // one; each receives this view.
        setOnTouchListener(new ContainerView3040TouchListener(this));
        setOnClickListener(new ContainerView3040ClickListener(this));

        if (this.mIgnoreBtn != null) {
            this.mIgnoreBtn.setVisibility(VISIBLE);
            // The close button gets two listeners, a remove listener and a second one, both built
            // around this view.
            mIgnoreBtn.setClickListeners(new ContainerView3040RemoveClickListener(this), new ContainerView3040SecondClickListener(this));
        }
    }

    @Override
    public void remove(Bundle extraParam) {
        // The base removal runs first, then the close is reported and the template is marked
        // closed; mTemplate must be non-null here.
        super.remove(extraParam);
        AdReporter.reportClose(mTemplate);
        mTemplate.markClosed(this, null);
    }

    /**
     * Only the first image URL is used. In no-image mode null is passed as the URL, and an empty
     * source-icon URL is treated the same way. The ad icon is refreshed last through the base
     * class.
     */
    private void updateImage(boolean isNoImageMode) {
        // load large image
        if (mLargeImage != null && mTemplate.adData != null
                && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
            ImageLoader.getInstance().displayImage(isNoImageMode ? null : mTemplate.adData.getImageUrls()[0], mLargeImage, ImageOptions2.largeImageOptions(getContext()));
        }

        // load source icon
        if (mFromIcon != null && mFromIcon.getVisibility() == VISIBLE) {
            String fromIconUrl = mTemplate.getFromIconUrl();
            AdLog.printDebug(TAG, "fromIconUrl: " + fromIconUrl);
            ImageLoader.getInstance().displayImage(isNoImageMode || TextUtils.isEmpty(fromIconUrl) ? null : fromIconUrl,
                    mFromIcon, ImageOptions2.fromIconOptions(getContext()));
        }

        updateAdIcon(isNoImageMode);
    }

    /**
     * Title and description are set only when non-null, so a null value leaves the previous text
     * in place. The progress bar is updated only while the template is valid.
     */
    public final void updateText() {
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }

        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDescription() != null) {
            mDesc.setText(mTemplate.adData.getDescription());
        }

        if (mAppProgress != null && mTemplate.isValid()) {

            // States 1, 5, 6 and 7 show "download now" at 0, 2 shows "0%", 4 shows resume with the
            // stored progress, 8 shows install at 0 while 9 and 11 show install with progress, 10
            // shows installing, and 12 shows open; any other state leaves the bar unchanged.
            switch (mTemplate.downloadState) {
                case 1:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_now), 0);
                    break;
                case 2:
                    mAppProgress.setTextAndProgress("0%", 0);
                    break;
                case 4:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_resume), mTemplate.downloadProgress);
                    break;
                case 8:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), 0);
                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_open), mTemplate.downloadProgress);
                    break;
                case 3:
                    // A progress of 45 gives "45%" and a bar at 45; a value above 100, such as
                    // 120, shows "0%" while the bar still receives 120.
                    String progressText = mTemplate.downloadProgress > 100 ? "0%" : mTemplate.downloadProgress + "%";
                    mAppProgress.setTextAndProgress(progressText, mTemplate.downloadProgress);
                    break;
                case 9:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.downloadProgress);
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.downloadProgress);
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.downloadProgress);
                    break;
                case 5:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_now), 0);
                    break;
                case 6:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_now), 0);
                    break;
                case 7:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_now), 0);
                    break;
                default:

            }
        }
    }

    @Override
    public void updateThemeColor() {
        // sceneThemeId and sceneTheme are base-class fields; when changeSkinThemeForSpecialScene()
        // returns true, sceneTheme is replaced by the blue theme id.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);

        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }

        // Day colors are set first and the night branch below overwrites them, so the day branch
        // only has to set the background, the close icon and the mask.
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        mDesc.setTextColor(getContext().getResources().getColor(ColorRes4.common_222222));
        mTitle.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_4394EB));


        int styleValue = mTemplate.adParam.adSpaceType;

        // theme 3 is the night theme
        if (AdSdkTheme.getTheme() == 3) {
            setBackgroundColor(getResources().getColor(ColorRes4.common_1b1b1b));
            Drawable drawable = getResources().getDrawable(DrawableResources.feed_detail_ad_close_night);
            drawable.setFilterBitmap(true);
            mIgnoreBtn.setImageDrawable(drawable);
            mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4_night));
            mDesc.setTextColor(getContext().getResources().getColor(ColorRes4.common_ffffff_night));
            mTitle.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4_night));
            mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_4394EB_night));

            // The mask over the large image is shown only in the night theme.
            mLargeImgMask.setVisibility(VISIBLE);
        } else {
            setBackgroundColor(getResources().getColor(ColorRes4.white));
            mIgnoreBtn.setImageResource(DrawableResources.feed_detail_ad_close_day);

            mLargeImgMask.setVisibility(GONE);
        }
    }

    @Override
    public void updateTextInUi() {
        // The refresher receives this view and runs on the main thread through the shared handler.
        mHandler.post(new ContainerView3040TextRefresher(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

}
