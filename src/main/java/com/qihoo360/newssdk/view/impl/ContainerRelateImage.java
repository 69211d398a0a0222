/*
 * Shows a related image as a thumbnail with a title, bound from a TemplateItem. A tap anywhere on
 * the view opens the image page for that item and sends a click report. Taps closer than 500 ms to
 * the last accepted tap are ignored.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdk.page.NewsImagePage;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;

import unnamed.SdkParams;
import unnamed.UrlConfig;
import unnamed.ReportManager2;
import unnamed.TemplateItem;
import unnamed.QueryParams;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;

public class ContainerRelateImage extends ContainerBase implements View.OnClickListener {

    private static final boolean DEBUG = SdkParams.isDebug();
    private static final String TAG = "ContainerNews20";
    /**
     * Minimum gap in milliseconds between two accepted taps.
     */
    private long mClickInterval = 500;
    /**
     * uptimeMillis of the last accepted tap; rejected taps do not update it.
     */
    private long mLastClick;
    private TemplateItem mTemplate;
    private ImageView mImageA;
    private TextView mTitle;

    public ContainerRelateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerRelateImage(Context context, TemplateBase template) {
        super(context, template);
    }

    @Override
    public void initView(TemplateBase template) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_20, this);

        mImageA = (ImageView) findViewById(ResourceIds3.news_image_20A);
        mTitle = (TextView) findViewById(ResourceIds3.news_title_20);

        // The whole container is the click target, not just the image.
        setOnClickListener(this);
    }


    @Override
    public void updateView(TemplateBase template) {
        if (DEBUG) {
            Log.d(TAG, "updateView");
        }
        // Rebinding the same object is skipped, so the image is not requested again.
        if (template == null || !(template instanceof TemplateItem) || mTemplate == template) {
            return;
        }

        mTemplate = (TemplateItem) template;
        NewsImageLoader.getInstance().displayImageSized(mTemplate.imageUrl, mImageA, ImageOptions.getThumbOptions(getContext()), template.scene, template.subscene);
        mTitle.setText(mTemplate.title);
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void refresh(TemplateBase templateBase) {

    }

    @Override
    public void onThemeChanged() {

    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }


    @Override
    public void onClick(View view) {
        if (!isClickTooFast()) {
            NewsImagePage.startPageWithRelateImage(getContext(), mTemplate);
            // The report carries the relate tag, the server URL from UrlConfig, the item's
            // mediaInfo and the relate query params.
            ReportManager2.reportTemplateClickExt(getContext(), mTemplate, "relate", "", UrlConfig.getSrvCUrl(), mTemplate.mediaInfo, QueryParams.relateParams());
        }
    }

    @Override
    public void onImageEnableChange(boolean imageEnabled) {
        // Reloads the thumbnail whatever the value of imageEnabled.
        NewsImageLoader.getInstance().displayImageSized(mTemplate.imageUrl, mImageA, ImageOptions.getThumbOptions(getContext()),
                getTemplate().scene, getTemplate().subscene);
    }

    /**
     * Example: a tap accepted at 1000 ms sets mLastClick; a tap at 1300 ms is rejected (gap 300);
     * a tap at 1600 ms is accepted (gap 600). Math.abs makes the check work the same whichever of
     * the two values is larger.
     */
    private boolean isClickTooFast() {
        long now = SystemClock.uptimeMillis();
        if (Math.abs(now - mLastClick) < mClickInterval) {
            return true;
        }
        mLastClick = now;
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTimer() {

    }

    @Override
    public void onFocus(boolean focus) {

    }
}
