/*
 * A right-image news card that takes all layout and binding from BaseContainerNewsRightImage. It
 * sets only three things: view-status sync is on, the search keyword is shown, and no count or
 * play overlay appears on the image.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

public class ContainerRightImageBasics extends BaseContainerNewsRightImage {


    public ContainerRightImageBasics(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerRightImageBasics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerRightImageBasics(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {

        // Both overlays are hidden on every call, so a reused view keeps none from another card
        // type.
        mImageNumTV.setVisibility(GONE);
        mImagePlayIV.setVisibility(GONE);

    }

    @Override
    protected boolean isSearchKeyShow() {
        return true;
    }
}
