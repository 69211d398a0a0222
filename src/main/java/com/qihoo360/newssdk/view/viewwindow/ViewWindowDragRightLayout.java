package com.qihoo360.newssdk.view.viewwindow;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.newssdk.ui.photowall.DragRightDownLayout;

import unnamed.ScrollFinishListener;

/**
 * The frame of a view window: it is dragged to the right to close, as a page is.
 */
public class ViewWindowDragRightLayout extends DragRightDownLayout {

    /** Told when a drag has finished; true when the window was dragged away. */
    public interface OnDragListener extends ScrollFinishListener {
    }

    public ViewWindowDragRightLayout(Context context) {
        super(context);
        setDirectionEnabled(true, false);
    }

    public ViewWindowDragRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDirectionEnabled(true, false);
    }

    /** Stops listening to drags, when the window is closed. */
    public void destroyDrag() {
        setChangeListener((ScrollFinishListener) null);
    }
}
