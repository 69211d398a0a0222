package com.qihoo360.newssdk.ui.photowall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container that the user drags away to close the page; it reports in which direction it
 * left.
 */
public abstract class DragScrollLayout extends FrameLayout {

    /** Dragged away sideways. */
    public static final int RIGHT_2_LEFT = 1;
    /** Dragged away downwards. */
    public static final int UP_2_DOWN = 2;

    public interface OnContainerChangeListener {
        void onOrientationChange(int orientation);
    }

    public DragScrollLayout(Context context) {
        super(context);
    }

    public DragScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
