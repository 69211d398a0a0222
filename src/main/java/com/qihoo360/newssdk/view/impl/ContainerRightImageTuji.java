/*
 * A right-image news card for photo-set items. The image overlay shows the photo count next to an
 * atlas icon, and clicks use an image jump string built for the item. View-status sync is on and
 * the search keyword is off.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import unnamed.DrawableResources2;
import unnamed.StringResources;

public class ContainerRightImageTuji extends BaseContainerNewsRightImage {


    public ContainerRightImageTuji(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerRightImageTuji(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerRightImageTuji(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {

        // A pnum that is null, empty or "0" hides the count view.
        if (mTemplateNews != null && !TextUtils.isEmpty(mTemplateNews.pnum)
                && !mTemplateNews.pnum.equals("0")) {
            String count = mTemplateNews.pnum;
            // A count of three or more characters is capped to "99", so "120" and "999" both show
            // 99 while "45" passes through. The result is formatted into the news_imagenum string.
            if (count.length() >= 3) {
                count = "99";
            }
            mImageNumTV.setText(mContext.getString(
                    StringResources.news_imagenum, count));
            Drawable drawable = mContext.getResources().getDrawable(
                    DrawableResources2.newssdk_app_atlas_icon);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mImageNumTV.setCompoundDrawables(drawable, null, null, null);
            mImageNumTV.setVisibility(VISIBLE);
        } else {
            mImageNumTV.setVisibility(GONE);
        }
        mImagePlayIV.setVisibility(GONE);

    }

    @Override
    protected boolean isSearchKeyShow() {
        return false;
    }

    @Override
    protected void updateClick() {
        // The jump string is built first, then initClick wires the click targets. The two null
        // arguments leave the slots after mImageAIV empty.
        ContainerNewsUtil.createImageJumpString(mTemplateNews, mContext);
        ContainerNewsUtil.initClick(mTemplateNews, mContext, mRootLayout, mIgnoreLayout, mTitleTV, mImageAIV, null, null, mDisplayLayout, this);
    }


}
