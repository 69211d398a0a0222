/*
 * Shows one downloadable ad as a card with one large image, a title, a description, a type label
 * or source icon, and a progress button for download, install and open. doInitView inflates the
 * layout and looks up the child views. doUpdateView then binds a template on the main thread. The
 * bound template in mTemplate is the shared state: updateThemeColor, updateText and updateImage
 * all read it, so they run only after it is set. The theme, image-toggle and size-change callbacks
 * each re-run one of those steps, and only once a template is bound. updateTextInUi lets any
 * thread ask for a text refresh by posting a refresher to a main-looper handler.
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
import com.qihoo.sdk.view.XImageView;
import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ColorRes4;
import unnamed.ContainerView3037ActionClickListener;
import unnamed.ContainerView3037ClickListener;
import unnamed.ContainerView3037FromIconListener;
import unnamed.ContainerView3037SecondClickListener;
import unnamed.ContainerView3037TextRefresher;
import unnamed.ContainerView3037TouchListener;
import unnamed.DensityUtil2;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ThemeColorUtils;
import unnamed.ViewResourceIds;

public class ContainerView3037 extends AdContainerBase {

    public static final String TAG = ContainerView3037.class.getSimpleName();
    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    protected ViewGroup mRoot;
    protected ImageView mLargeImage;
    protected TextView mType;
    protected TextView mTitle;
    protected ImageView mFromIcon;
    protected TextView mDesc;
    protected TextProgressBar mAppProgress;
    protected XImageView mIngoreBtn;
    private Point mProgressUpPoint;
    private Point mProgressDownPoint;
    public Point mDownPoint;
    public Point mUpPoint;
    /**
     * Null until doUpdateView accepts a template, and every callback checks it before redrawing.
     * doUpdateView compares it by reference, so rebinding the same instance is ignored, while a
     * different object holding equal data is bound again.
     */
    public AdTemplateBase mTemplate;
    private ImageView mAdIcom;

    public ContainerView3037(Context context, AdTemplateBase templateBase) {
        super(context, templateBase);
    }

    public ContainerView3037(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3037(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInitView(AdTemplateBase item) {
        // Inflating with this view as the root adds the layout's views as its children, so the
        // findViewById lookups below can find them. doUpdateView and the update methods
        // dereference these views without null checks.
        inflate(getContext(), LayoutIds.adsdk_container_view_3037, this);
        // The root is cast to LinearLayout but kept as a ViewGroup; updateImage uses its left
        // padding to work out the image width.
        mRoot = (LinearLayout) findViewById(ViewResourceIds.root_3037);
        mTitle = (TextView) findViewById(ViewResourceIds.title_3037);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_3037);

        mLargeImage = (ImageView) findViewById(ViewResourceIds.image_3037);
        mType = (TextView) findViewById(ViewResourceIds.type_3037);
        mIngoreBtn = (XImageView) findViewById(ViewResourceIds.ignore_3037);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress_3037);
        mFromIcon = (ImageView) findViewById(ViewResourceIds.fromicon_3037);
        mAdIcom = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase item) {
        // Rejects null, the instance already bound, and any template whose isDownloadable returns
        // false. Each of these cases only logs and leaves the current content and mTemplate
        // unchanged.
        if ((item == null) || (mTemplate == item) || !item.isDownloadable()) {
            AdLog.printError(TAG, "doUpdateView NOT VALID");
            return;
        }

        // Everything below updates views, so off the main thread this throws before the view is
        // shown or the template is stored.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("must called in Main thread");
        }
        setVisibility(View.VISIBLE);
        mTemplate = item;

        //check from icon
        if (mTemplate.isValid()) {
            mType.setVisibility(View.VISIBLE);
            mFromIcon.setVisibility(View.GONE);
        } else {
            mType.setVisibility(View.GONE);
            mFromIcon.setVisibility(View.VISIBLE);
        }

        mTitle.setVisibility(View.VISIBLE);
        // The title is made visible first, so the colour-bottom branch is the only case that hides
        // it; in that case the progress button is hidden as well.
        if (showColorBottom(this, item)) {
            mAppProgress.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);

        } else {
            // A clickable template shows the progress button with a "download" label at 0 and
            // narrows the title to 8 ems to leave room for the button; otherwise the title may
            // take 18 ems. updateText below may replace this label to match downloadState.
            if (item.canClick()) {
                mAppProgress.setVisibility(View.VISIBLE);
                mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                mTitle.setMaxEms(8);
                mAppProgress.setStatusSource(getAdStyleItem());
            } else {
                mAppProgress.setVisibility(View.GONE);
                mTitle.setMaxEms(18);
            }
        }

        // updateThemeColor reads mTemplate.rank, updateText reads downloadState and progress, and
        // updateImage depends on the visibility chosen above, so mTemplate and the visibilities
        // must be set before these calls. addClickLister comes last and replaces any listeners set
        // by an earlier bind.
        updateThemeColor();
        updateText();
        updateImage(AdSdkTheme.isThemeOverride());
        addClickLister();
    }

    @Override
    public void updateViewForSizeChanged() {
        super.updateViewForSizeChanged();
        // Recomputes the image container height from the screen width, once a template is bound.
        if (mTemplate != null) {
            updateImage(AdSdkTheme.isThemeOverride());
        }
    }

    @Override
    public void onReportShow() {
        pv();
    }

    private void pv() {
        // A page view is reported only when the template's onBind returns true for this view, so
        // onBind decides whether a repeated show is reported again.
        if (mTemplate != null && mTemplate.onBind(this)) {
            AdLog.printError(TAG, "report pv");
            AdReporter.reportPv(mTemplate);
        }
    }

    @Override
    public void onThemeChanged() {
        // The colour-bottom theme update runs even with no template. updateThemeColor is guarded
        // because it reads mTemplate.rank.
        colorBottomThemeChanged();
        if (mTemplate != null) {
            updateThemeColor();
        }
    }

    @Override
    public void onImageEnableChange(boolean imageEnable) {
        if (mTemplate != null) {
            updateImage(imageEnable);
        }
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public boolean bigAdView() {
        // Always true for this container, whereas ContainerView3038 returns false.
        return true;
    }

    @Override
    public void addClickLister() {
        // Each bind installs new touch and click listeners built around this view; the setters
        // replace the previous ones, so repeated binds do not stack them.
        setOnTouchListener(new ContainerView3037TouchListener(this));
        setOnClickListener(new ContainerView3037ClickListener(this));

        if (mIngoreBtn != null) {
            mIngoreBtn.setVisibility(View.VISIBLE);
            mIngoreBtn.setClickListeners(new ContainerView3037ActionClickListener(this), new ContainerView3037SecondClickListener(this));
        }
    }

    /**
     * Sizes the image container from the screen width while keeping the ad image's aspect ratio,
     * then loads the first image URL, the source icon when it is visible, and the ad icon. When
     * imageEnable is true, each load gets null in place of its URL.
     */
    private void updateImage(boolean imageEnable) {
        if (mLargeImage != null && mTemplate.adData != null) {
            int imageSize[] = mTemplate.adData.getImageSize();
            if (imageSize != null) {
                int adImageWidth = imageSize[0];
                int adImageHeight = imageSize[1];

                int adImageH;
                int parentW = DensityUtil2.getScreenWidth(getContext());
                int adImageW = parentW - mRoot.getPaddingLeft() * 2;
                // The width is the screen width minus the root's left padding counted twice, and
                // the height keeps the image's ratio, rounded by adding 0.5 before the int cast.
                // For example, a screen 1080 wide with padding 30 gives a width of 1020; for a
                // 690x388 image, 1020*388/690 = 573.57, and adding 0.5 gives 574.
                adImageH = (int) ((float) (adImageW * adImageHeight) / adImageWidth + 0.5);
                if (AdLog.enabled) {
                    AdLog.printError(TAG, "parentW=" + parentW + ",adImageW=" + adImageW + ",adImageH=" + adImageH);
                }
                ((ViewGroup) mLargeImage.getParent()).getLayoutParams().height = adImageH;
            }

            if (mTemplate.adData != null && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
                // Only the first of the ad's image URLs is shown.
                ImageLoader.getInstance().displayImage(imageEnable ? null : mTemplate.adData.getImageUrls()[0], mLargeImage, ImageOptions2.getLargeImageOptions(getContext()));
            }
        }

        if (mFromIcon != null && mFromIcon.getVisibility() == View.VISIBLE) {
            String fromIconUrl = mTemplate.getLabel();
            AdLog.printError(TAG, "fromIconUrl: " + fromIconUrl);
            // An empty or null label also passes a null URL. The listener is given this view and
            // receives the load callbacks.
            ImageLoader.getInstance().displayImage(imageEnable || TextUtils.isEmpty(fromIconUrl) ? null : fromIconUrl, mFromIcon, ImageOptions2.getIconOptions(getContext()), new ContainerView3037FromIconListener(this));
        }

        updateAdIcon(imageEnable);
    }

    public final void updateText() {
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }

        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDescription() != null) {
            mDesc.setText(mTemplate.adData.getDescription());
        }

        // The type label gets 3dp of horizontal padding and -0.5dp of vertical padding, but only
        // while it is visible, that is, when isValid was true.
        if (mType != null && mType.getVisibility() == View.VISIBLE) {
            mType.setPadding(DensityUtil2.dip2px(getContext(), 3), -DensityUtil2.dip2px(getContext(), 0.5f),
                    DensityUtil2.dip2px(getContext(), 3), -DensityUtil2.dip2px(getContext(), 0.5f));
        }

        // The label is left alone while the button reports isBusy. States 9 to 12 also pass the
        // template's progress and switch the button to an amber progress drawable and font colour
        // 7. Any state not listed keeps its current label.
        if (mAppProgress != null && mTemplate.isDownloadable() && !mAppProgress.isBusy()) {
            switch (mTemplate.downloadState) {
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
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install), mTemplate.progress);
                    Drawable progressDrawable9 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable9);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.progress);
                    Drawable progressDrawable10 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable10);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install), mTemplate.progress);
                    Drawable progressDrawable11 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable11);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_open), mTemplate.progress);
                    Drawable progressDrawable12 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable12);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                default:
                    break;
            }
        }
        // This call is outside the guard above, so the button receives the state and progress even
        // while it is busy.
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    @Override
    public void updateThemeColor() {
        // Any theme id other than 3 is folded to 0, so themeStyle is only ever called with 0 or 3;
        // for example, a theme id of 1 becomes 0.
        sceneThemeId = AdSdkTheme.getTheme();
        if (sceneThemeId != 3) {
            sceneThemeId = 0;
        }
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);

        // A result of 0 means the theme gives no ad colour. The defaults (font colour 4) are
        // applied first, and the block below overrides them only when color2 is nonzero.
        int color2 = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        if (color2 != 0) {
            mType.setTextColor(color2);
        }

        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        Drawable backgroundDrawable = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dip2px(getContext(), 4), getResources().getColor(ColorRes4.common_font_color_4), 0, false);
        mAppProgress.setBackgroundDrawable(backgroundDrawable);
        Drawable progressDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                getResources().getColor(ColorRes4.common_font_color_4), Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(progressDrawable);
        mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 12));

        // Theme colour, when present, overrides the default button look
        if (color2 != 0) {
            mAppProgress.setTextColor(color2);

            Drawable progressDrawable2 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                    color2, 0, false);
            mAppProgress.setBackgroundDrawable(progressDrawable2);

            Drawable progressDrawable3 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                    color2, Color.parseColor("#14000000"), true);
            mAppProgress.setProgressDrawable(progressDrawable3);
        }

        int color3;

        // Rank 0 and rank 1 each choose a default description colour, which a nonzero theme font
        // colour replaces. Any other rank leaves the colour from earlier calls unchanged.
        switch (mTemplate.rank) {
            case 0:
                color3 = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                if (color3 != 0) {
                    mDesc.setTextColor(color3);
                }
                break;
            case 1:
                color3 = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#878787"));
                if (color3 != 0) {
                    mDesc.setTextColor(color3);
                }
                break;
            default:
                break;
        }

        int color4 = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (color4 != 0) {
            mTitle.setTextColor(color4);
        }
        // This reads the raw theme again; it gives the same result as sceneThemeId == 3, because
        // only 3 survives the folding above.
        if (AdSdkTheme.getTheme() == 3) {
            setAlpha(0.46f);
        } else {
            setAlpha(1.0f);
        }
    }

    @Override
    public void updateTextInUi() {
        // Returns at once; the refresher, built around this view, runs later on the main thread.
        mHandler.post(new ContainerView3037TextRefresher(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcom;
    }

}
