/*
 * A triple-image news card for question-and-answer items. It always hides the image-count badge,
 * reports search keys as shown, and asks for view status sync. Its display row is filled by
 * ContainerNewsUtil.updateDisplay with the Ask comment type. The source text is turned off unless
 * the template's f field equals the fixed label checked in updateDisplay.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

public class ContainerTripleImageFAQ extends BaseContainerNewsTripleImage {

    public ContainerTripleImageFAQ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerTripleImageFAQ(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerTripleImageFAQ(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {
        mImageNumTV.setVisibility(View.GONE);
    }

    @Override
    protected boolean isSearchKeyShow() {
        return true;
    }

    @Override
    protected View updateDisplay() {
        // This only ever switches the source text off. A matching value keeps whatever
        // mIsFromTextShow already holds rather than forcing it on.
        if (!TextUtils.equals(mTemplateNews.f, "问答")) {
            mIsFromTextShow = false;
        }

        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout, mFromIV, false, mFromTV, mIsFromTextShow, mCommentTV, false, ContainerNewsUtil.CommentType.Ask, mTimeTV, mIsTimeShow,
                mTipView);
    }
}
