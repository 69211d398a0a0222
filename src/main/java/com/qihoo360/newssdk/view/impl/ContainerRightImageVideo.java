/*
 * A right-image news card for video items. The image overlay shows a duration, read from the
 * totalTimeStr key of the item's extra JSON data, beside a small play icon. Clicks use a jump
 * string built with type 3. View-status sync is on and the search keyword is off.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import org.json.JSONObject;

import unnamed.DrawableResources2;

public class ContainerRightImageVideo extends BaseContainerNewsRightImage {


    public ContainerRightImageVideo(Context context, TemplateBase templateNews) {
        super(context, templateNews);
    }

    public ContainerRightImageVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerRightImageVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {

        // Malformed JSON is caught. Then, and also when totalTimeStr is missing or empty, or the
        // extra data itself is empty, the count view is hidden.
        if (mTemplateNews != null && !TextUtils.isEmpty(mTemplateNews.getExData())) {
            mImageNumTV.setVisibility(GONE);
            try {
                JSONObject videoExtraJson = new JSONObject(mTemplateNews.getExData());

                if (videoExtraJson != null) {
                    String totalTimeStr = videoExtraJson.optString("totalTimeStr");
                    if (!TextUtils.isEmpty(totalTimeStr)) {

                        String duration = totalTimeStr;
                        // Pads a one-digit leading field, so "3:05" becomes "03:05". There is no
                        // length limit, so "1:02:03" becomes "01:02:03".
                        if (duration.indexOf(":") == 1) {
                            duration = "0" + totalTimeStr;
                        }

                        mImageNumTV.setText(duration);
                        Drawable drawable = mContext.getResources().getDrawable(DrawableResources2.newssdk_icon_play_small);
                        // Bounds are required for setCompoundDrawables to draw the icon.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mImageNumTV.setCompoundDrawables(drawable, null, null, null);
                        mImageNumTV.setVisibility(VISIBLE);
                    }
                }
            } catch (Throwable e) {
            }

        } else {

            mImageNumTV.setVisibility(GONE);
        }
        // The separate play image is not used on this card, because the duration text already
        // carries a play icon.
        mImagePlayIV.setVisibility(GONE);

    }

    @Override
    protected boolean isSearchKeyShow() {
        return false;
    }

    @Override
    protected void updateClick() {
        // The jump string is built before initClick wires the root, ignore, title, first image and
        // display layout as click targets.
        ContainerNewsUtil.createJumpString(mTemplateNews, 3, null);
        ContainerNewsUtil.initClick(mTemplateNews, mContext, mRootLayout, mIgnoreLayout, mTitleTV, mImageAIV, null, null, mDisplayLayout, this);
    }


}
