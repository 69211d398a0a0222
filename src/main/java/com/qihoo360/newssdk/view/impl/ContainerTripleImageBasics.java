/*
 * A triple-image news container built on BaseContainerNewsTripleImage that turns on view-status
 * sync and the search key display, and hides the image-count view when the cover updates.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

public class ContainerTripleImageBasics extends BaseContainerNewsTripleImage {

    public ContainerTripleImageBasics(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerTripleImageBasics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerTripleImageBasics(Context context, AttributeSet attrs, int defStyle) {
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
    protected void updateImageCover() {
        // The cover hook here only hides mImageNumTV, so this variant shows no image count from
        // it.
        mImageNumTV.setVisibility(View.GONE);
    }

}
