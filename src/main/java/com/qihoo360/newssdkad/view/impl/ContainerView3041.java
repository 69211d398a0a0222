/*
 * Shows an ad made of a single full image, a type label and an ad icon. doInitView caches those
 * three views. doUpdateView accepts a new valid template on the main thread, colors the label,
 * loads the first image with a load listener and attaches touch and click listeners unless the
 * template disables clicks. A page view is attempted each time the view is attached to a window.
 * Turning images off asks the action listener to close the card instead of clearing the image.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ColorRes4;
import unnamed.ContainerView3041ClickListener;
import unnamed.ContainerView3041ImageLoadListener;
import unnamed.ContainerView3041TouchListener;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.ThemeColorUtils;
import unnamed.ViewResourceIds;

public class ContainerView3041 extends AdContainerBase {

    private static final String TAG = "ContainerView3041";

    public ImageView mImageView;
    public AdTemplateBase mTemplate;
    private TextView mType;

    public Point mDownPoint;

    public Point mUpPoint;

    private ImageView mAdIcon;

    public ContainerView3041(Context context, AdTemplateBase template) {
        super(context, template);
    }

    public ContainerView3041(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerView3041(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        inflate(getContext(), LayoutIds.adsdk_container_view_3041, this);
        mImageView = (ImageView) findViewById(ViewResourceIds.img_3041);
        mType = (TextView) findViewById(ViewResourceIds.type_3041);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // Rejects null, invalid, and the identical template object already shown, so an unchanged
        // object causes no refresh.
        if (template == null
                || mTemplate == template
                || !template.isValid()) {
            AdLog.printDebug(TAG, "doUpdateView NOT VALID");
            return;
        }

        setVisibility(VISIBLE);
        mTemplate = template;

        // mTemplate and visibility are already set when a wrong-thread call throws here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        } else {
            updateThemeColor();
            updateImage(AdSdkTheme.isThemeOverride());
            addClickLister();
        }
    }

    @Override
    public void updateThemeColor() {
        // The base class runs first; this method then recomputes sceneThemeId and sceneTheme
        // itself.
        super.updateThemeColor();

        sceneThemeId = AdSdkTheme.getTheme();

        // only the night theme (3) is kept, everything else falls back to 0
        if (sceneThemeId != 3) {
            sceneThemeId = 0;
        }

        // For example a theme of 1 becomes 0, so themeStyle(0) is used, while 3 is passed through.
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);

        int color = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));

        // The default label color is set first and replaced only by a non-zero color from
        // ThemeColorUtils; 0 keeps the default.
        if (color != 0) {
            mType.setTextColor(color);
        }
    }

    @Override
    public boolean bigAdView() {
        return false;
    }

    @Override
    public void addClickLister() {
        // When clicks are disabled no listeners are set, and listeners attached by an earlier
        // update are not removed.
        if (!mTemplate.isClickDisabled()) {
            setOnTouchListener(new ContainerView3041TouchListener(this));
            setOnClickListener(new ContainerView3041ClickListener(this));
        }
    }

    @Override
    public void onReportClose() {
        if (mTemplate != null) {
            AdReporter.reportClose(mTemplate);

            // Null-guarded, so a close before any template was accepted reports nothing.
            mTemplate.markClosed(this, null);
        }
    }

    @Override
    public void onReportShow() {

        if (mTemplate == null) {
            return;
        }

        if (mTemplate.shouldReportPv(this)) {
            if (AdLog.enabled) {
                AdLog.printDebug(TAG, "report pv");
            }
            AdReporter.reportPv(mTemplate);
        }
    }


    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean enable) {
        // Only disabling images acts, and only when an action listener is set; enabling images
        // does nothing.
        if (!enable && mOnActionListener != null) {
            mOnActionListener.onClose(this);
        }
    }

    private void updateImage(boolean isNoImageMode) {
        // load large image
        if (mImageView != null && mTemplate.adData != null
                && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
            // Only the first URL is used, null is passed in no-image mode, and a load listener
            // built around this view receives the outcome.
            ImageLoader.getInstance().displayImage(isNoImageMode ? null : mTemplate.adData.getImageUrls()[0], mImageView, ImageOptions2.fullImageOptions(getContext()), new ContainerView3041ImageLoadListener(this));
        }

        updateAdIcon(isNoImageMode);
    }


    @Override
    public AdTemplateBase getTemplate() {
        return mTemplate;
    }

    /**
     * Left empty because this card shows no template text.
     */
    @Override
    public void updateTextInUi() {

    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach attempts a report; shouldReportPv(this) decides whether it is sent.
        onReportShow();
    }

    @Override
    public List<View> getClickViews() {
        // Returns a new list holding only this view, so the whole card counts as its single click
        // target.
        List<View> views = new ArrayList<>();
        views.add(this);
        return views;
    }

}
