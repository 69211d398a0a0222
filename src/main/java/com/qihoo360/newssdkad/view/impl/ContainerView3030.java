/*
 * Shows one downloadable-app ad card: it inflates a fixed layout and fills its title, description,
 * large image, source icon and a progress button from an AdTemplateBase. doInitView must run first
 * so the child views exist; doUpdateView then binds a template, picks which views show, and
 * applies theme colours, images, text, click listeners and, depending on DeviceInfo, the
 * impression report. Theme, image-enable and size changes later re-run only the matching part
 * (colours or images) against the template already stored in mTemplate. updateTextInUi posts a
 * View3030TextUpdater to one main-looper Handler shared by all instances.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLayoutUtils;
import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ColorRes4;
import unnamed.DensityUtil2;
import unnamed.DeviceInfo;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ThemeColorUtils;
import unnamed.ViewResourceIds;
import unnamed.View3030ClickListener;
import unnamed.View3030IgnoreClickListener;
import unnamed.View3030TextUpdater;
import unnamed.View3030TouchListener;

public class ContainerView3030 extends AdContainerBase {

    public static final String TAG = ContainerView3030.class.getSimpleName();
    private ViewGroup mRoot;
    private View mLeftView;
    private View mLeftViewBottom;

    private TextView mTitle;
    private TextView mDesc;
    /**
     * Download/open button; doUpdateView shows it only for templates whose canClick() is true, and
     * its label, fill and colours are set by both updateText and updateThemeColor.
     */
    private TextProgressBar mAppProgress;
    private TextView mAppName;
    private ImageView mFromIcon;
    private ImageView mAdIcon;
    /**
     * 类型、来源
     */
    private TextView mType;
    /**
     * 大图
     */
    private ImageView mLargeImage;
    /**
     * 不感兴趣
     */
    public View mIgnoreBtn;
    /**
     * This Handler is bound to the main looper, whichever thread initialises this class. It is
     * shared by every instance, and updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Currently bound template; doUpdateView compares the incoming object by reference against
     * this field, so passing the same instance again does not refresh the card.
     */
    public AdTemplateBase mTemplate;
    private Point mProgressDownPoint;
    private Point mProgressUpPoint;
    public Point mDownPoint;
    public Point mUpPoint;

    public ContainerView3030(Context context, AdTemplateBase template) {
        super(context, template);
    }

    public ContainerView3030(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3030(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        if (AdLog.enabled) AdLog.debug(TAG, "doinit....", this);

        inflate(getContext(), LayoutIds.adsdk_container_view_3030, this);
        mRoot = (LinearLayout) findViewById(ViewResourceIds.root_layout_3030);
        mTitle = (TextView) findViewById(ViewResourceIds.title_3030);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_3030);
        mLargeImage = (ImageView) findViewById(ViewResourceIds.large_image_3030);
        mType = (TextView) findViewById(ViewResourceIds.type_3030);
        mIgnoreBtn = findViewById(ViewResourceIds.ignore_3030);
        mAppName = (TextView) findViewById(ViewResourceIds.appname_3030);
        mLeftView = findViewById(ViewResourceIds.left_view_3030);
        mLeftViewBottom = findViewById(ViewResourceIds.left_view_bottom_3030);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress_3030);
        mFromIcon = (ImageView) findViewById(ViewResourceIds.fromicon_3030);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // A null template, the instance already bound, or one that is not downloadable only logs
        // an error, so the card keeps its earlier visibility and content.
        if (template == null || (mTemplate == template) || !template.isDownloadable()) {
            AdLog.printError(TAG, "doUpdateView NOT VALID");
            return;
        }
        setVisibility(View.VISIBLE);
        mTemplate = template;

        mAppName.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        // A clickable ad shows the button and caps the title at 6 ems to leave it room; otherwise
        // the title is hidden when changeBottomViewVisible(true) returns true, and allowed 10 ems.
        if (mTemplate.canClick()) {
            mAppProgress.setVisibility(View.VISIBLE);
            mTitle.setMaxEms(6);
            changeBottomViewVisible(false);
        } else {
            if (changeBottomViewVisible(true)) {
                mTitle.setVisibility(View.GONE);
            }
            mAppProgress.setVisibility(View.GONE);
            mTitle.setMaxEms(10);
        }
        // isValid picks either the type text or the source icon; this must come before
        // updateImage, which loads the source icon only while it is VISIBLE.
        if (mTemplate.isValid()) {
            mType.setVisibility(VISIBLE);
            mFromIcon.setVisibility(GONE);
        } else {
            mType.setVisibility(GONE);
            mFromIcon.setVisibility(VISIBLE);
        }

        // Any caller off the main thread gets a RuntimeException here, after the visibility
        // changes above have already been applied to the views.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        // When the colour bottom is shown it wins over the canClick choice above, hiding both the
        // button and the title; otherwise a clickable ad gets the button back with the current
        // style item.
        if (showColorBottom(this, mTemplate)) {
            mAppProgress.setVisibility(View.GONE);
            mTitle.setVisibility(GONE);
        } else if (mTemplate.canClick()) {
            mAppProgress.setVisibility(View.VISIBLE);
            mAppProgress.setStatusSource(getAdStyleItem());
        }

        updateThemeColor();
        // The theme-override flag goes in as updateImage's imageOnly, and true makes updateImage
        // pass null instead of each URL to the image loader.
        boolean imageOnly = AdSdkTheme.isThemeOverride();
        updateImage(imageOnly);
        updateText();
        addClickLister();
        // With report-on-show off, the impression is reported at bind time; otherwise onReportShow
        // sends it when the card is shown.
        if (!DeviceInfo.isReportOnShow()) {
            reportPv();
        }
    }

    @Override
    public void updateViewForSizeChanged() {
        // The image container height is derived from the ad width, so it is recomputed whenever
        // the size changes.
        super.updateViewForSizeChanged();
        boolean imageOnly = AdSdkTheme.isThemeOverride();
        updateImage(imageOnly);
    }

    @Override
    public void onReportShow() {
        if (DeviceInfo.isReportOnShow()) {
            reportPv();
        }
    }

    /**
     * The remote impression is sent only when mTemplate.onBind(this) returns true, while the local
     * report is written on every call with a non-null template.
     */
    private void reportPv() {
        if (mTemplate != null) {
            if (mTemplate.onBind(this)) {
                AdLog.printError(TAG, "report pv");
                AdReporter.reportPv(mTemplate);
            }
            AdReporter.reportPvLocal(mTemplate);
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
        if (mBottomView != null) {
            mBottomView.updateTheme();
        }
        // Only updateThemeColor runs here, not updateText, so the orange fill set for download
        // states 9 to 12 is replaced by the default drawables until the next updateText call.
        colorBottomThemeChanged();
    }

    @Override
    public void onImageEnableChange(boolean imageEnable) {
        // The flag is passed unchanged as imageOnly, so true here also loads null into the images.
        updateImage(imageEnable);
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
        // Direct templates get no touch or click listeners, and the ignore button's visibility is
        // left as it was; mTemplate must already be set.
        if (!mTemplate.isDirect()) {
            setOnTouchListener(new View3030TouchListener(this));
            setOnClickListener(new View3030ClickListener(this));
            if (mIgnoreBtn != null) {
                mIgnoreBtn.setVisibility(View.VISIBLE);
                mIgnoreBtn.setOnClickListener(new View3030IgnoreClickListener(this));
            }
        }
    }

    private void updateImage(boolean imageOnly) {
        String largeImageUrl = null;
        String fromIconUrl = null;
        if (mLargeImage != null) {
            // Only the first image URL is used; with no URLs nothing is loaded, but the container
            // height below is still set.
            if (mTemplate.adData != null && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
                largeImageUrl = mTemplate.adData.getImageUrls()[0];
                ImageLoader.getInstance().displayImage(imageOnly ? null : largeImageUrl, mLargeImage, ImageOptions2.getLargeImageOptions(getContext()));
            }
            // The height comes from the ad width through toScaledHeight and is written into the
            // parent's existing LayoutParams in place, without calling setLayoutParams.
            int w = AdLayoutUtils.getAdWidth(getContext(), getTemplate());
            int h = AdLayoutUtils.toScaledHeight(w);
            ((View) mLargeImage.getParent()).getLayoutParams().height = h;
        }
        if (mFromIcon != null && mFromIcon.getVisibility() == View.VISIBLE) {
            // The template label is used as the icon URL; an empty label, like imageOnly, loads
            // null.
            fromIconUrl = mTemplate.getLabel();
            AdLog.printError(TAG, "fromIconUrl: " + fromIconUrl);
            ImageLoader.getInstance().displayImage(imageOnly || TextUtils.isEmpty(fromIconUrl) ? null : fromIconUrl, mFromIcon,
                    ImageOptions2.getIconOptions(getContext()));
        }
        updateAdIcon(imageOnly);
    }

    public final void updateText() {
        // Title and description are replaced only when the ad data has non-null values, so a
        // missing field keeps the previous text.
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }
        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDesc() != null) {
            mDesc.setText(mTemplate.adData.getDesc());
        }
        // The label switch is skipped while the button reports isBusy(); download states not
        // listed leave the button text and progress unchanged.
        if (mAppProgress != null && mTemplate.isDownloadable() && !mAppProgress.isBusy()) {
            switch (mTemplate.downloadState) {
                // States 1, 5, 6 and 7 all show the download label with zero progress.
                case 1:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
                    break;
                case 2:
                    mAppProgress.setTextAndProgress("0%", 0);
                    break;
                case 3:
                    // A progress above 100 shows "0%" but still passes the raw value on: progress
                    // 45 gives "45%" and 45, while 150 gives "0%" and 150.
                    String established = mTemplate.progress > 100 ? "0%" : (mTemplate.progress + "%");
                    mAppProgress.setTextAndProgress(established, mTemplate.progress);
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
                case 9:
                    // States 9 to 12 also swap in the orange fill drawable and colour 7 text,
                    // which stay until updateThemeColor rebuilds the drawables.
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
                    Drawable buttonDrawable2 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0f), 0, Color
                            .parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(buttonDrawable2);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.progress);
                    Drawable buttonDrawable3 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0f), 0, Color
                            .parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(buttonDrawable3);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
                    Drawable buttonDrawable4 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0f), 0, Color
                            .parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(buttonDrawable4);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_open), mTemplate.progress);
                    Drawable buttonDrawable5 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0f), 0, Color
                            .parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(buttonDrawable5);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
            }
        }
        // This runs even when the switch was skipped, and reads mAppProgress without the null
        // check used above.
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    @Override
    public void updateThemeColor() {
        // The skin theme from AdSdkTheme is mapped to a style, and special scenes force the blue
        // theme instead.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }
        //type
        int fontColorSourceLevel = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        // Each colour below is first set to a default and then replaced only when the theme helper
        // returns a non-zero colour, so 0 means the theme supplies none.
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));//默认
        if (fontColorSourceLevel != 0) {
            mType.setTextColor(fontColorSourceLevel);
        }
        //progress
        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        // Background and progress drawables are rebuilt on every call, both from colour 4 with 4
        // dp corners, and then rebuilt again from the theme colour when one exists.
        Drawable buttonDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0f), getResources
                (). getColor(ColorRes4.common_font_color_4), 0, false);
        mAppProgress.setBackgroundDrawable(buttonDrawable);
        Drawable buttonDrawable1 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0f), getResources
                ().getColor(ColorRes4.common_font_color_4), Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(buttonDrawable1);
        mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 12.0f));
        //换肤
        if (fontColorSourceLevel != 0) {
            mAppProgress.setTextColor(fontColorSourceLevel);
            Drawable buttonDrawable2 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0f), fontColorSourceLevel,
                    0, false);
            mAppProgress.setBackgroundDrawable(buttonDrawable2);
            Drawable buttonDrawable3 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0f), fontColorSourceLevel,
                    Color.
                            parseColor("#14000000"), true);
            mAppProgress.setProgressDrawable(buttonDrawable3);
        }
        //app name
        int fontColorHasRead = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        mAppName.setTextColor(Color.parseColor("#878787"));//默认
        if (fontColorHasRead != 0) {
            mAppName.setTextColor(fontColorHasRead);
        }

        //desc
        switch (mTemplate.rank) {
            case 0:
                int fontColor = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#2c2c2c"));//默认
                if (fontColor != 0) {
                    mDesc.setTextColor(fontColor);
                }
                break;
            case 1:
                int fontColorHasRead1 = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#878787"));//默认
                if (fontColorHasRead1 != 0) {
                    mDesc.setTextColor(fontColorHasRead1);
                }
                break;
        }
        //title
        int fontColorHasRead1 = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (fontColorHasRead1 != 0) {
            mTitle.setTextColor(fontColorHasRead1);
        }
        // Scenes 14, 15 and 16 get alpha 0.46 under theme 3 and 1.0 otherwise; other scenes' alpha
        // is not touched here.
        int sceneId = mTemplate.adParam.scene;
        if (sceneId == 14 || sceneId == 15 || sceneId == 16) {
            if (AdSdkTheme.getTheme() == 3) {
                setAlpha(0.46f);
            } else {
                setAlpha(1.0f);
            }
        }
    }

    @Override
    public void updateTextInUi() {
        // The shared Handler runs on the main looper, so this may be called from any thread.
        mHandler.post(new View3030TextUpdater(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

    @Override
    public List<View> getClickViews() {
        // A new list is built on each call, holding only the card itself.
        final List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        return clickViews;
    }

    @Override
    public List<View> getCreativeViews() {
        final List<View> clickViews = new ArrayList<>();
        // The creative view list holds only the progress button.
        clickViews.add(mAppProgress);
        return clickViews;
    }

    @Override
    public View getDislikeView() {
        return mIgnoreBtn;
    }
}
