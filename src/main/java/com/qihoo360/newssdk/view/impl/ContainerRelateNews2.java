/*
 * Renders a related-news card from a NewsItem3 template, showing a title, an optional summary and
 * up to three images. initView inflates the layout and caches the child views. updateView then
 * ignores anything that is not a NewsItem3, or is the same instance already shown; otherwise it
 * stores the item, fills images and text, wires the root click and applies theme colors. Tapping
 * the card opens the item through ActionJump and sends two click reports. The static image loader
 * splits the pipe-separated URL string and feeds one URL to each image view, recording load
 * failures in static flags shared by all instances.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.util.List;

import unnamed.FailReason;
import unnamed.ImageOptions;
import unnamed.LayoutIds2;
import unnamed.NewsEventTracker;
import unnamed.NewsImageLoader;
import unnamed.NewsItem3;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.SdkParams;
import unnamed.SimpleImageLoadingListener;
import unnamed.StringUtil;
import unnamed.UrlConfig;

public class ContainerRelateNews2 extends ContainerBase implements AlertIgnorePopupWindow.IgnoreListener {
    private NewsItem3 mTemplateRelateNews;
    private ViewGroup mRoot;
    private TextView mTitle;
    private TextView mDesc;
    protected ImageView mImageAIV;
    protected ImageView mImageBIV;
    protected ImageView mImageCIV;

    private static final String TAG = "ContainerRelateNews";
    private static final boolean DEBUG = SdkParams.isDebug();

    public ContainerRelateNews2(Context context, TemplateBase templateRelateNews) {
        super(context, templateRelateNews);
    }

    public ContainerRelateNews2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerRelateNews2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(TemplateBase templateRelateNews) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_relate2, this);

        mRoot = (ViewGroup) this.findViewById(ResourceIds3.sdk_relatenews_root);
        mTitle = (TextView) this.findViewById(ResourceIds3.sdk_relatenews_title);
        mDesc = (TextView) this.findViewById(ResourceIds3.sdk_relatenews_desc);

        mImageAIV = (ImageView) findViewById(ResourceIds3.news_ti_imagea_iv);
        mImageBIV = (ImageView) findViewById(ResourceIds3.news_ti_imageb_iv);
        mImageCIV = (ImageView) findViewById(ResourceIds3.news_ti_imagec_iv);
    }


    /**
     * Gives all three image views one height. ContainerNewsUtil derives that height from the width
     * available to images for the base class's mTemplate. Only the layout params fields are
     * written here; no layout request is made.
     */
    private void updateImageHeight() {
        int rightWidth = ContainerNewsUtil.getRightWidth(getContext(), mTemplate);
        int height = ContainerNewsUtil.calcCommonImageHeight(rightWidth);

        mImageAIV.getLayoutParams().height = height;
        mImageBIV.getLayoutParams().height = height;
        mImageCIV.getLayoutParams().height = height;
    }

    @Override
    public void updateView(TemplateBase templateRelateNews) {
        // The instanceof test alone already rejects null; anything other than a NewsItem3 leaves
        // the card as it was.
        if (templateRelateNews == null || !(templateRelateNews instanceof NewsItem3)) {
            return;
        }

        // Rebinding is skipped by reference, so changed fields on an item that is already bound
        // are not redrawn here, and refresh does nothing either.
        if (mTemplateRelateNews == templateRelateNews) {
            return;
        }

        setVisibility(VISIBLE);

        mTemplateRelateNews = (NewsItem3) templateRelateNews;

        if (null != mTemplateRelateNews) {
            updateImage();
            updateText();
        }


        // Each bind that gets this far replaces the previous click listener on the root.
        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClick();
            }
        });

        // Runs last because it recolors the text that was just set and changes the alpha of the
        // image views.
        updateThemeColor();
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void refresh(TemplateBase templateRelateNews) {
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateRelateNews;
    }

    /**
     * Hides all three images when imageUrls is empty. Otherwise it shows them and clears any old
     * drawable, so a reused view shows no previous pictures while loading, then starts the loads.
     * All three stay visible even when fewer than three URLs exist; a slot without a URL stays
     * blank.
     */
    private void updateImage() {

        updateImageHeight();
        if (TextUtils.isEmpty(mTemplateRelateNews.imageUrls)) {
            mImageAIV.setVisibility(GONE);
            mImageBIV.setVisibility(GONE);
            mImageCIV.setVisibility(GONE);

        } else {
            mImageAIV.setVisibility(VISIBLE);
            mImageBIV.setVisibility(VISIBLE);
            mImageCIV.setVisibility(VISIBLE);
            mImageAIV.setImageDrawable(null);
            mImageBIV.setImageDrawable(null);
            mImageCIV.setImageDrawable(null);
            updateImage(mTemplateRelateNews, getContext(), mImageAIV, mImageBIV, mImageCIV);
        }
    }

    private void updateText() {

        mTitle.setText(mTemplateRelateNews.title);


        // A null or empty summary hides the description line instead of leaving an empty gap.
        if (TextUtils.isEmpty(mTemplateRelateNews.summary)) {
            mDesc.setVisibility(GONE);
        } else {
            mDesc.setText(mTemplateRelateNews.summary);
            mDesc.setVisibility(VISIBLE);
        }

    }


    /**
     * Opens the bound item, then reports the click to the server with channel relate and to the
     * event tracker. Any Exception is swallowed. When no item is bound, reading docId throws, and
     * the catch skips both reports.
     */
    final void onBtnClick() {

        if (DEBUG) Log.d(TAG, "onBtnClick");
        try {

            if (mTemplateRelateNews != null) {
                ActionJump.actionJumpWebByRelateNews(getContext(), mTemplateRelateNews);

            }

            ReportManager2.reportTemplateClickExt(getContext(), mTemplateRelateNews, "relate_news", "t_detail", UrlConfig.getSrvCUrl(), mTemplateRelateNews.docId, "&channel=relate");

            NewsEventTracker.reportRelateClick(getContext(), mTemplateRelateNews);

        } catch (Exception e) {
        }
    }

    /**
     * The keywords are not used; only the bound item is passed to ActionJump.actionIngore.
     */
    @Override
    public void onIgnoreClick(List<String> keywords) {
        ActionJump.actionIngore(mTemplateRelateNews);
    }

    /**
     * Static, so shared by every card. Each flag is set true when a load begins and cleared by the
     * failure callback of its slot, so it reflects the latest load across all instances.
     */
    static boolean isLoadImage1 = false;
    static boolean isLoadImage2 = false;
    static boolean isLoadImage3 = false;

    /**
     * Splits imageUrls on "|" and loads entries 0, 1 and 2 into views A, B and C, passing the
     * item's scene values along. A null view or a missing entry skips that slot: "u1|u2" loads A
     * and B and leaves C untouched. Any Throwable from splitting or loading is swallowed.
     */
    public static void updateImage(NewsItem3 templateNews, Context mContext, ImageView mImageAIV, ImageView mImageBIV, ImageView mImageCIV) {
        try {
            isLoadImage1 = true;
            isLoadImage2 = true;
            isLoadImage3 = true;
            if (null != templateNews && !TextUtils.isEmpty(templateNews.imageUrls)) {

                List<String> list = StringUtil.split(templateNews.imageUrls, "|");

                if (mImageAIV != null && list.size() >= 1) {
                    NewsImageLoader.getInstance().displayImageWithOptions(list.get(0), mImageAIV,
                            ImageOptions.getOptions(mContext), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    isLoadImage1 = false;
                                    super.onLoadingFailed(imageUri, view, failReason);
                                }
                            },
                            templateNews.rootScene, templateNews.rootSubscene);
                }

                if (mImageBIV != null && list.size() >= 2) {
                    NewsImageLoader.getInstance().displayImageWithOptions(list.get(1), mImageBIV,
                            ImageOptions.getOptions(mContext), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    isLoadImage2 = false;
                                    super.onLoadingFailed(imageUri, view, failReason);
                                }
                            },
                            templateNews.rootScene, templateNews.rootSubscene);
                }

                if (mImageCIV != null && list.size() >= 3) {
                    NewsImageLoader.getInstance().displayImageWithOptions(list.get(2), mImageCIV,
                            ImageOptions.getOptions(mContext), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    isLoadImage3 = false;
                                    super.onLoadingFailed(imageUri, view, failReason);
                                }
                            },
                            templateNews.rootScene, templateNews.rootSubscene);
                }


            }
        } catch (Throwable ignored) {
        }

    }


    private void updateThemeColor() {
        // Each color starts from a fixed default and is replaced by the theme value only when that
        // value is nonzero, so zero means no theme color.
        int textColor = ThemeColorUtil.getThemeTitleColor(getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#2c2c2c"));
        if (textColor != 0) {
            mTitle.setTextColor(textColor);
        }

        int filtrateColor = ThemeColorUtil.getThemeSecordLevelColor(getContext(), sceneTheme);
        mDesc.setTextColor(Color.parseColor("#878787"));
        if (filtrateColor != 0) {
            mDesc.setTextColor(filtrateColor);
        }

        // Theme id 3 sets image alpha to 0x7f out of 0xff; every other theme id uses 0xe1.
        if (sceneThemeId == 3) {
            mImageAIV.setImageAlpha(0x7f);
            mImageBIV.setImageAlpha(0x7f);
            mImageCIV.setImageAlpha(0x7f);
        } else {
            mImageAIV.setImageAlpha(0xe1);
            mImageBIV.setImageAlpha(0xe1);
            mImageCIV.setImageAlpha(0xe1);
        }

    }

    @Override
    public void onThemeChanged() {

        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean isEnableImage) {
        // The flag is not read; images are fully redone, which resets the heights and reloads from
        // imageUrls.
        updateImage();
    }


}
