/*
 * Big-image card whose cover overlay follows the item's live flag. A value of "0" with a time
 * shows a time label, and "1" shows the play icon. It turns off view status sync and search-key
 * display. Its footer is built with the Watch comment type and every show flag set to false.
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
 * 北京新闻
 *
 */
public class ContainerBigImageBeijingNews extends BaseContainerNewsBigImage {

    public ContainerBigImageBeijingNews(Context context, TemplateBase templateData) {
        super(context, templateData);
    }

    public ContainerBigImageBeijingNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerBigImageBeijingNews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    protected void updateImageCover() {
        // Both overlays are reset to hidden first, so only the matching branch below turns one on.
        // A living value other than "0" or "1" leaves both hidden.
        mImageNumTV.setVisibility(View.GONE);
        mImagePlayIV.setVisibility(View.GONE);
        if (mTemplateNews != null && !TextUtils.isEmpty(mTemplateNews.living)) {
            if (mTemplateNews.living.equals("0")) {
                if (!TextUtils.isEmpty(mTemplateNews.livedate) && !mTemplateNews.livedate.equals("0")) {
                    String livedate = mTemplateNews.livedate;
                    // A single-digit hour gets a leading zero. "9:30" has its colon at index 1 and
                    // a length of 4, so it becomes "09:30", while "10:30" is left as is.
                    if ((livedate.indexOf(":") == 1) && (livedate.length() <= 4)) {
                        livedate = "0" + mTemplateNews.livedate;
                    }
                    mImageNumTV.setVisibility(View.VISIBLE);
                    mImageNumTV.setText(livedate);
                }
            } else if (mTemplateNews.living.equals("1")) {
                mImagePlayIV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean isSearchKeyShow() {
        return false;
    }

    @Override
    protected View updateDisplay() {
        // Every show flag is a literal false here, while the FAQ card passes its own from-text and
        // time flags.
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout, mFromIV, false, mFromTV, false, mCommentTV, false, CommentType.Watch, mTimeTV, false, mTipView);
    }
}
