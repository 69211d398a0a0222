/*
 * Renders a downloadable app ad as a compact card with an icon, an optional large image, a title,
 * a description, an ignore button and a progress button whose label follows the template's
 * download state. doInitView inflates the layout and caches the child views. doUpdateView then
 * binds a new template and applies visibility, theme colors, images, text and click listeners in
 * turn. A show is reported either during binding or later through onReportShow, depending on
 * DeviceInfo.isReportShowDelayed. Text refreshes requested from any thread go through
 * updateTextInUi, which posts to a main-looper handler.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.AdLog;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ContainerView3034ActionClickListener;
import unnamed.ContainerView3034ClickListener;
import unnamed.ContainerView3034TextRefresher;
import unnamed.DensityUtil2;
import unnamed.DeviceInfo;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ViewResourceIds;

public class ContainerView3034 extends AdContainerBase {

    private static final String TAG = "ContainerView3034";
    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mTitle;
    private TextView mDesc;
    private View mIgnoreBtn;
    private TextProgressBar mAppProgress;
    private ImageView mIcon;
    private ImageView mLargeImage;
    /**
     * Assigned only by doUpdateView and null until the first accepted template, yet updateImage,
     * setDefaultBtnText and updateText dereference it directly, so they rely on a template already
     * being bound.
     */
    public AdTemplateBase mTemplate;
    /**
     * Created once per instance and reused by every addClickLister call, unlike the ignore
     * button's listener.
     */
    private OnClickListener mAdClickListener = new ContainerView3034ClickListener(this);

    public ContainerView3034(Context context, AdTemplateBase template) {
        super(context, template);
    }

    public ContainerView3034(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3034(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        inflate(getContext(), LayoutIds.adsdk_container_view_3034, this);
        mTitle = findViewById(ViewResourceIds.title_3033);
        mDesc = findViewById(ViewResourceIds.desc_3033);
        mIgnoreBtn = findViewById(ViewResourceIds.ignore_3033);
        mAppProgress = findViewById(ViewResourceIds.progress_3033);
        mIcon = findViewById(ViewResourceIds.icon_3033);
        mLargeImage = findViewById(ViewResourceIds.large_image_3033);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // A null template, the template already bound, or one that is not downloadable is only
        // logged, so binding the same object again refreshes nothing.
        if (template != null && mTemplate != template && template.isDownloadable()) {
            mTemplate = template;
            mTitle.setVisibility(VISIBLE);

            // With the color bottom shown, both the button and the title are hidden. Otherwise the
            // button is shown only for a clickable template. A non-clickable one leaves the
            // button's visibility as the previous bind set it.
            if (showColorBottom(this, mTemplate)) {
                mAppProgress.setVisibility(GONE);
                mTitle.setVisibility(GONE);
            } else if (mTemplate.canClick()) {
                mAppProgress.setVisibility(VISIBLE);
                mAppProgress.setStatusSource(getAdStyleItem());
            }
            updateThemeColor();
            // 图片加载
            updateImage(AdSdkTheme.isThemeOverride());

            // 文本加载
            updateText();
            // setDefaultBtnText runs after updateText, so each bind ends with the ad's button
            // text, or the fallback string, at progress 0.
            addClickLister();
            setDefaultBtnText();

            if (!template.isShowable()) {
                mIgnoreBtn.setVisibility(GONE);
            } else {
                mIgnoreBtn.setVisibility(VISIBLE);
            }

            // Without delayed reporting the show is reported here at bind time; with it,
            // onReportShow does it instead.
            if (!DeviceInfo.isReportShowDelayed()) {
                pv();
            }

        } else {
            AdLog.printDebug(TAG, "doUpdateView NOT VALID");
        }
    }

    @Override
    public void addClickLister() {
        setOnClickListener(mAdClickListener);
        // The ignore button gets a new listener instance on each call.
        mIgnoreBtn.setOnClickListener(new ContainerView3034ActionClickListener(this));
    }


    @Override
    public void onReportShow() {
        if (DeviceInfo.isReportShowDelayed()) {
            pv();
        }
    }

    /**
     * Reports a show by binding the template to this view; before any template is bound it does
     * nothing.
     */
    private void pv() {
        if (mTemplate != null) {
            mTemplate.onBind(this);
        }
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
        return false;
    }

    /**
     * The first URL always goes to the icon. The second goes to the large image only if it is
     * non-blank; for example {"a", " "} loads "a" into the icon and hides the large image because
     * " ".trim() is empty. With a null or empty URL array nothing changes, including the large
     * image's visibility.
     */
    private void updateImage(boolean imageEnable) {
        if (mTemplate.adData != null) {
            String[] iurl = mTemplate.adData.getImageUrls();
            if (iurl != null && iurl.length > 0) {
                Context context = getContext();
                // imageEnable = true,默认是不会有图的
                String iUrl = imageEnable ? null : iurl[0];
                ImageLoader.getInstance().displayImage(iUrl, mIcon, ImageOptions2.getDefaultOptions((context)));
                if (iurl.length >= 2 && !TextUtils.isEmpty(iurl[1]) && !TextUtils.isEmpty(iurl[1].trim())) {
                    mLargeImage.setVisibility(VISIBLE);
                    iUrl = imageEnable ? null : iurl[1];
                    ImageLoader.getInstance().displayImage(iUrl, mLargeImage, ImageOptions2.getDefaultOptions(context));
                } else {
                    mLargeImage.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void updateThemeColor() {
        // The color is fixed whatever the theme, so the onThemeChanged call only reapplies the
        // same blue button style.
        int progressBarColor = Color.parseColor("#FF3F90F1");
        mAppProgress.setTextColor(progressBarColor);
        Drawable bg = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dip2px(getContext(), 4), progressBarColor, 0, false);
        mAppProgress.setBackgroundDrawable(bg);
        Drawable progressDrawable = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dip2px(getContext(), 4), progressBarColor, Color.parseColor("#14000000"),
                true);
        mAppProgress.setProgressDrawable(progressDrawable);
    }

    private void setDefaultBtnText() {
        // Falls back to the adsdk_app_usenow string when adData is null or its button text is null
        // or empty.
        String btnText = mTemplate.adData != null ? mTemplate.adData.getBtnText() : null;
        mAppProgress.setTextAndProgress(TextUtils.isEmpty(btnText) ? getContext().getString(StringIds2.adsdk_app_usenow) : btnText, 0);
    }

    public final void updateText() {
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }
        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDesc() != null) {
            mDesc.setText(mTemplate.adData.getDesc());
        }

        // While the bar reports busy, the label is left alone. State 3 shows a percent, e.g.
        // progress 45 gives "45%"; above 100 the text is "0%" but the raw progress is still
        // passed. State 1 keeps the current label and unlisted states get the default button text.
        if ((mAppProgress != null) && (mTemplate.isDownloadable()) && (!mAppProgress.isBusy())) {
            switch (mTemplate.downloadState) {
                case 3:
                    String tips = mTemplate.progress > 100 ? "0%" : mTemplate.progress + "%";
                    mAppProgress.setTextAndProgress(tips, mTemplate.progress);
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.progress);
                    break;
                case 2:
                    mAppProgress.setTextAndProgress("0%", 0);
                    break;
                case 1:
                    break;
                case 4:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_resume), mTemplate.progress);
                    break;
                default:
                    setDefaultBtnText();
                    break;
            }
        }
        // Runs even when the switch above was skipped, so the bar's state always tracks the
        // template.
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    @Override
    public void updateTextInUi() {
        // Posting to the shared main-looper handler lets callers on any thread request the
        // refresh; the work is done by a ContainerView3034TextRefresher holding this view.
        mHandler.post(new ContainerView3034TextRefresher(this));
    }
}
