/*
 * Concrete handle that follows the edit text's selection start and sets the selection while
 * dragged, using one drawable for both text directions. Each show, release or cancel schedules
 * HideRunnable to run 4 s later; drag updates and dismissal cancel it, so the handle disappears
 * only after it has been idle.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;

import java.lang.reflect.Field;

public class CursorHandleViewImpl extends CursorHandleView {
    private Rect paddingRect = new Rect();
    private Runnable hideRunnable;
    private float startX, startY;
    protected Drawable handleDrawable;

    public CursorHandleViewImpl(CustomEditText editText, PositionTracker positionTracker) {
        super(editText, positionTracker);
    }

    @Override
    public void show() {
        super.show();
        scheduleHide();
    }

    // 4 秒后自动隐藏手柄
    private void scheduleHide() {
        // One runnable is reused. Removing any pending post first leaves at most one hide queued
        // and restarts the 4 s wait.
        if (hideRunnable == null) {
            hideRunnable = new HideRunnable(this);
        } else {
            cancelHide();
        }
        editText.postDelayed(hideRunnable, 4000);
    }

    private void cancelHide() {
        if (hideRunnable != null) {
            editText.removeCallbacks(hideRunnable);
        }
    }

    @Override
    protected int computeOffset(Drawable drawable, boolean rtl) {
        // Half the drawable's width, so the middle of the centred drawable sits on the caret.
        return drawable.getIntrinsicWidth() / 2;
    }

    @Override
    protected int computeDirectionOffset(boolean rtl) {
        // 1 matches neither Gravity.LEFT nor Gravity.RIGHT, so getHorizontalOffset centres the
        // drawable.
        return 1;
    }

    @Override
    protected int getCursorOffset() {
        int offset = super.getCursorOffset();
        // 通过反射读取 TextView 内部 Editor 的光标图片，按其宽度的一半修正偏移
        try {
            // Reads the platform Editor's caret drawables by reflection. If a field is missing or
            // inaccessible, the exception is swallowed and the base offset is returned.
            Field mEditorField = TextView.class.getDeclaredField("mEditor");
            mEditorField.setAccessible(true);
            Object editor = mEditorField.get(editText);

            Class editorClass = Class.forName("android.widget.Editor");

            Field cursorDrawableField = editorClass.getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            Drawable[] drawables = (Drawable[]) cursorDrawableField.get(editor);
            if (drawables.length > 0 && drawables[0] != null) {
                Drawable d = drawables[0];
                d.getPadding(paddingRect);
                // Example: an intrinsic width of 6 with 1 px padding on each side gives a width of
                // 4 and adds 2, centring the handle on the visible caret.
                int cursorWidth = d.getIntrinsicWidth() - paddingRect.left - paddingRect.right;
                offset += cursorWidth / 2;
            }
        } catch (Exception e) {
        }
        return offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base runs first, so the drag state and tap history are updated before the hide is
        // rescheduled.
        final boolean result = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (!isMultiTouch()) {
                    float dx = (startX - event.getRawX());
                    float dy = (startY - event.getRawY());
                    float distance = dx * dx + dy * dy;
                    ViewConfiguration.get(editText.getContext()).getScaledTouchSlop();
                }
                // Releasing or cancelling restarts the hide timer that drag updates had cancelled.
                scheduleHide();
                break;
            case MotionEvent.ACTION_CANCEL:
                scheduleHide();
                break;
        }
        return result;
    }

    @Override
    public int getCurrentCursorOffset() {
        return editText.getSelectionStart();
    }

    @Override
    public void setCursor(int offset) {
        editText.setSelection(offset);
    }

    @Override
    public void moveCursorTo(float fx, float fy) {
        Layout layout = editText.getLayout();
        int offset;
        if (layout != null) {
            // 处理多行文本在不同行间不稳定的误差问题，将touch移动时候的第一个行作为锚点。
            if (touchLine == -1) {
                // The first move's line becomes the anchor. Later moves adjust from the previous
                // line instead of working it out again from y.
                touchLine = editText.getLineForY(fy);
            }
            int line = editText.adjustLineForY(layout, touchLine, fy);
            offset = editText.getOffsetForX(line, fx);
            touchLine = line;
        } else {
            offset = editText.getOffsetForPosition(fx, fy);
        }
        setCursorPosition(offset, false);
    }

    @Override
    void onDragUpdate() {
        super.onDragUpdate();
        // Keeps a handle that is being dragged from hiding.
        cancelHide();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        cancelHide();
    }

    @Override
    protected Drawable getDrawableLtr() {
        return handleDrawable;
    }

    @Override
    protected Drawable getDrawableRtl() {
        return handleDrawable;
    }

    @Override
    public void onHandleStyleChanged(boolean b) {
        // show passes in the tracker's suppressed flag, and true selects the night drawable.
        // updateDrawable then applies it unless a drag is in progress.
        if (b) {
            handleDrawable = getResources().getDrawable(R.drawable.selection_handle_night);
        } else {
            handleDrawable = getResources().getDrawable(R.drawable.selection_handle_normal);
        }
        updateDrawable();
    }
}
