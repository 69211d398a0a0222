/*
 * Shows a downloadable app ad with one large image, a title, a description, a progress button, and
 * either a type label or a source icon, built on AdContainerBase. doInitView caches the inflated
 * child views. doUpdateView binds a template, sets visibility by colour bottom, clickability and
 * validity, and then on the main thread runs updateThemeColor, updateImage, updateText and
 * addClickLister in that order. The visibility chosen during the bind steers the later steps:
 * updateImage loads the source icon and updateText pads the type label only when they are shown. A
 * page view is reported at bind time or from onReportShow. updateTextInUi queues a text refresh on
 * a static main-looper handler.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ColorRes4;
import unnamed.ContainerView3033ClickListener;
import unnamed.ContainerView3033IgnoreClickListener;
import unnamed.ContainerView3033TextRefresher;
import unnamed.ContainerView3033TouchListener;
import unnamed.DeviceInfo;
import unnamed.DensityUtil2;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ThemeColorUtils;
import unnamed.ViewResourceIds;

public class ContainerView3033 extends AdContainerBase {
    public static final String TAG = ContainerView3033.class.getSimpleName();
    public Point mUpPoint;
    public Point mDownPoint;
    private boolean mIsCanceled = false;
    public AdTemplateBase mTemplate;
    /**
     * Made visible and wired to a listener every time addClickLister runs; this class has no
     * direct-template exception.
     */
    public View mIngoreBtn;
    /**
     * Static, so all instances share it. It is bound to the main looper whatever thread loads the
     * class.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    protected TextView mTitle;
    protected TextView mDesc;
    protected TextView mType;
    protected ViewGroup mRoot;
    protected ImageView mLargeImage;
    protected ImageView mFromIcon;
    protected TextProgressBar mAppProgress;
    protected ImageView mAdIcon;

    private boolean mIsDotOpen = false;
    private Point mProgressUpPoint;
    private Point mProgressDownPoint;

    public ContainerView3033(Context context, AdTemplateBase info) {
        super(context, info);
    }

    public ContainerView3033(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3033(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        inflate(getContext(), LayoutIds.adsdk_container_view_3033, this);
        // The cast requires the root_layout_3033 element to be a LinearLayout or a subclass;
        // otherwise it throws ClassCastException.
        mRoot = (LinearLayout) findViewById(ViewResourceIds.root_layout_3033);
        mTitle = (TextView) findViewById(ViewResourceIds.title_3033);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_3033);
        mLargeImage = (ImageView) findViewById(ViewResourceIds.large_image_3033);
        mType = (TextView) findViewById(ViewResourceIds.type_3033);
        mIngoreBtn = findViewById(ViewResourceIds.ignore_3033);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress_3033);
        mFromIcon = (ImageView) findViewById(ViewResourceIds.fromicon_3033);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // Same guard as the sibling class: null, the same object again, or a non-downloadable
        // template leaves the view untouched. Here it logs at error level.
        if (template == null || mTemplate == template || !template.isDownloadable()) {
            AdLog.printError(TAG, "doUpdateView NOT VALID");
            return;
        }
        setVisibility(VISIBLE);
        this.mTemplate = template;
        mTitle.setVisibility(View.VISIBLE);
        // With the colour bottom shown, the progress button and title are hidden. Otherwise a
        // clickable template shows the progress button and caps the title at 8 ems, and a
        // non-clickable one hides the button and allows 18 ems.
        if (showColorBottom(this, mTemplate)) {
            mAppProgress.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        } else {
            if (mTemplate.canClick()) {
                mAppProgress.setVisibility(View.VISIBLE);
                mAppProgress.setStatusSource(getAdStyleItem());
                mTitle.setMaxEms(8);
            } else {
                mAppProgress.setVisibility(View.GONE);
                mTitle.setMaxEms(18);
            }
        }

        // Validity picks exactly one of the type label and the source icon. This must happen
        // before updateImage and updateText, which check these visibilities.
        if (mTemplate.isValid()) {
            mType.setVisibility(View.VISIBLE);
            mFromIcon.setVisibility(View.GONE);
        } else {
            mType.setVisibility(View.GONE);
            mFromIcon.setVisibility(View.VISIBLE);
        }

        // Throws if called off the main thread. The view is already visible and mTemplate already
        // set when this runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        // The theme colours go first so that updateText's states 9 to 12 can override the progress
        // drawable and text colour.
        updateThemeColor();
        updateImage(AdSdkTheme.isThemeOverride());
        updateText();
        addClickLister();
        
        // When reporting on show is off, the report happens here; otherwise onReportShow does it.
        if (!DeviceInfo.isReportOnShow()) {
            reportPv();
        }
    }

    @Override
    public void onReportShow() {
        if (DeviceInfo.isReportOnShow()) {
            reportPv();
        }
    }

    private void reportPv() {
        // Only the remote report is sent, and only when onBind returns true. There is no local
        // report here.
        if (mTemplate != null) {
            if (mTemplate.onBind(this)) {
                AdLog.printError(TAG, "report pv");
                AdReporter.reportPv(mTemplate);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        colorBottomThemeChanged();
        updateThemeColor();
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
        return true;
    }

    @Override
    public void addClickLister() {
        setOnTouchListener(new ContainerView3033TouchListener(this));
        setOnClickListener(new ContainerView3033ClickListener(this));
        if (mIngoreBtn != null) {
            mIngoreBtn.setVisibility(View.VISIBLE);
            mIngoreBtn.setOnClickListener(new ContainerView3033IgnoreClickListener(this));
        }
    }

    private void updateImage(boolean isTheme) {
        // Only the first image URL is used; the rest are ignored. With the theme flag set the load
        // gets a null URL. A missing or empty URL array leaves the large image unchanged.
        if (mLargeImage != null &&
                mTemplate.adData != null &&
                mTemplate.adData.getImageUrls() != null &&
                mTemplate.adData.getImageUrls().length > 0) {
            ImageLoader.getInstance().display(isTheme ? null : mTemplate.adData.getImageUrls()[0]
                    , mLargeImage, ImageOptions2.largeImageOptions(getContext()));
        }

        // Runs only while the source icon is visible, which means the template was not valid at
        // bind. The template label is used as the icon URL, and an empty label or the theme flag
        // gives a null URL.
        if (mFromIcon != null && mFromIcon.getVisibility() == VISIBLE) {
            String fromIconUrl = mTemplate.getLabel();
            AdLog.printError(TAG, "fromIconUrl: " + fromIconUrl);
            ImageLoader.getInstance().display(isTheme ||
                    TextUtils.isEmpty(fromIconUrl) ? null : fromIconUrl
                    , mFromIcon, ImageOptions2.iconOptions(getContext()));
        }

        // Called whatever happened above, so the ad icon follows the same flag.
        updateAdIcon(isTheme);
    }

    public final void updateText() {
        // Null title or description values leave the earlier text in place.
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }
        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDescription() != null) {
            mDesc.setText(mTemplate.adData.getDescription());
        }
        // Applies 3 dp horizontal and -0.5 dp vertical padding, converted to pixels, to a visible
        // type label on every call.
        if (mType != null && mType.getVisibility() == VISIBLE) {
            mType.setPadding(DensityUtil2.dpToPx(getContext(), 3) ,-DensityUtil2.dpToPx(getContext(), 0.5f),
                    DensityUtil2.dpToPx(getContext(), 3), -DensityUtil2.dpToPx(getContext(), 0.5f));
        }
        // While the progress button reports busy, the text switch is skipped, but updateState and
        // updateColorBottomUI still run with the current state and progress.
        if (mAppProgress != null && mTemplate.isDownloadable() && !mAppProgress.isBusy()) {
            switch (mTemplate.downloadState) {
                case 1:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
                    break;
                case 2:
                    mAppProgress.setTextAndProgress("0%", 0);
                    break;
                case 3: {
                    // Progress 60 shows "60%" with the bar at 60. Anything above 100 shows "0%",
                    // while the raw value still goes to the bar.
                    String strState = mTemplate.progress > 100 ? "0%" : mTemplate.progress + "%";
                    mAppProgress.setTextAndProgress(strState, mTemplate.progress);
                }
                break;
                case 4:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_resume), mTemplate.progress);

                    break;
                case 5:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
                    break;
                case 6:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
                    break;
                case 7:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
                    break;
                case 8:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), 0);
                    break;
                case 9: {
                    // States 9 to 12 swap in the same replacement drawable and text colour. They
                    // remain until the next updateThemeColor.
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
                    Drawable bg = DrawableUtils2.createGradientDrawable(getContext()
                            , DensityUtil2.dpToPx(getContext(), 4)
                            , 0
                            , Color.parseColor("#eb9e18")
                            , false);
                    mAppProgress.setProgressDrawable(bg);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                }
                break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.progress);
                    Drawable bg1 = DrawableUtils2.createGradientDrawable(getContext()
                            , DensityUtil2.dpToPx(getContext(), 4)
                            , 0
                            , Color.parseColor("#eb9e18")
                            , false);
                    mAppProgress.setProgressDrawable(bg1);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
                    Drawable bg2 = DrawableUtils2.createGradientDrawable(getContext()
                            , DensityUtil2.dpToPx(getContext(), 4)
                            , 0
                            , Color.parseColor("#eb9e18")
                            , false);
                    mAppProgress.setProgressDrawable(bg2);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));

                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_open), mTemplate.progress);
                    Drawable bg3 = DrawableUtils2.createGradientDrawable(getContext()
                            , DensityUtil2.dpToPx(getContext(), 4)
                            , 0
                            , Color.parseColor("#eb9e18")
                            , false);
                    mAppProgress.setProgressDrawable(bg3);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                default:
                    break;
            }
        }
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    @Override
    public void updateThemeColor() {
        // Unlike the progress drawables, the type label also gets a background drawable, built
        // with a 3 dp value instead of 4 dp. It is rebuilt in the theme colour when that colour is
        // non-zero; a value of 0 keeps the common_font_color_4 defaults.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);

        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }

        int colorValue = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        mType.setBackgroundDrawable(DrawableUtils2.createGradientDrawable(getContext()
                , DensityUtil2.dpToPx(getContext(), 3)
                , getContext().getResources().getColor(ColorRes4.common_font_color_4)
                , 0
                , false));
        if (colorValue != 0) {
            mType.setTextColor(colorValue);
            mType.setBackgroundDrawable(DrawableUtils2.createGradientDrawable(getContext()
                    , DensityUtil2.dpToPx(getContext(), 3)
                    , colorValue
                    , 0
                    , false));
        }

        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        Drawable bg = DrawableUtils2.createGradientDrawable(getContext()
                , DensityUtil2.dpToPx(getContext(), 4)
                , getResources().getColor(ColorRes4.common_font_color_4)
                , 0
                , false);
        mAppProgress.setBackgroundDrawable(bg);

        Drawable bg1 = DrawableUtils2.createGradientDrawable(getContext()
                , DensityUtil2.dpToPx(getContext(), 4)
                , getResources().getColor(ColorRes4.common_font_color_4)
                , Color.parseColor("#14000000")
                , true);
        mAppProgress.setProgressDrawable(bg1);

        mAppProgress.setTextDimen(DensityUtil2.dpToPx(getContext(), 12));
        if (colorValue != 0) {
            mAppProgress.setTextColor(colorValue);
            Drawable bg2 = DrawableUtils2.createGradientDrawable(getContext()
                    , DensityUtil2.dpToPx(getContext(), 4)
                    , colorValue
                    , 0
                    , false);
            mAppProgress.setBackgroundDrawable(bg2);

            Drawable bg3 = DrawableUtils2.createGradientDrawable(getContext()
                    , DensityUtil2.dpToPx(getContext(), 4)
                    , colorValue
                    , Color.parseColor("#14000000")
                    , true);
            mAppProgress.setProgressDrawable(bg3);

        }

        // Ranks 0 and 1 set the description colour. Other ranks keep the earlier colour.
        switch (mTemplate.rank) {
            case 0:
                colorValue = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                if (colorValue != 0) {
                    mDesc.setTextColor(colorValue);
                }
                break;
            case 1:
                colorValue = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#878787"));
                if (colorValue != 0) {
                    mDesc.setTextColor(colorValue);
                }
                break;
            default:
                break;
        }
        colorValue = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        // The title always starts at the grey default and changes only when the second-level font
        // colour is non-zero. This class does not change alpha by scene.
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (colorValue != 0) {
            mTitle.setTextColor(colorValue);
        }
    }

    @Override
    public void updateTextInUi() {
        // Safe to request from any thread in the sense that the work is deferred: the refresher
        // runs later on the main looper against whatever template is bound then.
        mHandler.post(new ContainerView3033TextRefresher(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

}
