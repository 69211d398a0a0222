package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The channel title bar of the portal. While slid out of view (translated up) it lets touches
 * pass to the list below.
 */
public class NewsPortalTitleRelaLayout extends RelativeLayout {

    public NewsPortalTitleRelaLayout(Context context) {
        super(context);
    }

    public NewsPortalTitleRelaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getTranslationY() <= -getHeight() && getHeight() > 0) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
