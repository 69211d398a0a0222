/*
 * Binds a downloadable large-image ad template to a card view and keeps the card in step with the
 * theme and the app's download state. After doInitView inflates one of two layouts and looks up
 * the child views, doUpdateView does the binding: it drops null, unchanged or non-downloadable
 * templates, sets which views are visible, and then, on the main thread, applies theme colors,
 * loads images, fills in text and the progress button, and attaches listeners. mTemplate is the
 * state they share, and updateImage, updateText, updateThemeColor and addClickLister read it
 * without a null check, so a template must be bound before they run. The page view is reported
 * either at once or later from onReportShow, depending on DeviceInfo.reportPvOnShow. Text can also
 * be refreshed from any thread through updateTextInUi, which posts to a static main-looper
 * Handler.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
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

import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ColorRes4;
import unnamed.DensityUtil2;
import unnamed.DeviceInfo;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.AdLog;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ViewResourceIds;
import unnamed.View3031ClickListener;
import unnamed.View3031IgnoreClickListener;
import unnamed.View3031ImageLoadListener;
import unnamed.View3031TextUpdater;
import unnamed.View3031TouchListener;
import unnamed.ThemeColorUtils;

public class ContainerView3031 extends AdContainerBase {

    public static final String TAG = ContainerView3031.class.getSimpleName();

    protected ViewGroup mRoot;
    protected TextView mTitle;
    protected TextView mDesc;
    protected TextView mType;

    protected ImageView mFromIcon;
    protected ImageView mAdIcon;

    public ImageView mLargeImage;
    /**
     * Written only by doUpdateView and stays null until a template passes its guard.
     */
    public AdTemplateBase mTemplate;
    public View mIngoreBtn;
    protected TextProgressBar mAppProgress;

    public Point mDownPoint;
    public Point mUpPoint;
    private Point mProgressDownPoint;
    private Point mProgressUpPoint;

    /**
     * Static and bound to the main looper, so every instance shares it, and posts from any thread
     * run on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mIsDotOpen = false;
    private boolean mIsCanceled = false;

    public ContainerView3031(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3031(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerView3031(Context mContext, AdTemplateBase parent) {
        super(mContext, parent);
    }

    @Override
    public void doInitView(AdTemplateBase mTemplate) {
        if ("cleaner".equals(DeviceInfo.getProductType())) {
            inflate(getContext(), LayoutIds.adsdk_container_view_cleaner_result, this);
        } else {
            inflate(getContext(), LayoutIds.adsdk_container_view_3031, this);
        }
        mRoot = (LinearLayout) findViewById(ViewResourceIds.root_3031);
        mTitle = (TextView) findViewById(ViewResourceIds.title_3031);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_3031);
        mLargeImage = (ImageView) findViewById(ViewResourceIds.image_3031);
        mType = (TextView) findViewById(ViewResourceIds.type_3031);
        mIngoreBtn = findViewById(ViewResourceIds.ignore_3031);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress_3031);
        mFromIcon = (ImageView) findViewById(ViewResourceIds.fromicon_3031);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase data) {
        // The identity check turns rebinding the same template object into a no-op, so the view is
        // not re-reported and listeners are not re-added.
        if (data == null || mTemplate == data || !data.isDownloadable()) {
            AdLog.printDebug(TAG, "doUpdateView NOT VALID");
            return;
        }
        setVisibility(View.VISIBLE);
        mTemplate = data;
        mTitle.setVisibility(View.VISIBLE);

        // A clickable template shows the progress button with the download label at 0 and limits
        // the title to 8 ems to make room. Otherwise the bottom view is shown, the title is hidden
        // if changeBottomViewVisible reports success, and the title may use 10 ems.
        if (mTemplate.canClick()) {
            mAppProgress.setVisibility(View.VISIBLE);
            mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
            mTitle.setMaxEms(8);
            changeBottomViewVisible(false);
        } else {
            if (changeBottomViewVisible(true)) {
                mTitle.setVisibility(View.GONE);
            }
            mAppProgress.setVisibility(View.GONE);
            mTitle.setMaxEms(10);
        }

        // This must run before updateImage, which loads the source icon only when mFromIcon is
        // visible.
        if (mTemplate.isValid()) {
            mType.setVisibility(View.VISIBLE);
            mFromIcon.setVisibility(View.GONE);
        } else {
            mType.setVisibility(View.GONE);
            mFromIcon.setVisibility(View.VISIBLE);
        }

        // A color bottom takes precedence and hides the progress button and title even when the
        // canClick branch above made them visible.
        if (showColorBottom(this, mTemplate)) {
            mAppProgress.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        } else if (mTemplate.canClick()) {
            mAppProgress.setVisibility(View.VISIBLE);
            mAppProgress.setStatusSource(getAdStyleItem());
        }

        // Everything from here on touches views and image loading. Off the main thread this
        // throws, although the visibility changes above have already been applied.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }
        // Colors are set first, then images (theme override acts as no-image mode), then text and
        // download state, and last the listeners.
        updateThemeColor();
        updateImage(AdSdkTheme.isThemeOverride());
        updateText();
        addClickLister();
        // otherwise the pv is reported from onReportShow()
        if (!DeviceInfo.reportPvOnShow()) {
            reportPv();
        }
    }

    @Override
    public void updateViewForSizeChanged() {
        super.updateViewForSizeChanged();
        updateImage(AdSdkTheme.isThemeOverride());
    }

    @Override
    public void onReportShow() {
        if (DeviceInfo.reportPvOnShow()) {
            reportPv();
        }
    }

    private void reportPv() {
        // The remote page view is sent only when onBind returns true. The local record is written
        // on every call that has a template.
        if (mTemplate != null) {
            if (mTemplate.onBind(ContainerView3031.this)) {
                AdLog.printDebug(TAG, "report pv");
                AdReporter.reportPv(mTemplate);
            }
            AdReporter.reportPvLocal(mTemplate);
        }
    }

    @Override
    public void onThemeChanged() {
        // Restyles this card, its bottom view if one exists, and the colored bottom, so all three
        // follow the new theme.
        updateThemeColor();
        if (mBottomView != null) {
            mBottomView.onThemeChanged();
        }
        colorBottomThemeChanged();
    }

    @Override
    public void onImageEnableChange(boolean enable) {
        // The flag is passed on as updateImage's no-image mode, so true here suppresses image
        // URLs.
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
        // Direct templates get no touch, click or ignore handlers. The ignore button also becomes
        // visible only on this path. The setters replace any earlier listeners, so repeated calls
        // do not stack them.
        if (!mTemplate.isDirect()) {
            ContainerView3031 self = ContainerView3031.this;
            self.setOnTouchListener(new View3031TouchListener(self));
            self.setOnClickListener(new View3031ClickListener(self));

            if (mIngoreBtn != null) {
                mIngoreBtn.setVisibility(View.VISIBLE);
                mIngoreBtn.setOnClickListener(new View3031IgnoreClickListener(self));
            }
        }
    }

    /**
     * Sources other than 8 and 1001 resize the image container through adjustImage when the ad
     * gives a size. Without a size they show a placeholder color and load through a listener.
     * Sources 8 and 1001 load directly. In no-image mode the direct path passes a null URL to the
     * loader, while the placeholder path keeps the placeholder and skips loading.
     */
    private void updateImage(boolean isNoImageMode) {
        boolean isSpecialImage = false;
        boolean useLoadingImage = false;

        if (mLargeImage != null && mTemplate.adData != null) {
            int source = mTemplate.getSourceType();
            // source types 8 and 1001 keep the layout's image height
            isSpecialImage = (source != 8 && source != 1001);

            // Read as width at index 0 and height at index 1. Null means the size is unknown,
            // which selects the placeholder path.
            int[] adImageSize = mTemplate.adData.getImageSize();
            if (isSpecialImage) {
                if (adImageSize != null) {
                    adjustImage(adImageSize[0], adImageSize[1]);
                } else {
                    useLoadingImage = true;
                }
            }

            // A null or empty URL array leaves the large image untouched.
            if (mTemplate.adData != null && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
                if (useLoadingImage) {
                    // A flat placeholder drawable is shown at once, so the card is not blank while
                    // the image loads.
                    ColorDrawable defaultDrawable = new ColorDrawable(0x99E8E8E8);
                    mLargeImage.setImageDrawable(defaultDrawable);
                    if (!isNoImageMode) {
                        ImageLoader.getInstance().displayImage(mTemplate.adData.getImageUrls()[0], mLargeImage,
                            ImageOptions2.getLargeImageOptions(getContext()), new View3031ImageLoadListener(this));
                    }
                } else {
                    ImageLoader.getInstance().displayImage(isNoImageMode ? null : mTemplate.adData.getImageUrls()[0],
                        mLargeImage, ImageOptions2.getLargeImageOptions(getContext()));
                }
            }
        }

        // In no-image mode, or when the label is empty, a null URL is passed so no icon is
        // fetched.
        if (mFromIcon != null && mFromIcon.getVisibility() == View.VISIBLE) {
            String fromIconUrl = mTemplate.getLabel();
            AdLog.printDebug(TAG, "fromIconUrl: " + fromIconUrl);
            if (isNoImageMode || TextUtils.isEmpty(fromIconUrl)) {
                fromIconUrl = null;
            }
            ImageLoader.getInstance().displayImage(fromIconUrl, mFromIcon, ImageOptions2.getIconImageOptions(getContext()));
        }
        updateAdIcon(isNoImageMode);
    }

    /**
     * The width falls back to the screen width when there is no parent or the parent has not been
     * laid out yet (width 0). The image width is the parent width minus twice the root's left
     * padding. The height keeps the ad's aspect ratio, rounded, and is capped at 480/720 of the
     * width. Example: parent 1080 and padding 30 give width 1020. A 1280x720 image gives 573.75,
     * rounded to 574, under the cap of 680. A 720x1280 image gives 1813, which is capped to 680.
     */
    public final void adjustImage(int w, int h) {
        int parentW = 0;
        if (getParent() != null) {
            parentW = ((View) getParent()).getWidth();
        }

        if (parentW == 0) {
            parentW = DensityUtil2.getScreenWidth(getContext());
        }

        int adImageW = parentW - mRoot.getPaddingLeft() * 2;
        // The division is in float, so w == 0 gives Infinity, which casts to Integer.MAX_VALUE and
        // is then capped to maxH. If h is also 0, the result is NaN, which casts to 0.
        int adImageH = (int) ((float) (adImageW * h) / w + 0.5);
        int maxH = (int) (adImageW * 480.0 / 720.0 + 0.5);
        adImageH = maxH < adImageH ? maxH : adImageH;

        if (AdLog.enabled) {
            AdLog.printDebug(TAG, "parentW=" + parentW + ",adImageW=" + adImageW + ",adImageH=" + adImageH);
        }

        // The height goes into the existing LayoutParams of the image's parent, not the image
        // itself, and is picked up on the next layout pass.
        ViewGroup.LayoutParams params = ((ViewGroup) mLargeImage.getParent()).getLayoutParams();
        params.height = adImageH;
    }

    /**
     * A null title or description keeps the previous text. The button label is skipped while the
     * progress bar reports busy, but updateState below always runs.
     */
    public final void updateText() {
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }
        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDescription() != null) {
            mDesc.setText(mTemplate.adData.getDescription());
        }

        if (mAppProgress != null && mTemplate.isDownloadable()) {
            if (!mAppProgress.isBusy()) {
                String text = null;
                // States 1, 5, 6 and 7 show the download label at 0. State 2 shows 0%. State 3
                // shows live percent. State 4 shows resume. States 8, 9 and 11 show install. State
                // 10 shows installing. State 12 shows open. Any other state leaves the label as it
                // was.
                switch (mTemplate.downloadState) {
                    case 1:
                        text = getContext().getString(StringIds2.newssdk_app_download);
                        mAppProgress.setTextAndProgress(text, 0);
                        break;

                    case 2:
                        text = "0%";
                        mAppProgress.setTextAndProgress(text, 0);
                        break;

                    case 3:
                        // For example, progress 45 shows "45%" with the bar at 45. Progress 150
                        // shows "0%", but the bar still receives 150.
                        if (mTemplate.progress > 100) {
                            text = "0%";
                        } else {
                            text = mTemplate.progress + "%";
                        }
                        mAppProgress.setTextAndProgress(text, mTemplate.progress);
                        break;

                    case 4:
                        text = getContext().getString(StringIds2.newssdk_app_resume);
                        mAppProgress.setTextAndProgress(text, mTemplate.progress);
                        break;

                    case 5:
                        text = getContext().getString(StringIds2.newssdk_app_download);
                        mAppProgress.setTextAndProgress(text, 0);
                        break;

                    case 6:
                        text = getContext().getString(StringIds2.newssdk_app_download);
                        mAppProgress.setTextAndProgress(text, 0);
                        break;

                    case 7:
                        text = getContext().getString(StringIds2.newssdk_app_download);
                        mAppProgress.setTextAndProgress(text, 0);
                        break;

                    case 8:
                        text = getContext().getString(StringIds2.newssdk_app_download_install);
                        mAppProgress.setTextAndProgress(text, 0);
                        break;

                    case 9:
                        text = getContext().getString(StringIds2.newssdk_app_download_install);
                        mAppProgress.setTextAndProgress(text, mTemplate.progress);
                        // States 9 to 12 swap in a solid gradient fill and a different font color.
                        // Only updateThemeColor puts the theme drawables back.
                        Drawable background7 = DrawableUtils2.createGradientDrawable(this
                            .getContext(), DensityUtil2.dip2px(this.getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                        mAppProgress.setProgressDrawable(background7);
                        mAppProgress.setTextColor(this.getResources().getColor(ColorRes4.common_font_color_7));
                        break;
                    case 10:
                        text = getContext().getString(StringIds2.newssdk_app_download_installing);
                        mAppProgress.setTextAndProgress(text, mTemplate.progress);
                        Drawable background16 = DrawableUtils2.createGradientDrawable(this
                            .getContext(), DensityUtil2.dip2px(this.getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                        mAppProgress.setProgressDrawable(background16);
                        mAppProgress.setTextColor(this.getResources().getColor(ColorRes4.common_font_color_7));
                        break;
                    case 11:
                        text = getContext().getString(StringIds2.newssdk_app_download_install);
                        mAppProgress.setTextAndProgress(text, mTemplate.progress);
                        Drawable background9 = DrawableUtils2.createGradientDrawable(this
                            .getContext(), DensityUtil2.dip2px(this.getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                        mAppProgress.setProgressDrawable(background9);
                        mAppProgress.setTextColor(this.getResources().getColor(ColorRes4.common_font_color_7));
                        break;

                    case 12:
                        text = getContext().getString(StringIds2.newssdk_app_open);
                        mAppProgress.setTextAndProgress(text, mTemplate.progress);
                        Drawable background11 = DrawableUtils2.createGradientDrawable(this
                            .getContext(), DensityUtil2.dip2px(this.getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                        mAppProgress.setProgressDrawable(background11);
                        mAppProgress.setTextColor(this.getResources().getColor(ColorRes4.common_font_color_7));
                        break;

                    default:

                        break;
                }

            }
        }

        // Runs even when the bar is busy or the template is not downloadable, and does not
        // null-check mAppProgress.
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    @Override
    public void updateThemeColor() {
        // When the special-scene skin applies, the blue theme is used in place of the current
        // theme's style.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        boolean changed = changeSkinThemeForSpecialScene();
        if (changed) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }

        // A value of 0 means the theme defines no ad color, and the common font color set just
        // below then stays.
        int pnullAppAdColor = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(this.getContext().getResources().getColor(ColorRes4.common_font_color_4));
        if (pnullAppAdColor != 0) {
            mType.setTextColor(pnullAppAdColor);
        }

        // The default outline and fill are built from the common font color first. They are
        // rebuilt below with the theme's ad color when one exists.
        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        Drawable background = DrawableUtils2.createGradientDrawable(this.getContext(), DensityUtil2.dip2px(this.getContext(), 4),
                getResources().getColor(ColorRes4.common_font_color_4), 0, false);
        mAppProgress.setBackgroundDrawable(background);
        Drawable foreground = DrawableUtils2.createGradientDrawable(this.getContext(), DensityUtil2.dip2px(this.getContext(), 4),
                getResources().getColor(ColorRes4.common_font_color_4), Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(foreground);
        mAppProgress.setTextDimen(DensityUtil2.dip2px(this.getContext(), 12));

        if (pnullAppAdColor != 0) {
            mAppProgress.setTextColor(pnullAppAdColor);
            Drawable background2 = DrawableUtils2.createGradientDrawable(this.getContext(), DensityUtil2.dip2px(this.getContext(), 4),
                pnullAppAdColor, 0, false);
            mAppProgress.setBackgroundDrawable(background2);
            Drawable foreground2 = DrawableUtils2.createGradientDrawable(this.getContext(), DensityUtil2.dip2px(this.getContext(), 4),
                pnullAppAdColor, Color.parseColor("#14000000"), true);
            mAppProgress.setProgressDrawable(foreground2);
        }

        // Rank 0 uses the unread description color and rank 1 the read color. Other ranks leave
        // the description color unchanged.
        switch (mTemplate.rank) {
            case 0: {
                int apullAppColor = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                if (apullAppColor != 0) {
                    mDesc.setTextColor(apullAppColor);
                }
            }
            break;
            case 1: {
                int apullAppColor = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#878787"));
                if (apullAppColor != 0) {
                    mDesc.setTextColor(apullAppColor);
                }
            }
            break;
            default:
                break;
        }

        // The title always gets the secondary-level color, with the same zero-means-default rule.
        int apullAppColor = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (apullAppColor != 0) {
            mTitle.setTextColor(apullAppColor);
        }
        int adStyle = mTemplate.adParam.scene;
        // Only scenes 14, 15 and 16 change opacity: theme 3 dims the card to 0.46 and other themes
        // restore full opacity.
        if (adStyle == 14 || adStyle == 15 || adStyle == 16) {
            if (AdSdkTheme.getTheme() != 3) {
                setAlpha(1f);
            } else {
                setAlpha(0.46f);
            }
        }
    }

    @Override
    public void updateTextInUi() {
        mHandler.post(new View3031TextUpdater(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

    @Override
    public List<View> getClickViews() {
        // Only the card itself counts as a click target.
        List<View> list = new ArrayList<>();
        list.add(this);
        return list;
    }

    @Override
    public List<View> getCreativeViews() {
        // Only the progress button is reported as the creative view.
        List<View> list = new ArrayList<>();
        list.add(mAppProgress);
        return list;
    }

    @Override
    public View getDislikeView() {
        // Null when the layout has no ignore view.
        return mIngoreBtn;
    }
}
