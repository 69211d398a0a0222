/*
 * Renders a downloadable app ad as a large card with a title, a description, one large image sized
 * to the screen width, an ad icon and a progress button whose label is chosen from the template's
 * download state. doInitView inflates the layout and caches the views. doUpdateView binds a new
 * template, sets the button and the title width, then demands the main thread before applying
 * theme, text, images and listeners. Shows are reported only through onReportShow, which sends a
 * pv when the template's onBind returns true. Theme, size and image-toggle callbacks re-run
 * updateThemeColor or updateImage against the bound template.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.AdReporter;
import unnamed.AdLog;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ColorRes4;
import unnamed.ContainerView3035ClickListener;
import unnamed.ContainerView3035TextRefresher;
import unnamed.ContainerView3035TouchListener;
import unnamed.DensityUtil2;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ViewResourceIds;

public class ContainerView3035 extends AdContainerBase {

    public static final String TAG = ContainerView3035.class.getSimpleName();
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    protected ViewGroup mRoot;
    protected TextView mTitle;
    protected TextView mDesc;
    protected ImageView mLargeImage;
    protected TextProgressBar mAppProgress;

    private ImageView mAdIcon;
    public AdTemplateBase mTemplate;
    //Touch
    public Point mDownPoint;
    public Point mUpPoint;
    private Point mProgressDownPoint;
    private Point mProgressUpPoint;

    public ContainerView3035(Context context, AdTemplateBase template) {
        super(context, template);
    }

    public ContainerView3035(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3035(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        inflate(getContext(), LayoutIds.adsdk_container_view_3035, this);
        // The root is where touch and click listeners are attached in addClickLister, not this
        // view itself.
        mRoot = (LinearLayout) findViewById(ViewResourceIds.root_3035);

        mTitle = findViewById(ViewResourceIds.title_3035);
        mDesc = findViewById(ViewResourceIds.desc_3035);
        mLargeImage = findViewById(ViewResourceIds.image_3035);
        mAppProgress = findViewById(ViewResourceIds.progress_3035);
        mAdIcon = findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // The same guard applies as in the small card: a null, already bound or non-downloadable
        // template is only logged. An accepted one also makes this view visible.
        if (template != null && mTemplate != template && template.isDownloadable()) {
            setVisibility(VISIBLE);
            mTemplate = template;
            mTitle.setVisibility(VISIBLE);
            if (showColorBottom(this, mTemplate)) {
                mAppProgress.setVisibility(GONE);
                mTitle.setVisibility(GONE);
            } else {
                // A clickable template shows the button labelled "download" at 0 and caps the
                // title at 8 ems to share the row; otherwise the button is hidden and the title
                // may take 18 ems. On the color-bottom path the ems limit is left unchanged.
                if (mTemplate.canClick()) {
                    mAppProgress.setVisibility(VISIBLE);
                    mAppProgress.setStatusSource(getAdStyleItem());
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    mTitle.setMaxEms(8);
                } else {
                    mAppProgress.setVisibility(GONE);
                    mTitle.setMaxEms(18);
                }
            }

            // The check comes after mTemplate and visibility have already changed. Calling off the
            // main thread therefore throws with the template recorded but theme, text, image and
            // listeners not applied, and a retry with the same template is then rejected by the
            // guard above.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("must called in Main thread");
            }
            updateThemeColor();
            updateText();
            updateImage(AdSdkTheme.isThemeOverride());
            addClickLister();

        } else {
            AdLog.printError(TAG, "doUpdateView NOT VALID");
        }
    }

    @Override
    public void updateViewForSizeChanged() {
        super.updateViewForSizeChanged();
        updateImage(AdSdkTheme.isThemeOverride());
    }

    @Override
    public void updateThemeColor() {
        // Refreshes the inherited scene theme fields before styling. Theme 3 gives a grey
        // description and alpha 0.46; any other theme gives white text and alpha 1.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        mAppProgress.setTextColor(Color.parseColor("#2F92D8"));
        Drawable bg = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dip2px(getContext(), 4), Color.parseColor("#2F92D8"), 0, false);
        mAppProgress.setBackgroundDrawable(bg);
        Drawable progressDrawable = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dip2px(getContext(), 4), getResources().getColor(ColorRes4.common_font_color_4), Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(progressDrawable);
        // A 12 dp text size is converted to pixels for the bar.
        mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 12));
        mDesc.setTextColor(Color.WHITE);
        if (sceneThemeId == 3) {
            mDesc.setTextColor(Color.parseColor("#878787"));
        }
        mTitle.setTextColor(Color.parseColor("#666666"));

        if (AdSdkTheme.getTheme() == 3) {
            this.setAlpha(0.46f);
        } else {
            this.setAlpha(1.0f);
        }
    }

    public final void updateText() {
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }
        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDesc() != null) {
            mDesc.setText(mTemplate.adData.getDesc());
        }

        // The mapping is as follows. States 2 and 3 show "downloading" at 0, 4 "pause", 5 to 7
        // "download", 8 "install" at 0. States 9 and 11 show "install" with real progress, 10
        // "installing", and 12 "open". States 1, 13 and any other leave the label untouched.
        if ((mAppProgress != null) && (mTemplate.isDownloadable()) && (!mAppProgress.isBusy())) {
            switch (mTemplate.downloadState) {
                case 1:
                    break;
                case 2:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_downloading), 0);
                    break;
                case 3:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_downloading), 0);
                    break;
                case 4:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_pause), 0);
                    break;
                case 5:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    break;
                case 6:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    break;
                case 7:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    break;
                case 8:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install), 0);
                    break;
                case 9:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install), mTemplate.progress);
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.progress);
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install), mTemplate.progress);
                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_open), mTemplate.progress);
                    break;
                case 13:
                    break;
                default:
                    break;
            }
        }
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    private void updateImage(boolean imageEnable) {
        if (mLargeImage != null && mTemplate.adData != null) {
            // Reads the image width from index 0 and the height from index 1.
            int[] size = mTemplate.adData.getImageSize();
            if (size != null) {
                int imageWidth = size[0];
                int imageHeight = size[1];
                int parentW = DensityUtil2.getScreenWidth(getContext());

                // The image width is the screen width minus 30 pixels, and the height keeps the
                // aspect ratio with rounding. For example, a 1080-pixel screen and a 600x300 image
                // give 1050 and 300*1050/600f + 0.5 = 525.5, cast to 525. The product is taken in
                // int arithmetic before the float division.
                int adImageW = parentW - 30;
                int adImageH = (int) (imageHeight * adImageW / (float) imageWidth + 0.5);
                if (AdLog.enabled) {
                    AdLog.printError(TAG, "parentW=" + parentW + ",adImageW=" + adImageW + ",adImageH=" + adImageH);
                }
                ViewGroup.LayoutParams lp = mLargeImage.getLayoutParams();
                // Only the height of the existing layout params is changed; the width stays as the
                // layout defines it.
                lp.height = adImageH;
            }

            if (mTemplate.adData != null && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
                // When imageEnable is true a null URL is passed, matching the icon handling in the
                // small card.
                String iUrl = imageEnable ? null : mTemplate.adData.getImageUrls()[0];
                ImageLoader.getInstance().displayImage(iUrl, mLargeImage, ImageOptions2.getLargeImageOptions(getContext()));
            }
        }
        // Runs even when mLargeImage or adData is missing, so the ad icon is refreshed on every
        // call.
        updateAdIcon(imageEnable);
    }

    @Override
    public void addClickLister() {
        // A new touch listener and a new click listener, each holding this view, are attached to
        // the root on every bind.
        mRoot.setOnTouchListener(new ContainerView3035TouchListener(this));
        mRoot.setOnClickListener(new ContainerView3035ClickListener(this));
    }

    private void pv() {
        if (mTemplate != null) {
            // The pv is sent to AdReporter only when onBind returns true, so a false result
            // reports nothing.
            if (mTemplate.onBind(this)) {
                AdLog.printError(TAG, "report pv");
                AdReporter.reportPv(mTemplate);
            }
        }
    }

    @Override
    public void onReportShow() {
        pv();
    }

    @Override
    public void onThemeChanged() {
        colorBottomThemeChanged();
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean imageEnable) {
        updateImage(imageEnable);
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public boolean bigAdView() {
        // Returns true here, while the compact card returns false.
        return true;
    }

    @Override
    public void updateTextInUi() {
        mHandler.post(new ContainerView3035TextRefresher(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }
}
