package com.qihoo.expressbrowser.browser.locationbar.customedittext;

import android.view.MotionEvent;

import unnamed.PositionTracker;

/**
 * The start and end selection handles of a CustomEditText, and the text offsets the last touch
 * went down at (-1 after reset).
 */
public class SelectionController {
    private final CustomEditText editText;
    private final PositionTracker positionTracker;
    private SelectionHandleView startHandle;
    private SelectionHandleView endHandle;
    private int minTouchOffset;
    private int maxTouchOffset;

    public SelectionController(CustomEditText editText, PositionTracker positionTracker) {
        this.editText = editText;
        this.positionTracker = positionTracker;
        reset();
    }

    public void show() {
        if (startHandle == null) {
            startHandle = new SelectionHandleView(editText, positionTracker, true);
            endHandle = new SelectionHandleView(editText, positionTracker, false);
        }
        startHandle.show();
        endHandle.show();
    }

    public void hide() {
        if (startHandle != null) {
            startHandle.hide();
            endHandle.hide();
        }
    }

    public void reset() {
        minTouchOffset = -1;
        maxTouchOffset = -1;
    }

    public int getMinTouchOffset() {
        return minTouchOffset;
    }

    public int getMaxTouchOffset() {
        return maxTouchOffset;
    }

    public boolean isDragging() {
        return startHandle != null && (startHandle.isDragging() || endHandle.isDragging());
    }

    /** A first finger sets both offsets; each further finger widens the range. */
    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                minTouchOffset = maxTouchOffset = editText.getOffsetForPosition(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int offset = editText.getOffsetForPosition(event.getX(i), event.getY(i));
                    minTouchOffset = minTouchOffset < 0 ? offset : Math.min(minTouchOffset, offset);
                    maxTouchOffset = Math.max(maxTouchOffset, offset);
                }
                break;
        }
    }
}
