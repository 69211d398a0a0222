/*
 * A right-image news card for items with live or playback fields. When living is "0", the image
 * overlay shows a duration with a small play icon; when living is "1", it shows a play image.
 * View-status sync and the search keyword are off. The footer is built with every show flag passed
 * as false and the Watch comment type.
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

public class ContainerRightImageBeijingNews extends BaseContainerNewsRightImage {


    public ContainerRightImageBeijingNews(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerRightImageBeijingNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerRightImageBeijingNews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    protected void updateImageCover() {

        // Both overlays start hidden, so only the branches below can turn one back on; a reused
        // view keeps none from an earlier item.
        mImageNumTV.setVisibility(GONE);
        mImagePlayIV.setVisibility(GONE);

        if (mTemplateNews != null && !TextUtils.isEmpty(mTemplateNews.living)) {
            // A living value other than "0" or "1" leaves both overlays hidden. For "0", an empty
            // livedate or one equal to "0" also shows nothing.
            if (mTemplateNews.living.equals("0")) {
                if (!TextUtils.isEmpty(mTemplateNews.livedate) && !mTemplateNews.livedate.equals("0")) {
                    String duration = mTemplateNews.livedate;
                    // Pads a one-digit leading field, so "5:30" becomes "05:30". The length limit
                    // of 4 restricts this to m:ss, so "5:30:10" is left unchanged.
                    if (duration.indexOf(":") == 1 && duration.length() <= 4) {
                        duration = "0" + mTemplateNews.livedate;
                    }
                    mImageNumTV.setText(duration);
                    Drawable drawable = getContext().getResources().getDrawable(DrawableResources2.newssdk_icon_play_small);
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is used.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mImageNumTV.setCompoundDrawables(drawable, null, null, null);
                    mImageNumTV.setVisibility(VISIBLE);
                }

            } else if (mTemplateNews.living.equals("1")) {
                mImagePlayIV.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected boolean isSearchKeyShow() {
        return false;
    }

    @Override
    protected View updateDisplay() {
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout, mFromIV, false, mFromTV, false, mCommentTV, false, ContainerNewsUtil.CommentType.Watch, mTimeTV, false, mTipView);
    }
}
