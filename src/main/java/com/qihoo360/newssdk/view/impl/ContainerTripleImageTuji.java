/*
 * A triple-image news card for photo galleries. It shows an image-count badge with a gallery icon,
 * hides search keys and asks for view status sync. Clicks are wired in two steps: first the
 * template's image jump string is built, then the root, ignore, title, the three image views and
 * the display row are handed to ContainerNewsUtil.initClick along with this container.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import unnamed.DrawableResources2;
import unnamed.StringResources;

public class ContainerTripleImageTuji extends BaseContainerNewsTripleImage {

    public ContainerTripleImageTuji(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerTripleImageTuji(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerTripleImageTuji(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {
        // 普通图集
        if (mTemplateNews == null || TextUtils.isEmpty(mTemplateNews.pnum) || mTemplateNews.pnum.equals("0")) {
            // A missing template, an empty count or a count of "0" hides the badge altogether, so
            // no "0 images" label is ever shown.
            mImageNumTV.setVisibility(View.GONE);
        } else {
            String pnum = mTemplateNews.pnum;
            // Counts of three or more characters are capped, so "120" is shown as "99" while "12"
            // is shown unchanged.
            if (pnum.length() >= 3) {
                pnum = "99";
            }

            mImageNumTV.setText(mContext.getString(StringResources.news_imagenum, pnum));

            Drawable drawable = mContext.getResources().getDrawable(DrawableResources2.newssdk_app_atlas_icon);
            // setCompoundDrawables draws the drawable with whatever bounds it already has, so the
            // bounds are set here to the icon's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mImageNumTV.setCompoundDrawables(drawable, null, null, null);
            mImageNumTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isSearchKeyShow() {
        return false;
    }

    @Override
    protected void updateClick() {
        // This runs before initClick, so the template already carries the image jump string when
        // the handlers are attached.
        ContainerNewsUtil.createImageJumpString(mTemplateNews, mContext);

        ContainerNewsUtil.initClick(mTemplateNews, mContext, mRootLayout, mIgnoreLayout, mTitleTV, mImageAIV, mImageBIV, mImageCIV, mDisplayLayout, this);
    }
}
