/*
 * Abstract-text container for pushed items that shows pAbstract as its text and reports a show
 * once per template, with no pushType check.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.NewsEventTracker;

public class ContainerAbstractPushTop extends BaseContainerAbstract implements View.OnClickListener {

    public ContainerAbstractPushTop(Context context, TemplateBase cell) {
        super(context, cell);
    }

    public ContainerAbstractPushTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerAbstractPushTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateAbstract() {
        // A null pAbstract leaves the view's previous text in place.
        if (mTemplateNews.pAbstract != null) {
            mContentView.setText(mTemplateNews.pAbstract);
        }
    }

    @Override
    public void reportPv() {
        // Unlike the news containers, which report only pushType "4", any unreported template is
        // reported here, and the flag on the template stops repeats.
        if (!mTemplateNews.pv_reported) {
            NewsEventTracker.reportOtherShow(getContext(), mTemplateNews, "list",
                    1);
            mTemplateNews.pv_reported = true;
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

}
