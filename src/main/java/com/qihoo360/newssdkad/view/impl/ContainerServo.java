/*
 * Binds one downloadable ad template to a large-image card: it fills in title, description, banner
 * image, a source icon or type label, and a download progress bar, applies theme colours and
 * installs touch, click and ignore listeners. doInitView finds the child views, and doUpdateView
 * is the entry point that stores the template and runs theme, image and text updates in that order
 * before listeners and page-view reporting. Later refreshes come from theme changes, image-enable
 * changes, size changes and updateTextInUi, which posts to a shared main-thread handler. The
 * image, text and theme updates all read mTemplate, so they rely on doUpdateView having bound one
 * first.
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
import com.qihoo360.newssdkad.view.ServoImageView;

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
import unnamed.ServoClickListener;
import unnamed.ServoIgnoreClickListener;
import unnamed.ServoImageLoadListener;
import unnamed.ServoTextUpdater;
import unnamed.ServoTouchListener;
import unnamed.StringIds2;
import unnamed.ThemeColorUtils;
import unnamed.ViewResourceIds;

public class ContainerServo extends AdContainerBase {

    public static final String TAG = ContainerServo.class.getSimpleName();

    /**
     * Child views are looked up in doInitView by id and cast, so the layout must declare each id
     * with a matching view type or the casts fail.
     */
    protected ViewGroup mRoot;
    protected TextView mTitle;
    protected TextView mDesc;
    public ServoImageView mLargeImage;
    protected TextView mType;
    protected TextProgressBar mAppProgress;
    protected ImageView mFromIcon;
    protected ImageView mAdIcon;

    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the template currently shown; doUpdateView compares it by identity, so binding the
     * same instance a second time is refused.
     */
    public AdTemplateBase mTemplate;

    public Point mDownPoint, mUpPoint;
    private Point mProgressDownPoint, mProgressUpPoint;
    private boolean mIsDotOpen = false;
    /**
     * Looked up without a cast and may be null if the layout lacks the id, which is why
     * addClickLister checks it.
     */
    public View mIngoreBtn;
    private boolean mIsCanceled = false;

    public ContainerServo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerServo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerServo(Context context, AdTemplateBase template) {
        super(context, template);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        // The layout is inflated with this container as parent, so the findViewById calls below
        // search the inflated children; every update method dereferences these fields and needs
        // this to have run.
        inflate(getContext(), LayoutIds.adsdk_container_view_servo, this);
        mRoot = (LinearLayout) findViewById(ViewResourceIds.root_servo);
        mTitle = (TextView) findViewById(ViewResourceIds.title_servo);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_servo);
        mLargeImage = (ServoImageView) findViewById(ViewResourceIds.image_servo);
        mType = (TextView) findViewById(ViewResourceIds.type_servo);
        mIngoreBtn = findViewById(ViewResourceIds.ignore_servo);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress_servo);
        mFromIcon = (ImageView) findViewById(ViewResourceIds.fromicon_servo);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // Three inputs are refused with only a log line: null, the instance already bound, and a
        // template that is not downloadable; visibility and mTemplate stay as they were.
        if (template == null || mTemplate == template || !template.isDownloadable()) {
            AdLog.printError(TAG, "doUpdateView NOT VALID");
            return;
        }
        setVisibility(View.VISIBLE);
        mTemplate = template;

        // When the ad can be clicked the progress bar is shown with the download label at zero,
        // and the title is capped at 8 ems instead of 18 to make room for it.
        if (mTemplate.canClick()) {
            mAppProgress.setVisibility(View.VISIBLE);
            mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
            mTitle.setMaxEms(8);
        } else {
            mAppProgress.setVisibility(View.GONE);
            mTitle.setMaxEms(18);
        }

        // 溯源图标
        if (mTemplate.isValid()) {
            // Exactly one of the type label and the source icon ends up visible; updateImage loads
            // the icon and updateText pads the label only when it is visible, so this choice must
            // come first.
            mType.setVisibility(View.VISIBLE);
            mFromIcon.setVisibility(View.GONE);
        } else {
            mType.setVisibility(View.GONE);
            mFromIcon.setVisibility(View.VISIBLE);
        }
        mTitle.setVisibility(View.VISIBLE);

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        // Theme runs before text so that the state-specific progress colours set in updateText
        // override the defaults set in updateThemeColor.
        updateThemeColor();
        updateImage(AdSdkTheme.isThemeOverride());
        updateText();

        addClickLister();

        // Exactly one of doUpdateView and onReportShow reports, chosen by the same DeviceInfo
        // flag, so each bind yields one page-view report path.
        if (!DeviceInfo.isReportOnShow()) {
            reportPv();
        }
    }

    @Override
    public void updateViewForSizeChanged(){
        super.updateViewForSizeChanged();
        // Re-running updateImage recomputes the banner height from the new parent width and
        // reloads the images.
        updateImage(AdSdkTheme.isThemeOverride());
    }

    @Override
    public void onReportShow() {
        if (DeviceInfo.isReportOnShow()) {
            reportPv();
        }
    }

    /**
     * The remote page-view report is sent only when onBind returns true, while the local report is
     * sent on every call with a bound template.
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
        // New listener objects wrapping this container replace any earlier ones on each bind.
        setOnTouchListener(new ServoTouchListener(this));
        setOnClickListener(new ServoClickListener(this));

        if (mIngoreBtn != null) {
            mIngoreBtn.setVisibility(View.VISIBLE);
            mIngoreBtn.setOnClickListener(new ServoIgnoreClickListener(this));
        }
    }

    /**
     * Needs a parent view; when the parent has not been laid out yet its width is 0, so the screen
     * width is used instead.
     */
    private void adjustImage() {
        final int parentW;
        View parent = (View) getParent();
        int tempW = parent.getWidth();
        if(tempW == 0 ) {
            parentW = DensityUtil2.getScreenWidth(getContext());
        } else {
            parentW = tempW;
        }

        // Left padding is subtracted twice and the height follows a 1.78 width-to-height ratio,
        // truncated: parent 1080 with padding 30 gives width 1020 and height (int) 573.03 = 573.
        final int adImageW = parentW - mRoot.getPaddingLeft() * 2;
        final int adImageH = (int) (adImageW / 1.78f);

        if (AdLog.enabled) {
            AdLog.printError(TAG, "parentW=" + parentW + ",adImageW=" + adImageW + ",adImageH=" + adImageH);
        }

        ViewGroup viewGroup = (ViewGroup) mLargeImage.getParent();
        // The height is set on the image's parent layout params rather than on the image itself.
        viewGroup.getLayoutParams().height = adImageH;
    }

    private void updateImage(boolean isNoImage) {
        adjustImage();

        // Only the first image URL is used, and nothing is loaded when the list is null or empty;
        // with isNoImage true the loader is given a null URL instead.
        if (mLargeImage != null && mTemplate.adData != null && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
            ImageLoader.getInstance().loadImage(
                    isNoImage ? null : mTemplate.adData.getImageUrls()[0],
                    ImageOptions2.getLargeImageOptions(getContext()),
                    new ServoImageLoadListener(this));
        }

        // The source icon's URL comes from the template label; an empty label or isNoImage sends
        // null to displayImage.
        if(mFromIcon != null && mFromIcon.getVisibility() == View.VISIBLE) {
            String fromIconUrl = mTemplate.getLabel();
            AdLog.printError(TAG, "fromIconUrl: " + fromIconUrl);
            ImageLoader.getInstance().displayImage(isNoImage || TextUtils.isEmpty(fromIconUrl)? null :
                            fromIconUrl,
                    mFromIcon,
                    ImageOptions2.getIconOptions(getContext()));
        }
        updateAdIcon(isNoImage);
    }

    /**
     * Title and description are set only when non-null, so a null value keeps whatever text the
     * view already had.
     */
    public final void updateText() {
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }
        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDescription() != null) {
            mDesc.setText(mTemplate.adData.getDescription());
        }

        // The type label gets 3dp horizontal padding and a negative 0.5dp vertical padding,
        // converted to pixels.
        if (mType != null && mType.getVisibility() == View.VISIBLE)
            mType.setPadding(DensityUtil2.dip2px(getContext(), 3), -DensityUtil2.dip2px(getContext(), 0.5f),
                    DensityUtil2.dip2px(getContext(), 3), -DensityUtil2.dip2px(getContext(), 0.5f));

        if (mAppProgress != null && mTemplate.isDownloadable()) {
            // Values outside 1 to 12 leave the progress bar as it is.
            switch (mTemplate.downloadState) {
                case 1:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
                    break;
                case 2:
                    mAppProgress.setTextAndProgress("0%", 0);
                    break;
                case 3:
                    // Percent text is built from progress unless it exceeds 100: progress 37 shows
                    // "37%" with bar 37, while 101 shows "0%" and still passes 101 as the bar
                    // value.
                    String text3 = mTemplate.progress > 100 ? "0%" : mTemplate.progress + "%";
                    mAppProgress.setTextAndProgress(text3, mTemplate.progress);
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
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
                    // States 9 to 12 swap in a 4dp-radius gradient with a fixed colour and a fixed
                    // text colour; these are not reverted here, only the next updateThemeColor
                    // call resets them.
                    Drawable d = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(d);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.progress);
                    Drawable d2 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(d2);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
                    Drawable d3 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(d3);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_open), mTemplate.progress);
                    Drawable d4 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(d4);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
            }
        }
    }

    @Override
    public void updateThemeColor() {
        // The scene theme is first derived from the global theme and then forced to the blue theme
        // when changeSkinThemeForSpecialScene returns true.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        if (changeSkinThemeForSpecialScene())
            sceneTheme = AdSdkTheme.blueThemeId;

        // A colour of 0 means no themed colour; the defaults below are always applied first and
        // only replaced when the value is non-zero.
        int color = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        mType.setBackgroundDrawable(
                DrawableUtils2.createGradientDrawable(getContext(),
                        DensityUtil2.dip2px(getContext(), 3),
                        getContext().getResources().getColor(ColorRes4.common_font_color_4),
                        0, false));
        if (color != 0) {
            mType.setTextColor(color);
            mType.setBackgroundDrawable(
                    DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dip2px(getContext(), 3),
                            color,
                            0, false));
        }

        // Resets the progress bar's text colour, background, progress drawable and 12dp text size
        // every time, which undoes the state-specific styling applied by updateText.
        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        Drawable background = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dip2px(getContext(), 4),
                getResources().getColor(ColorRes4.common_font_color_4),
                0, false);
        mAppProgress.setBackgroundDrawable(background);
        Drawable progress = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dip2px(getContext(), 4),
                getResources().getColor(ColorRes4.common_font_color_4),
                Color.parseColor("#14000000"),
                true);
        mAppProgress.setProgressDrawable(progress);
        mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 12));
        if (color != 0) {
            mAppProgress.setTextColor(color);
            Drawable themedBackground = DrawableUtils2.createGradientDrawable(getContext(),
                    DensityUtil2.dip2px(getContext(), 4),
                    color,
                    0, false);
            mAppProgress.setBackgroundDrawable(themedBackground);
            Drawable themedProgress = DrawableUtils2.createGradientDrawable(getContext(),
                    DensityUtil2.dip2px(getContext(), 4),
                    color,
                    Color.parseColor("#14000000"),
                    true);
            mAppProgress.setProgressDrawable(themedProgress);
        }

        // Rank 0 and rank 1 pick different description colours with different defaults; any other
        // rank leaves the description colour unchanged.
        switch (mTemplate.rank) {
            case 0:
                int color1 = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                if (color1 != 0) {
                    mDesc.setTextColor(color1);
                }
                break;
            case 1:
                int color2 = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#878787"));
                if (color2 != 0) {
                    mDesc.setTextColor(color2);
                }
                break;
        }
        int color0 = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        // The title uses the second-level font colour, defaulting to #878787 when the theme gives
        // 0.
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (color0 != 0) {
            mTitle.setTextColor(color0);
        }

        int templateId = mTemplate.adParam.adSpaceType;
        // Only ad space types 14, 15 and 16 have their alpha changed, to 0.46 under theme 3 and
        // 1.0 otherwise; other types keep their current alpha.
        if(templateId == 14 || templateId == 15 || templateId == 16) {
            int curTheme = AdSdkTheme.getTheme();
            if (curTheme == 3) {
                setAlpha(0.46f);
            } else {
                setAlpha(1.0f);
            }
        }
    }


    @Override
    public void updateTextInUi() {
        // Callable from any thread: the text refresh is posted to the main-looper handler and runs
        // later, not before this method returns.
        mHandler.post(new ServoTextUpdater(this));
    }

    @Override
    protected ImageView getAdIcon() {
        // Returns the icon view found in doInitView, or null if the layout has no such id.
        return mAdIcon;
    }
}
