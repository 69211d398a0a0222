/*
 * A right-image news card for question-and-answer items. View-status sync and the search keyword
 * are on, no count or play overlay is shown, and the footer's comment count uses the Ask type.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

public class ContainerRightImageFAQ extends BaseContainerNewsRightImage {


    public ContainerRightImageFAQ(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerRightImageFAQ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerRightImageFAQ(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {

        mImageNumTV.setVisibility(GONE);
        mImagePlayIV.setVisibility(GONE);

    }

    @Override
    protected boolean isSearchKeyShow() {
        return true;
    }

    @Override
    protected View updateDisplay() {
        // The source text keeps its current show flag only when the item's f field equals the
        // literal "问答"; for any other value mIsFromTextShow is set to false before the footer is
        // built.
        if (!TextUtils.equals(mTemplateNews.f, "问答")) {
            mIsFromTextShow = false;
        }
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout, mFromIV, false, mFromTV, mIsFromTextShow, mCommentTV, false, ContainerNewsUtil.CommentType.Ask, mTimeTV, mIsTimeShow, mTipView);
    }
}
