package com.qihoo.expressbrowser.browser.locationbar.customedittext;

import android.graphics.drawable.Drawable;

import com.qihoo.expressbrowser.R;

import unnamed.CursorHandleView;
import unnamed.PositionTracker;

/** Handle that moves the start (or the end) of the edit text's selection. */
class SelectionHandleView extends CursorHandleView {
    private final boolean start;
    private Drawable handleDrawable;

    SelectionHandleView(CustomEditText editText, PositionTracker positionTracker, boolean start) {
        super(editText, positionTracker);
        this.start = start;
    }

    @Override
    protected int computeOffset(Drawable drawable, boolean rtl) {
        return drawable.getIntrinsicWidth() / 2;
    }

    @Override
    protected int computeDirectionOffset(boolean rtl) {
        // Gravity.CENTER_HORIZONTAL, as for the insertion handle.
        return 1;
    }

    @Override
    public int getCurrentCursorOffset() {
        return start ? editText.getSelectionStart() : editText.getSelectionEnd();
    }

    @Override
    protected void setCursor(int offset) {
        if (start) {
            editText.setSelection(offset, editText.getSelectionEnd());
        } else {
            editText.setSelection(editText.getSelectionStart(), offset);
        }
    }

    /** The selection never becomes empty: each end stays at least one character off the other. */
    @Override
    public void moveCursorTo(float x, float y) {
        int offset = editText.getOffsetForPosition(x, y);
        if (start) {
            offset = Math.min(offset, Math.max(0, editText.getSelectionEnd() - 1));
        } else {
            offset = Math.max(offset, Math.min(editText.length(), editText.getSelectionStart() + 1));
        }
        setCursorPosition(offset, false);
    }

    @Override
    protected void onHandleStyleChanged(boolean suppressed) {
        handleDrawable = getResources().getDrawable(suppressed ? R.drawable.selection_handle_night : R.drawable.selection_handle_normal);
        updateDrawable();
    }

    @Override
    protected Drawable getDrawableLtr() {
        return handleDrawable;
    }

    @Override
    protected Drawable getDrawableRtl() {
        return handleDrawable;
    }
}
