/*
 * No-image news card for question-and-answer items that, like the basic variant, enables status
 * sync and the search key. Its updateDisplay turns off the source text for items not marked 问答,
 * then calls the shared display helper in Ask comment style.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil.CommentType;

public class ContainerNoImageFAQ extends BaseContainerNewsNoImage {

	public ContainerNoImageFAQ(Context context, TemplateBase template) {
		super(context, template);
	}

	public ContainerNoImageFAQ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContainerNoImageFAQ(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean needViewStatusSync() {
		return true;
	}

	@Override
	protected boolean isSearchKeyShow() {
		return true;
	}

    @Override
    protected View updateDisplay() {
        // TextUtils.equals treats null as unequal, so an item whose f is null or any other value
        // hides the source text; matching items keep the flag the base class set.
        if (!TextUtils.equals(mTemplateNews.f, "问答")) {
            mIsFromTextShow = false;
        }
        // The two false arguments are passed unchanged to the shared helper; the rest are base
        // class views and flags.
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews,
                mDisplayLayout, mFromIV, false, mFromTV, mIsFromTextShow,
                mCommentTV, false, CommentType.Ask, mTimeTV, mIsTimeShow,
                mTipView);
    }
}
