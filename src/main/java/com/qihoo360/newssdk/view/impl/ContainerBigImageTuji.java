/*
 * Photo-gallery big-image card that shows the item's picture count with a gallery icon on the
 * cover, capped at two digits. The play icon is always hidden. Clicks are set up after an image
 * jump string is created for the item. View status sync is on and search-key display is off.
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

/**
 * 图集样式
 *
 */
public class ContainerBigImageTuji extends BaseContainerNewsBigImage {

    public ContainerBigImageTuji(Context context, TemplateBase templateData) {
        super(context, templateData);
    }

    public ContainerBigImageTuji(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerBigImageTuji(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {
        // A count that is null, empty or "0" hides the label, so the icon and text appear only for
        // a nonzero count.
        if (mTemplateNews != null && !TextUtils.isEmpty(mTemplateNews.pnum) && !mTemplateNews.pnum.equals("0")) {
            String picnum = mTemplateNews.pnum;
            // The cap works on string length, not numeric value, so "120" and "100" both become
            // "99", while "45" is shown as is.
            if (picnum.length() >= 3) {
                picnum = "99";
            }
            mImageNumTV.setText(mContext.getString(StringResources.news_imagenum, picnum));
            Drawable drawable = mContext.getResources().getDrawable(DrawableResources2.newssdk_app_atlas_icon);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size here. Without this step the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mImageNumTV.setCompoundDrawables(drawable, null, null, null);
            mImageNumTV.setVisibility(View.VISIBLE);
        } else {
            mImageNumTV.setVisibility(View.GONE);
        }
        mImagePlayIV.setVisibility(View.GONE);
    }

    @Override
    protected boolean isSearchKeyShow() {
        return false;
    }

    @Override
    protected void updateClick() {
        ContainerNewsUtil.createImageJumpString(mTemplateNews, mContext);
        // createImageJumpString runs first and its return value is discarded, so it is called only
        // for its effect before initClick sets up clicks with two null view slots.
        ContainerNewsUtil.initClick(mTemplateNews, mContext, mRootLayout, mIgnoreLayout, mTitleTV, mImageIV, null, null, mDisplayLayout, this);
    }
}
