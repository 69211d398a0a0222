/*
 * Abstract-text container that shows the template's abstractContent, toggles the "more" tip by
 * abstype and returns false from needViewStatusSync.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

public class ContainerAbstractBasics extends BaseContainerAbstract {

    public ContainerAbstractBasics(Context context, TemplateBase cell) {
        super(context, cell);
    }

    public ContainerAbstractBasics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerAbstractBasics(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateAbstract() {
        // A null abstractContent leaves whatever text the view already held.
        if (mTemplateNews.abstractContent != null) {
            mContentView.setText(mTemplateNews.abstractContent);
        }

        // abstype 为 2 时显示“更多”提示
        if (mTemplateNews.abstype == 2) {
            mMoreTipsView.setVisibility(VISIBLE);
        } else {
            mMoreTipsView.setVisibility(GONE);
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

}
