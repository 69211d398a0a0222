/*
 * Abstract base for list footers. Every constructor gives the footer full parent width and content
 * height, and subclasses show the loading state passed to setState.
 */
package com.qihoo360.newssdk.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class IFooterView extends FrameLayout {
    /**
     * Values passed to setState. DefaultFooterView switches on them and ignores any other value.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;


    public IFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public IFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IFooterView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    public abstract void setState(int state);

}
