/*
 * Shows a downloadable app ad as a card with a title, a description, a type label, up to three
 * images, a text progress button and an ignore button, built on AdContainerBase. doInitView
 * inflates the layout into this view and caches the child views. doUpdateView binds a template,
 * chooses which of the title, progress button and bottom views are shown, and then, on the main
 * thread only, runs updateThemeColor, updateImage, updateText and addClickLister in that order. A
 * page view is reported during the bind, or later from onReportShow, depending on
 * DeviceInfo.isReportOnShow. Theme, image-switch and size callbacks re-run the colour or image
 * step against the bound mTemplate. updateTextInUi queues a text refresh on the shared main-looper
 * handler.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
import unnamed.DeviceInfo;
import unnamed.DensityUtil2;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ThemeColorUtils;
import unnamed.View3032ClickListener;
import unnamed.View3032IgnoreClickListener;
import unnamed.View3032TouchListener;
import unnamed.ContainerView3032TextRefresher;
import unnamed.ViewResourceIds;

public class ContainerView3032 extends AdContainerBase {
    private static final String TAG = "ContainerView3032";
    public Point mUpPoint;
    public Point mDownPoint;
    /**
     * Template currently bound. doUpdateView ignores a call that passes this same object again.
     * The update methods read ad data, download state, rank and scene from it without a null
     * check, so they need a successful bind first.
     */
    public AdTemplateBase mTemplate;
    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private TextView mTitle;
    private TextView mType;
    private TextView mDesc;
    /**
     * updateImage fills one slot per image URL; URLs past the third are not shown.
     */
    private ImageView mImages[] = new ImageView[3];
    /**
     * Returned by getDislikeView. addClickLister makes it visible and gives it a listener only for
     * templates that are not direct.
     */
    public View mIgnoreBtn;
    private TextProgressBar mAppProgress;
    private ImageView mAdIcon;

    private Point mProgressUpPoint;
    private Point mProgressDownPoint;

    public ContainerView3032(Context context, AdTemplateBase info) {
        super(context, info);
    }

    public ContainerView3032(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3032(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        if (AdLog.DEBUG) AdLog.debug(TAG, "doinit....", this);
        inflate(getContext(), LayoutIds.adsdk_container_view_3032, this);
        mTitle = (TextView) findViewById(ViewResourceIds.title_3032);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_3032);
        mType = (TextView) findViewById(ViewResourceIds.type_3032);
        mIgnoreBtn = findViewById(ViewResourceIds.ignore_3032);
        mImages[0] = (ImageView) findViewById(ViewResourceIds.image_3032_1);
        mImages[1] = (ImageView) findViewById(ViewResourceIds.image_3032_2);
        mImages[2] = (ImageView) findViewById(ViewResourceIds.image_3032_3);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress_3032);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // Rejects a null template, a rebind of the template already held, and a template that is
        // not downloadable. In each case visibility and the old binding stay as they were, and no
        // page view is reported.
        if (template == null || mTemplate == template || !template.isDownloadable()) {
            AdLog.printDebug(TAG, "doUpdateView NOT VALID");
            return;
        }
        setVisibility(VISIBLE);
        this.mTemplate = template;
        // The title is reset to visible on every bind, because the branches below may hide it and
        // a previous bind may have left it hidden.
        mTitle.setVisibility(View.VISIBLE);
        // A clickable template narrows the title to 6 ems and hides the bottom view. Otherwise the
        // bottom view is shown, the title is hidden when changeBottomViewVisible(true) returns
        // true, the progress button is hidden and the title may take 10 ems.
        if (mTemplate.canClick()) {
            mTitle.setMaxEms(6);
            changeBottomViewVisible(false);
        } else {
            if (changeBottomViewVisible(true)) {
                mTitle.setVisibility(GONE);
            }
            mAppProgress.setVisibility(View.GONE);
            mTitle.setMaxEms(10);
        }

        // The colour bottom wins over the choice above: when shown, it hides the progress button
        // and title even for a clickable template. Otherwise a clickable template shows the
        // progress button and takes its status source from the style item.
        if (showColorBottom(this, mTemplate)) {
            mAppProgress.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        } else {
            if (mTemplate.canClick()) {
                mAppProgress.setVisibility(View.VISIBLE);
                mAppProgress.setStatusSource(getAdStyleItem());
            }
        }

        // Throws if called off the main thread. By this point the view is already visible and
        // mTemplate already assigned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        // updateThemeColor must run before updateText. For download states 9 to 12, updateText
        // replaces the progress drawable and text colour that the theme step set; swapping the
        // order would let the theme colours overwrite them.
        updateThemeColor();
        updateImage(AdSdkTheme.isThemeOverride());
        updateText();
        addClickLister();

        // When reporting on show is off, the page view is reported here at bind time; otherwise
        // onReportShow does it.
        if (!DeviceInfo.isReportOnShow()) {
            reportPv();
        }
    }

    @Override
    public void updateViewForSizeChanged() {
        // Images are reloaded because their height is derived from the ad width, which depends on
        // the new size.
        super.updateViewForSizeChanged();
        updateImage(AdSdkTheme.isThemeOverride());
    }

    @Override
    public void onReportShow() {
        if (DeviceInfo.isReportOnShow()) {
            reportPv();
        }
    }

    /**
     * onBind decides only the remote report. The local report is sent on every call that has a
     * bound template, whether onBind returns true or false.
     */
    private void reportPv() {
        if (mTemplate != null) {
            if (mTemplate.onBind(this)) {
                if (AdLog.DEBUG) AdLog.printError(TAG, "report pv");
                AdReporter.reportPv(mTemplate);
            }
            AdReporter.reportPvLocal(mTemplate);
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
        colorBottomThemeChanged();
        if (mBottomView != null) {
            mBottomView.onThemeChanged();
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
        if (mTemplate.isDirect()) {
            return;
        }

        this.setOnTouchListener(new View3032TouchListener(this));
        this.setOnClickListener(new View3032ClickListener(this));
        if (mIgnoreBtn != null) {
            mIgnoreBtn.setVisibility(View.VISIBLE);
            mIgnoreBtn.setOnClickListener(new View3032IgnoreClickListener(this));
        }
    }

    /**
     * Returns before updateAdIcon when adData is null. A null or empty URL array skips the loop
     * but still refreshes the ad icon. Only the first min(urls, 3) slots are touched: with 2 URLs,
     * slots 0 and 1 load and slot 2 keeps what it had.
     */
    private void updateImage(boolean isTheme) {
        if (mTemplate.adData == null) {
            return;
        }
        String[] imgs = mTemplate.adData.getImageUrls();
        if (imgs != null && imgs.length > 0) {
            Context ctx = getContext();
            int w = AdLayoutUtils.getAdWidth(ctx, mTemplate);
            // Every slot gets the same height, derived from the ad width by
            // AdLayoutUtils.toScaledHeight. The height is written into each slot's existing
            // LayoutParams before the image is loaded.
            int h = AdLayoutUtils.toScaledHeight(w);
            for (int i = 0; i < imgs.length && i < mImages.length; i++) {
                mImages[i].getLayoutParams().height = h;
                ImageLoader.getInstance().display(isTheme ? null : imgs[i], mImages[i], ImageOptions2.coverOptions(ctx));
            }
        }
        updateAdIcon(isTheme);
    }

    /**
     * Title and description are overwritten only with non-null values, so a null leaves the
     * previous text. The download-state switch runs only when there is no style item or its style
     * type is 0. updateState and updateColorBottomUI run either way.
     */
    public final void updateText() {
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }
        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDescription() != null) {
            mDesc.setText(mTemplate.adData.getDescription());
        }
        if (mAppProgress != null && mTemplate.isDownloadable()) {
            if (getAdStyleItem() == null || getAdStyleItem().getStyleType() == 0) {
                // States 1, 5, 6 and 7 show the download label at 0, state 2 shows 0%, 3 shows the
                // percentage, 4 shows resume and keeps the progress, and 8 shows install at 0.
                // States 9 to 12 also swap the progress drawable and text colour. Any other state
                // leaves the text unchanged.
                switch (mTemplate.downloadState) {
                    case 1:
                        mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
                        break;
                    case 2:
                        mAppProgress.setTextAndProgress("0%", 0);
                        break;
                    case 3: {
                        // Progress 45 gives "45%" with the bar at 45. Progress 130 shows "0%", but
                        // the bar still receives 130.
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
                        mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
                        // States 9 to 12 build the same drawable and colour. It stays on the
                        // progress button until updateThemeColor runs again, so a later state such
                        // as 3 keeps this look until a theme refresh.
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
        }
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    @Override
    public void updateThemeColor() {
        // The scene theme comes from the global theme id, and special scenes force the blue theme.
        // For every colour lookup below, 0 means "no theme colour": each widget first gets a
        // default colour, which is replaced only by a non-zero value.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);

        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }

        int colorValue = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        if (colorValue != 0) {
            mType.setTextColor(colorValue);
        }


        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        // The background and progress drawables start in common_font_color_4. When the theme
        // colour is non-zero, both are rebuilt in that colour with the same other arguments.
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

        // Only ranks 0 and 1 recolour the description. Any other rank leaves whatever colour it
        // had before.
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
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (colorValue != 0) {
            mTitle.setTextColor(colorValue);
        }

        // Only scenes 14, 15 and 16 change alpha: 0.46 when the global theme id is 3, otherwise
        // 1.0. This reads AdSdkTheme.getTheme() rather than sceneTheme, so the blue-theme override
        // above does not affect it. Other scenes keep their current alpha.
        int style = mTemplate.adParam.scene;
        if (style == 14 || style == 15 || style == 16) {
            if (AdSdkTheme.getTheme() == 3) {
                setAlpha(0.46f);
            } else {
                setAlpha(1.0f);
            }
        }

    }

    @Override
    public void updateTextInUi() {
        // Can be called from any thread. The refresher runs later on the main looper and sees the
        // template state at that time, not at the moment of the call.
        mHandler.post(new ContainerView3032TextRefresher(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

    @Override
    public List<View> getClickViews() {
        List<View> views = new ArrayList<View>();
        views.add(this);

        return views;
    }

    @Override
    public List<View> getCreativeViews() {
        List<View> views = new ArrayList<View>();
        views.add(mAppProgress);

        return views;
    }

    @Override
    public View getDislikeView() {
        return mIgnoreBtn;
    }
}
