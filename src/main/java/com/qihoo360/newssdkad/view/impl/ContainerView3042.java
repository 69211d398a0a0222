/*
 * Shows a compact app-suggestion card with an icon, an app name and a download button whose label
 * follows the template's download state. doInitView inflates the layout, stores the initial
 * template and caches the three views. doUpdateView takes any non-null template, with no identity,
 * validity or thread check, and applies colors, the icon, text and listeners in that order. A page
 * view is attempted each time the view is attached to a window, and updateTextInUi posts a text
 * update through a static main-looper handler.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newssdkad.view.RoundedImageView;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.AppInfo2;
import unnamed.ColorRes4;
import unnamed.ContainerClickListener2;
import unnamed.ContainerView3042TouchListener;
import unnamed.DrawableResources;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.TextUpdateTask4;
import unnamed.ViewResourceIds;

public class ContainerView3042 extends AdContainerBase {

    public static final String TAG = ContainerView3042.class.getSimpleName();
    /**
     * Shared by all instances and bound to the main looper, so text updates from updateTextInUi
     * run on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private TextView mAppName;
    private RoundedImageView mAppIcon;
    private TextView mAppProgress;


    public AdTemplateBase mTemplate;

    public Point mDownPoint;
    public Point mUpPoint;

    public ContainerView3042(Context context, AdTemplateBase template) {
        super(context, template);
    }

    public ContainerView3042(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3042(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        inflate(getContext(), LayoutIds.adsdk_container_view_3042, this);
        // Storing the template at init lets getTemplate and onReportShow use it before
        // doUpdateView runs.
        mTemplate = template;

        mAppName = (TextView) findViewById(ViewResourceIds.suggestion_app_name);
        mAppIcon = (RoundedImageView) findViewById(ViewResourceIds.suggestion_app_icon);
        mAppProgress = (TextView) findViewById(ViewResourceIds.suggestion_app_download_btn);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // Only null is rejected, so the same or an invalid template is applied again on each call;
        // updateText then returns early for an invalid one.
        if (template != null) {
            mTemplate = template;
            mAppProgress.setVisibility(VISIBLE);

            updateThemeColor();
            updateImage(AdSdkTheme.isThemeOverride());
            updateText();
            addClickLister();
        }
    }

    @Override
    public void addClickLister() {
        // Each update installs a new touch listener and click listener built around this view,
        // replacing earlier ones.
        setOnTouchListener(new ContainerView3042TouchListener(this));
        setOnClickListener(new ContainerClickListener2(this));
    }

    @Override
    public void onReportShow() {
        // Nothing is reported without a template or when the template's shouldReportPv(this)
        // returns false.
        if (mTemplate == null || !mTemplate.shouldReportPv(this)) {
            return;
        }
        if (AdLog.enabled) {
            AdLog.printDebug(TAG, "report pv");
        }
        AdReporter.reportPv(mTemplate);
    }

    @Override
    public boolean bigAdView() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onReportShow();
    }

    @Override
    public void updateThemeColor() {

        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);

        // The override changes only sceneTheme; the night test below reads sceneThemeId, so it is
        // unaffected.
        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }

        // theme 3 is the night theme
        if (sceneThemeId == 3) {

            mAppName.setTextColor(getResources().getColor(ColorRes4.g1_n));
            // In the night theme the name takes the night color and the icon is dimmed to 46%
            // opacity; the day branch restores full opacity.
            mAppIcon.setAlpha(0.46f);

            mAppProgress.setBackgroundResource(DrawableResources.suggestion_apk_download_button_bg_n);
            mAppProgress.setTextColor(getResources().getColorStateList(ColorRes4.suggestion_apk_download_bt_text_color_n));
        } else {
            mAppName.setTextColor(getResources().getColor(ColorRes4.g1_d));
            mAppIcon.setAlpha(1f);
            // Both branches use the same button background and text-color resources, so only the
            // name color and icon opacity differ between themes.
            mAppProgress.setBackgroundResource(DrawableResources.suggestion_apk_download_button_bg_n);
            mAppProgress.setTextColor(getResources().getColorStateList(ColorRes4.suggestion_apk_download_bt_text_color_n));

        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean enable) {

    }

    private void updateImage(boolean isNoImageMode) {
        // load app icon
        if (mTemplate.adData != null && !TextUtils.isEmpty(mTemplate.adData.getImageUrl())) {
            ImageLoader.getInstance().displayImage(isNoImageMode ? null : mTemplate.adData.getImageUrl(), mAppIcon, ImageOptions2.appIconOptions(getContext()));
        }

    }

    public final void updateText() {
        // For a missing or invalid template both the name and the button keep their previous text.
        if (null == mTemplate || !mTemplate.isValid()) {
            return;
        }

        AppInfo2 appInfo = mTemplate.getAppInfo();

        // appname
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getName())) {
            mAppName.setText(appInfo.getName());
        }

        // States 1, 5, 6 and 7 show download, 2 and 3 show downloading with no percentage, 4 shows
        // resume, 8, 9 and 11 show install, 10 shows installing, and 12 shows open; any other
        // state leaves the button text unchanged.
        switch (mTemplate.downloadState) {
            case 1:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_download));
                break;
            case 2:
                mAppProgress.setText(getContext().getString(StringIds2.adsdk_common_downloading));
                break;
            case 4:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_resume));
                break;
            case 8:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_download_install));
                break;
            case 12:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_open));
                break;
            case 3:
                mAppProgress.setText(getContext().getString(StringIds2.adsdk_common_downloading));
                break;
            case 9:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_download_install));
                break;
            case 10:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_download_installing));
                break;
            case 11:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_download_install));
                break;
            case 5:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_download));
                break;
            case 6:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_download));
                break;
            case 7:
                mAppProgress.setText(getContext().getString(StringIds2.newssdk_app_download));
                break;
            default:

        }
    }

    @Override
    public void updateTextInUi() {
        // The task receives this view and runs on the main thread through the shared handler.
        mHandler.post(new TextUpdateTask4(this));
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplate;
    }
}
