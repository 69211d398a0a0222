/*
 * Renders a downloadable-app ad card: it inflates a fixed layout and fills it from an ad template
 * with a title, description, large image, source icon and a download progress button. It also
 * attaches touch and click listeners. doInitView looks up the child views. doUpdateView then binds
 * a new downloadable template on the main thread, applying visibility, theme colors, text, images
 * and listeners in that order. updateText maps the template's download state to the button label
 * and progress, and updateTextInUi runs that refresh later on the main looper. Theme and
 * image-setting callbacks recolor the card or reload its images for the bound template.
 */
package com.qihoo360.newssdkad.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo.sdk.view.XImageView;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes4;
import unnamed.ViewResourceIds;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.AdReporter;
import unnamed.AdLog;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ImageOptions2;
import unnamed.DrawableUtils2;
import unnamed.DensityUtil2;
import unnamed.ContainerView3036TouchListener;
import unnamed.ContainerView3036ClickListener;
import unnamed.ContainerView3036ActionClickListener;
import unnamed.ContainerView3036SecondClickListener;
import unnamed.ContainerView3036TextRefresher;
import unnamed.AdLayoutUtils;
import unnamed.ThemeColorUtils;
import unnamed.ImageLoader;

public
class ContainerView3036 extends AdContainerBase {
    public static final String TAG = ContainerView3036.class.getSimpleName();
    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The bound template; updateText, updateImage, updateThemeColor and addClickLister read it
     * without a null check, so they rely on doUpdateView having set it first.
     */
    public AdTemplateBase mTemplate;
    public Point mDownPoint;
    public Point mUpPoint;
    private TextProgressBar mAppProgress;
    private TextView mTitle;
    private TextView mDesc;
    private TextView mAppName;
    private ImageView mLargeImage;
    private TextView mType;
    private XImageView mIgnoreBtn;
    private ImageView mFromIcon;
    private ImageView mAdIcon;
    private Point mProgressDownPoint;
    private Point mProgressUpPoint;

    public ContainerView3036(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3036(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerView3036(Context context, AdTemplateBase ad) {
        super(context, ad);
    }

    @Override
    public void doInitView(AdTemplateBase ad) {
        if (AdLog.enabled) {
            AdLog.debug(TAG, "doinit....", this);
        }
        // Attaches the layout to this view, so the findViewById lookups below must come after it.
        inflate(getContext(), LayoutIds.adsdk_container_view_3036, this);
        mTitle = (TextView) findViewById(ViewResourceIds.title_3036);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_3036);
        mLargeImage = (ImageView) findViewById(ViewResourceIds.large_image_3036);
        mType = (TextView) findViewById(ViewResourceIds.type_3036);
        mIgnoreBtn = (XImageView) findViewById(ViewResourceIds.ignore_3036);
        mAppName = (TextView) findViewById(ViewResourceIds.appname_3036);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress_3036);
        mFromIcon = (ImageView) findViewById(ViewResourceIds.fromicon_3036);
        mAdIcon=(ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase ad) {
        // Null, non-downloadable, or the very same template instance only logs an error, so
        // passing the current template again does not refresh the card.
        if (ad != null && mTemplate != ad && ad.isDownloadable()) {
            setVisibility(VISIBLE);
            mTemplate = ad;

            // A valid template shows the type label and hides the source icon; otherwise the
            // reverse. updateImage loads the source icon only when it is visible, so this must be
            // decided first.
            if (mTemplate.isValid()) {
                mType.setVisibility(View.VISIBLE);
                mFromIcon.setVisibility(View.GONE);
            } else {
                mType.setVisibility(View.GONE);
                mFromIcon.setVisibility(View.VISIBLE);
            }
            // The app name is hidden in every path here, and the title is shown unless the colored
            // bottom replaces it.
            mAppName.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            // When showColorBottom reports true, the progress button and title are both hidden and
            // the canClick branch is skipped.
            if (showColorBottom(this, mTemplate)) {
                mAppProgress.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
            } else {
                // A clickable template shows the progress button and narrows the title to 6 ems to
                // leave room beside it; otherwise the title may use 16 ems.
                if (mTemplate.canClick()) {
                    mAppProgress.setVisibility(View.VISIBLE);
                    mTitle.setMaxEms(6);
                    mAppProgress.setStatusSource(getAdStyleItem());
                } else {
                    mAppProgress.setVisibility(View.GONE);
                    mTitle.setMaxEms(16);
                }

            }
            // The check comes after the visibility and width calls above, so those have already
            // run when it throws on another thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("must called in Main thread");
            }

            // Theme colors must be set before text: for states 9 to 12, updateText replaces the
            // progress drawable and text color chosen here, and the reverse order would overwrite
            // those state colors.
            updateThemeColor();
            updateText();

            // With a theme override, updateImage passes null instead of the ad's URLs to the image
            // loader.
            updateImage(AdSdkTheme.isThemeOverride());
            addClickLister();

        } else {
            AdLog.printError(TAG, "doUpdateView NOT VALID");
        }
    }

    @Override
    public void updateViewForSizeChanged() {
        // A size change means the image container's height, which is derived from the ad width,
        // must be recomputed, so the images are bound again.
        super.updateViewForSizeChanged();
        updateImage(AdSdkTheme.isThemeOverride());
    }

    @Override
    public void onReportShow() {
        pv();
    }


    private void pv() {
        // Reporting depends on onBind(this) returning true, so repeated show callbacks report a
        // view only when the template allows it.
        if (mTemplate != null && mTemplate.onBind(this)) {
            AdLog.printError(TAG, "report pv");
            AdReporter.reportPv(mTemplate);
        }
    }

    @Override
    public void onThemeChanged() {
        // The colored bottom is updated before the rest of the card is recolored.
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
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void addClickLister() {
        // Direct templates get no listeners here, and the ignore button keeps whatever visibility
        // the layout gave it.
        if (!mTemplate.isDirect()) {
            setOnTouchListener(new ContainerView3036TouchListener(this));
            setOnClickListener(new ContainerView3036ClickListener(this));
            if (mIgnoreBtn != null) {
                mIgnoreBtn.setVisibility(View.VISIBLE);
                // The ignore button takes two listeners, both built around this container.
                mIgnoreBtn.setClickListeners(new ContainerView3036ActionClickListener(this),
                        new ContainerView3036SecondClickListener(this));
            }
        }
    }

    private void updateImage(boolean showThemeNormal) {
        if (mLargeImage != null) {
            // Only the first image URL is used; a missing or empty URL array skips both the image
            // load and the height adjustment.
            if (mTemplate.adData != null && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
                ImageLoader.getInstance().displayImage(
                        showThemeNormal ? null : mTemplate.adData.getImageUrls()[0],
                        mLargeImage,
                        ImageOptions2.getLargeImageOptions(getContext()));
                // The parent's height is derived from the ad width through toScaledHeight, and its
                // existing layout params are changed in place.
                if (mLargeImage.getParent() != null && ((View) mLargeImage.getParent()).getLayoutParams() != null) {
                    int iconWidth = AdLayoutUtils.getAdWidth(getContext(), getTemplate());
                    int iconHeight = AdLayoutUtils.toScaledHeight(iconWidth);
                    ((View) mLargeImage.getParent()).getLayoutParams().height = iconHeight;
                }
            }
        }
        // Loads the source icon only while it is visible, which doUpdateView sets for invalid
        // templates. The template label serves as the URL, and an empty label becomes null.
        if (mFromIcon != null && mFromIcon.getVisibility() == View.VISIBLE) {
            String fromIconUrl = mTemplate.getLabel();
            AdLog.printError(TAG, "fromIconUrl: " + fromIconUrl);
            ImageLoader.getInstance().displayImage(
                    showThemeNormal || TextUtils.isEmpty(fromIconUrl) ? null : fromIconUrl,
                    mFromIcon,
                    ImageOptions2.getIconOptions(getContext()));
        }
        updateAdIcon(showThemeNormal);
    }

    /**
     * Refreshes the title, description and download button from the bound template. A null title
     * or description leaves the previous text in place.
     */
    public final void updateText() {
        if (mTitle != null) {
            if (mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
                mTitle.setText(mTemplate.adData.getTitle());
            }
        }
        if (mDesc != null) {
            if (mTemplate.adData != null && mTemplate.adData.getDesc() != null) {
                mDesc.setText(mTemplate.adData.getDesc());
            }
        }

        if (mType != null) {
            if (mType.getVisibility() == VISIBLE) {
                // Uses 3 dp of horizontal padding and minus 0.5 dp of vertical padding, each
                // converted to pixels by dip2px, so the label sits tighter vertically.
                mType.setPadding(DensityUtil2.dip2px(getContext(), 3f), -DensityUtil2.dip2px(getContext(), 0.5f), DensityUtil2
                                .dip2px(getContext(), 3f),
                        -DensityUtil2.dip2px(getContext(), 0.5f));
            }
        }
        // The label is left alone while the button reports busy, but updateState below still runs
        // with the raw state and progress.
        if (mAppProgress != null && mTemplate.isDownloadable() && !mAppProgress.isBusy()) {
            // States 1, 5, 6 and 7 show the download label, 2 and 3 the downloading label, 4
            // pause, and 8 install, all at zero progress. States 9 to 12 use the template's
            // progress. Any other value leaves the label unchanged.
            switch (mTemplate.downloadState) {
                case 1:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    break;
                case 2:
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
                    // From state 9 on, the progress drawable and text color set by
                    // updateThemeColor are replaced with a fixed fill, and they stay that way
                    // until updateThemeColor runs again.
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install), mTemplate.progress);
                    Drawable progressDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4f), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.progress);
                    Drawable progressDrawable2 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4f), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable2);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install), mTemplate.progress);
                    Drawable progressDrawable3 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4f), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable3);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_open), mTemplate.progress);
                    Drawable progressDrawable4 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4f), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable4);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
            }
        }
        // Passes the state and progress to the button whatever the switch did, so the button can
        // track state values the switch ignores.
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    @Override
    public void updateThemeColor() {
        // Any theme id other than 3 collapses to 0, so only two scene styles are used; for
        // example, id 1 is treated as 0.
        sceneThemeId = AdSdkTheme.getTheme();
        if (sceneThemeId != 3) {
            sceneThemeId = 0;
        }

        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);

        // Each color lookup follows the same rule: a default is applied first, and a nonzero
        // themed color replaces it, so 0 means the theme gives no color.
        int color = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        if(color!=0){
            mType.setTextColor(color);
        }


        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        // The background and progress drawables share a 4 dp radius and a default border color.
        // When the themed color is nonzero, the block below rebuilds both with that color.
        Drawable bgDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4f), getResources().getColor(ColorRes4.common_font_color_4), 0, false);
        mAppProgress.setBackgroundDrawable(bgDrawable);
        Drawable progressDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4f), getResources().getColor(ColorRes4.common_font_color_4), Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(progressDrawable);
        // Sets the button text size from 12 dp converted to pixels.
        mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 12f));


        if(color!=0){
            mAppProgress.setTextColor(color);
            bgDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4f), color, 0, false);
            mAppProgress.setBackgroundDrawable(bgDrawable);
            progressDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4f), color, Color.parseColor("#14000000"), true);
            mAppProgress.setProgressDrawable(progressDrawable);
        }

        color = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        mAppName.setTextColor(Color.parseColor("#878787"));
        if(color!=0){
            mAppName.setTextColor(color);
        }
        // Rank 0 gives the description the normal font color and rank 1 the already-read color;
        // any other rank leaves its current color.
        switch (mTemplate.rank) {
            case 0:
                color = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                if(color!=0){
                    mDesc.setTextColor(color);
                }
                break;
            case 1:
                color = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#878787"));

                if(color!=0) {
                    mDesc.setTextColor(color);
                }
                break;
        }
        color = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#878787"));
        if(color!=0) {
            mTitle.setTextColor(color);
        }
        // Theme 3 dims the whole card to 46% opacity, and every other theme restores it to full
        // opacity.
        if(AdSdkTheme.getTheme()==3){
            setAlpha(0.46f);
        }else{
            setAlpha(1.0f);
        }
    }

    @Override
    public void updateTextInUi() {
        // Posting to the shared main-looper handler lets callers on any thread request a text
        // refresh. The refresh runs later, not before this returns.
        mHandler.post(new ContainerView3036TextRefresher(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

    @Override
    public List<View> getClickViews() {
        // The whole card and the ignore button are reported as clickable views.
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(this);
        clickViews.add(mIgnoreBtn);
        return clickViews;
    }

    @Override
    public List<View> getCreativeViews() {
        // Only the progress button is reported as a creative view.
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(mAppProgress);
        return clickViews;
    }

    @Override
    public View getDislikeView() {
        return mIgnoreBtn;
    }
}
