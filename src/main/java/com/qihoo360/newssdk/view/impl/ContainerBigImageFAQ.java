/*
 * Question-and-answer big-image card. It always hides both cover overlays and turns on view status
 * sync and search-key display. Its footer uses the Ask comment type, and it keeps the from-text
 * flag only for items whose source field equals "问答".
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil.CommentType;

/**
 * 问答样式
 *
 */
public class ContainerBigImageFAQ extends BaseContainerNewsBigImage {

    public ContainerBigImageFAQ(Context context, TemplateBase templateData) {
        super(context, templateData);
    }

    public ContainerBigImageFAQ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerBigImageFAQ(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {
        mImageNumTV.setVisibility(View.GONE);
        mImagePlayIV.setVisibility(View.GONE);
    }

    @Override
    protected boolean isSearchKeyShow() {
        return true;
    }

    @Override
    protected View updateDisplay() {
        // TextUtils.equals treats a null source as unequal, so a missing source also clears the
        // flag. This method only clears mIsFromTextShow and never sets it back to true.
        if (!TextUtils.equals(mTemplateNews.f, "问答")) {
            mIsFromTextShow = false;
        }
        // The time flag passes through unchanged, so only the from text depends on the source
        // check above.
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout, mFromIV, false, mFromTV, mIsFromTextShow, mCommentTV, false, CommentType.Ask, mTimeTV, mIsTimeShow, mTipView);
    }
}
