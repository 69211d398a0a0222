/*
 * Basic big-image news card that keeps the shared big-image layout. It hides both cover overlays
 * and turns on view status sync and search-key display through its overridden hooks.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

/**
 * 大图基础样式
 *
 */
public class ContainerBigImageBasics extends BaseContainerNewsBigImage {

    public ContainerBigImageBasics(Context context, TemplateBase templateData) {
        super(context, templateData);
    }

    public ContainerBigImageBasics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerBigImageBasics(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    protected void updateImageCover() {
        // Both cover overlays are hidden on every update, so this card never shows a count or play
        // badge.
        mImageNumTV.setVisibility(View.GONE);
        mImagePlayIV.setVisibility(View.GONE);
    }

    @Override
    protected boolean isSearchKeyShow() {
        return true;
    }
}
