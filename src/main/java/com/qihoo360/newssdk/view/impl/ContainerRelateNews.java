/*
 * Shows one related-news entry with a title, a description and an optional large image, bound from
 * a NewsItem3. updateView fills in the image and text, sets a root click handler and applies theme
 * colors. A tap opens the article through ActionJump and sends two click reports. Theme changes
 * reset the text colors and the image alpha, and image-enable changes reload or hide the image.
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

import unnamed.SdkParams;
import unnamed.UrlConfig;
import unnamed.ReportManager2;
import unnamed.NewsItem3;
import unnamed.NewsEventTracker;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;

public class ContainerRelateNews extends ContainerBase implements AlertIgnorePopupWindow.IgnoreListener {

    private static final boolean DEBUG = SdkParams.isDebug();
    private static final String TAG = "ContainerRelateNews";
    private NewsItem3 mTemplateRelateNews;

    private TextView mTitle;
    private TextView mDesc;
    private ImageView mLargeImage;
    private ViewGroup mRoot;

    public ContainerRelateNews(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerRelateNews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerRelateNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(TemplateBase templateBase) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_relate, this);
        mRoot = (ViewGroup) findViewById(ResourceIds3.sdk_relatenews_root);
        mTitle = findViewById(ResourceIds3.sdk_relatenews_title);
        mDesc = findViewById(ResourceIds3.sdk_relatenews_desc);
        mLargeImage = findViewById(ResourceIds3.sdk_relatenews_large_image);
    }

    @Override
    public void updateView(TemplateBase templateBase) {
        // Rebinding the same object returns early, so the click listener and colors are not reset.
        if (templateBase == null || !(templateBase instanceof NewsItem3) || mTemplateRelateNews == templateBase) {
            return;
        }

        this.setVisibility(View.VISIBLE);
        mTemplateRelateNews = (NewsItem3) templateBase;

        if (mTemplateRelateNews != null) {
            updateImage();
            updateText();
        }
        // A new listener is set each time a different template is bound; it calls onBtnClick,
        // which reads mTemplateRelateNews at tap time.
        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClick();
            }
        });

        updateThemeColor();
    }


    /**
     * The width comes from getRightWidth for the inherited mTemplate field, not
     * mTemplateRelateNews, and the height from calcCommonImageHeight of that width; both are
     * written into the existing LayoutParams.
     */
    private void updateImageHeight() {
        int maxWidth = ContainerNewsUtil.getRightWidth(getContext(), mTemplate);
        int maxHeight = ContainerNewsUtil.calcCommonImageHeight(maxWidth);
        mLargeImage.getLayoutParams().width = maxWidth;
        mLargeImage.getLayoutParams().height = maxHeight;
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void refresh(TemplateBase templateBase) {
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateRelateNews;
    }

    private void updateImage() {
        // An empty or null imageUrl hides the image view entirely; images load under rootScene and
        // rootSubscene rather than scene and subscene.
        if (!TextUtils.isEmpty(mTemplateRelateNews.imageUrl)) {
            mLargeImage.setVisibility(VISIBLE);
            NewsImageLoader.getInstance().displayImageSized(mTemplateRelateNews.imageUrl, mLargeImage, ImageOptions.getThumbOptions(getContext()),
                    getTemplate().rootScene, getTemplate().rootSubscene);
            // Sizing runs after the load has started and only when there is an image.
            updateImageHeight();

        } else {
            mLargeImage.setVisibility(GONE);
        }
    }

    private void updateText() {
        mTitle.setText(mTemplateRelateNews.title);
        mDesc.setText(mTemplateRelateNews.description);
    }

    final void onBtnClick() {
        if (DEBUG) {
            Log.d(TAG, "onBtnClick");
        }

        // Any exception from the jump or the reports is caught and dropped, so a failure in an
        // earlier step skips the later ones.
        try {

            if (mTemplateRelateNews != null) {
                ActionJump.actionJumpWebByRelateNews(getContext(), mTemplateRelateNews);
            }
            // Reports a relate_news and t_detail click with the item id and a "&channel=relate"
            // suffix, then sends a separate relate click event.
            ReportManager2.reportTemplateClickExt(getContext(), mTemplateRelateNews, "relate_news", "t_detail", UrlConfig.getSrvCUrl(), mTemplateRelateNews.itemId, "&channel=relate");
            NewsEventTracker.reportRelateClick(getContext(), mTemplateRelateNews);
        } catch (Exception e) {

        }
    }

    @Override
    public void onIgnoreClick(List<String> clickItems) {
        // Only hides the item through ActionJump; no dislike report is sent, unlike in the novel
        // containers.
        ActionJump.actionIngore(mTemplateRelateNews);
    }

    private void updateThemeColor() {
        // Default colors are set first and a theme color overrides them only when nonzero, so
        // switching to a theme without its own color restores the defaults.
        int color = ThemeColorUtil.getThemeTitleColor(getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#2c2c2c"));
        if (color != 0) {
            mTitle.setTextColor(color);
        }
        color = ThemeColorUtil.getThemeSecordLevelColor(getContext(), sceneTheme);
        mDesc.setTextColor(Color.parseColor("#878787"));
        if (color != 0) {
            mDesc.setTextColor(color);
        }
        // Theme id 3 dims the image to alpha 0x7f; every other theme uses 0xe1.
        if (sceneThemeId == 3) {
            mLargeImage.setImageAlpha(0x7f);
        } else {
            mLargeImage.setImageAlpha(0xe1);
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean imageEnabled) {
        // Re-runs the same empty-URL check; imageEnabled itself is not read here.
        updateImage();
    }
}
