package com.qihoo360.newssdkad.internal.torch.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.ThemeColorUtils;
import unnamed.Torch4006ClickListener;
import unnamed.Torch4006TouchListener;
import unnamed.ViewResourceIds;

/**
 * Torch big picture card: the whole card is clickable, and the touch points of the click go to
 * the template with it.
 */
public class ContainerTorch4006 extends AdContainerBase {

    private static final String TAG = "ContainerTorch4006";

    public AdTemplateBase mTemplate;
    public Point mDownPoint;
    public Point mUpPoint;

    private ImageView mImageView;
    private TextView mType;
    private ImageView mAdIcon;

    public ContainerTorch4006(Context context, AdTemplateBase template) {
        super(context, template);
    }

    public ContainerTorch4006(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerTorch4006(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        inflate(getContext(), LayoutIds.adsdk_container_view_4006, this);
        View media = findViewById(ViewResourceIds.torch_video_4006);
        if (media instanceof ImageView) {
            mImageView = (ImageView) media;
        } else if (media instanceof ViewGroup) {
            mImageView = new ImageView(getContext());
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ViewGroup) media).addView(mImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mType = (TextView) findViewById(ViewResourceIds.type_4006);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        if (template == null || mTemplate == template || !template.isValid()) {
            AdLog.printDebug(TAG, "doUpdateView NOT VALID");
            return;
        }
        setVisibility(VISIBLE);
        mTemplate = template;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }
        updateThemeColor();
        updateImage(AdSdkTheme.isThemeOverride());
        addClickLister();
    }

    @Override
    public void updateThemeColor() {
        super.updateThemeColor();
        sceneThemeId = AdSdkTheme.getTheme();
        if (sceneThemeId != 3) {
            sceneThemeId = 0;
        }
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        if (mType != null) {
            mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
            int color = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
            if (color != 0) {
                mType.setTextColor(color);
            }
        }
    }

    @Override
    public boolean bigAdView() {
        return true;
    }

    @Override
    public void addClickLister() {
        if (!mTemplate.isClickDisabled()) {
            setOnTouchListener(new Torch4006TouchListener(this));
            setOnClickListener(new Torch4006ClickListener(this));
        }
    }

    @Override
    public void onReportClose() {
        if (mTemplate != null) {
            AdReporter.reportClose(mTemplate);
            mTemplate.markClosed(this, null);
        }
    }

    @Override
    public void onReportShow() {
        if (mTemplate != null && mTemplate.shouldReportPv(this)) {
            AdReporter.reportPv(mTemplate);
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean enable) {
        if (!enable && mOnActionListener != null) {
            mOnActionListener.onClose(this);
        }
    }

    private void updateImage(boolean isNoImageMode) {
        if (mImageView != null && mTemplate.adData != null
                && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {
            ImageLoader.getInstance().displayImage(isNoImageMode ? null : mTemplate.adData.getImageUrls()[0], mImageView, ImageOptions2.fullImageOptions(getContext()));
        }
        updateAdIcon(isNoImageMode);
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplate;
    }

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
        onReportShow();
    }

    @Override
    public List<View> getClickViews() {
        List<View> views = new ArrayList<>();
        views.add(this);
        return views;
    }
}
