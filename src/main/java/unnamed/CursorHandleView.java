/*
 * Base class for a draggable caret handle drawn inside a PopupWindow that floats over a
 * CustomEditText. A PositionTracker calls updatePosition before each draw with the edit text's
 * window coordinates. setCursorPosition turns a text offset into handle coordinates relative to
 * that window position, and updatePosition adds the window coordinates to show, move or dismiss
 * the popup. Drag moves go to the subclass's moveCursorTo, which picks an offset and calls
 * setCursorPosition back. cursorDrawable is set only by updateDrawable, and measuring and drawing
 * rely on it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;

abstract public class CursorHandleView extends View implements PositionObserver {
    protected static int DEFAULT_OFFSET = 20;
    /**
     * -1 means no offset has been placed, so the next setCursorPosition counts any offset as a
     * change.
     */
    protected int cursorPosition = -1;
    protected CustomEditText editText;
    /**
     * Shift from the caret x to the drawable's left edge, taken from computeOffset. It is
     * subtracted when placing the popup and added back when turning a drag point into a text
     * point.
     */
    protected int drawableOffset;
    protected int gravity;
    protected int currentLine = -1;
    /**
     * Anchor line for a drag. It is reset to -1 on each ACTION_DOWN and kept up to date by the
     * subclass.
     */
    protected int touchLine = -1;
    // List of last five touch positions.
    private final long[] touchTimes = new long[5];
    /**
     * Ring buffer paired with touchTimes. touchIndex is the newest slot, and touchCount counts the
     * records since the last startTouch, which can exceed 5.
     */
    private final int[] touchPositions = new int[5];
    private int touchIndex = 0;
    private int touchCount = 0;
    /**
     * verticalOffset shifts the drag point up from the handle; idealVerticalOffset is the
     * finger-to-handle gap that a drag is eased toward. updateDrawable sets both.
     */
    private float verticalOffset;
    private float idealVerticalOffset;
    private boolean dragging;
    /**
     * Finger position minus handle position, captured on ACTION_DOWN and shifted when the window
     * moves during a drag.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private PositionTracker positionListener;
    private int windowX;
    private int windowY;
    /**
     * Popup top-left relative to the edit text's window position; updatePosition adds the window
     * coordinates.
     */
    private int cursorX;
    private int cursorY;
    private boolean needsUpdate = true;
    private final PopupWindow popupWindow;
    private int minSize;
    private Drawable cursorDrawable;

    public CursorHandleView(CustomEditText editText, PositionTracker positionListener) {
        super(editText.getContext());
        this.editText = editText;
        this.positionListener = positionListener;
        popupWindow = new PopupWindow(this.editText.getContext());
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(this);

        popupWindow.setBackgroundDrawable(null);

        // 手柄的最小尺寸为 40dp
        minSize = DensityUtils.dpToPx(getContext(), 40);
    }

    public float getIdealVerticalOffset() {
        return idealVerticalOffset;
    }

    protected void updateDrawable() {
        // Skipped while dragging, so the drawable and offsets don't change under the finger.
        if (!dragging) {
            int offset = getCurrentCursorOffset();
            boolean rtl = editText.getLayout() != null && editText.getLayout().isRtlCharAt(offset);
            Drawable oldDrawable = cursorDrawable;
            cursorDrawable = rtl ? getDrawableRtl() : getDrawableLtr();
            final int expandedHeight = getPreferredHeight();
            // For a preferred height of 120 px, verticalOffset is -36 and idealVerticalOffset is
            // 84.
            verticalOffset = -0.3f * expandedHeight;
            idealVerticalOffset = 0.7f * expandedHeight;
            drawableOffset = computeOffset(cursorDrawable, rtl);
            gravity = computeDirectionOffset(rtl);
            Layout layout = editText.getLayout();
            // A new drawable on a visible handle shifts the caret x, so x is recomputed and the
            // popup is moved using the last known window coordinates.
            if (layout != null && oldDrawable != cursorDrawable && isShowing()) {
                cursorX = (int) (layout.getPrimaryHorizontal(offset) - 0.5f - drawableOffset - getHorizontalOffset() + getCursorOffset());
                cursorX += editText.getTextStartX();
                needsUpdate = true;
                updatePosition(windowX, windowY, false, false);
                postInvalidate();
            }
        }
    }

    abstract protected int computeOffset(Drawable drawable, boolean rtl);

    /**
     * Compute desired text direction.
     *
     * @param rtl Whether character under cursor is RTL.
     * @return Computed direction as described in {@link Gravity}.
     */
    abstract protected int computeDirectionOffset(boolean rtl);

    private void startTouch(int offset) {
        touchCount = 0;
        recordTouch(offset);
    }

    /**
     * Adds touch to circular queue history.
     *
     * @param offset Touch position.
     */
    private void recordTouch(int offset) {
        // The index advances before the write, so touchIndex always names the newest entry and the
        // sixth record overwrites the oldest.
        touchIndex = (touchIndex + 1) % 5;
        touchPositions[touchIndex] = offset;
        touchTimes[touchIndex] = SystemClock.uptimeMillis();
        ++touchCount;
    }

    private void checkMultiTap() {
        long now = SystemClock.uptimeMillis();

        // Walks back from the newest entry, counting those recorded within 150 ms of now. If some
        // but not all entries are recent, and the first older one is more than 350 ms old, the
        // cursor returns to that older offset. Example: newest at now-10 ms, previous at now-400
        // ms, count 2: taps becomes 1, pos is the previous slot, and 400 > 350, so
        // setCursorPosition receives its offset.
        int pos = touchIndex;
        int count = Math.min(touchCount, 5);
        int taps = 0;
        while (taps < count) {
            long timeDiff = now - touchTimes[pos];
            if (timeDiff < 150)
                taps++;
            else break;
            pos = (touchIndex - taps + 5) % 5;
        }
        if (taps > 0 && taps < count) {
            long timeDiff = now - touchTimes[pos];
            if (timeDiff > 350) {
                int touchPos = touchPositions[pos];
                //多击后进行选中
                setCursorPosition(touchPos, false);
            }
        }
    }

    public boolean isMultiTouch() {
        // recordTouch runs on each offset change in setCursorPosition, so this becomes true once
        // the drag since the last ACTION_DOWN has moved the cursor.
        return touchCount > 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getPreferredWidth(), getPreferredHeight());
    }

    private int getPreferredWidth() {
        // Never below 40 dp. This needs cursorDrawable, which only updateDrawable sets.
        return Math.max(cursorDrawable.getIntrinsicWidth(), minSize);
    }

    private int getPreferredHeight() {
        return Math.max(cursorDrawable.getIntrinsicHeight(), minSize);
    }

    /**
     * Show the handle.
     */
    public void show() {
        if (!isShowing()) {
            // Registers with alwaysNotify, so updatePosition runs on every frame. The style
            // callback runs before positioning, so a subclass can choose its drawable first.
            getPositionListener().addListener(this, true);
            onHandleStyleChanged(getPositionListener().isSuppressed());
            cursorPosition = -1; // Force recomputing position.
            int offset = getCurrentCursorOffset();
            setCursorPosition(offset, false);
        }
    }

    protected void dismiss() {
        // Unlike hide, this keeps the tracker registration, so later updatePosition calls can show
        // the popup again.
        dragging = false;
        try {
            popupWindow.dismiss();
        } catch (Exception ex) {
            // Just in case.
        }
        onDismiss();
    }

    /**
     * Hide the handle.
     */
    public void hide() {
        dismiss();
        getPositionListener().removeListener(this);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private boolean isInsideClip() {
        // Always true while dragging, so the handle isn't dismissed mid-drag. Otherwise the caret
        // point must be visible in the edit text.
        return dragging ? true : editText.isPointVisible(
                cursorX + drawableOffset + getHorizontalOffset(), cursorY);
    }

    /**
     * Adjust cursor position and invalidate if necessary.
     *
     * @param pos   Desired cursor position.
     * @param force Cursor position recomputing is forced if true.
     */
    protected void setCursorPosition(int pos, boolean force) {
        Layout layout = editText.getLayout();
        if (layout == null) return;

        // setCursor and the touch history run only on a real change; force just recomputes the
        // coordinates.
        boolean positionChanged = (pos != cursorPosition);
        if (positionChanged || force) {
            if (positionChanged) {
                setCursor(pos);
                recordTouch(pos); // History.
            }

            currentLine = layout.getLineForOffset(pos);
            // Example: primary horizontal 100.5, drawableOffset 30, centring 0 and cursor offset 2
            // give (int)(100.5 - 0.5 - 30 - 0 + 2) = 72, before the text start is added.
            cursorX = (int) (layout.getPrimaryHorizontal(pos) - 0.5f - drawableOffset - getHorizontalOffset() + getCursorOffset());
            cursorY = layout.getLineBottom(currentLine);
            cursorX += editText.getTextStartX();
            cursorY += editText.getTextStartY();
            cursorPosition = pos;
            needsUpdate = true;
        }
    }

    @Override
    public void updatePosition(int x, int y, boolean positionChanged, boolean forceCursor) {
        setCursorPosition(getCurrentCursorOffset(), forceCursor);
        if (positionChanged || needsUpdate) {

            if (dragging) {
                if (x != windowX || y != windowY) {
                    // Shifts the stored grip by the window's move, so the handle keeps tracking
                    // the finger.
                    touchOffsetX += x - windowX;
                    touchOffsetY += y - windowY;
                    windowX = x;
                    windowY = y;
                }
                onDragUpdate();
            }

            if (isInsideClip()) {
                int left = cursorX + x;
                int top = cursorY + y;
                if (isShowing()) {
                    popupWindow.update(left, top, -1, -1);
                } else {
                    popupWindow.showAtLocation(editText, 0, left, top);
                }
            } else if (isShowing()) {
                dismiss();
            }
            needsUpdate = false;
        }
    }

    public void showAtOffset(int offset) {
        int[] loc = new int[2];
        // Places the popup directly from the edit text's window location. The locals shadow the
        // fields, so cursorX, cursorY, currentLine and cursorPosition stay unchanged.
        editText.getLocationInWindow(loc);
        Layout layout = editText.getLayout();
        int globalLeft = loc[0];
        int globalTop = loc[1];

        int currentLine = layout.getLineForOffset(offset);
        int cursorX = (int) (layout.getPrimaryHorizontal(offset) - 0.5f - drawableOffset - getHorizontalOffset() + getCursorOffset());
        int cursorY = layout.getLineBottom(currentLine);
        cursorX += editText.getTextStartX();
        cursorY += editText.getTextStartY();
        popupWindow.showAtLocation(editText, 0, cursorX + globalLeft, cursorY + globalTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int drawWidth = cursorDrawable.getIntrinsicWidth();
        final int left = getHorizontalOffset();
        cursorDrawable.setBounds(left, 0, left + drawWidth, cursorDrawable.getIntrinsicHeight());
        cursorDrawable.draw(canvas);
    }

    private int getHorizontalOffset() {
        // Example: preferred width 120 and drawable width 60 give 0 for LEFT, 60 for RIGHT and 30
        // for anything else.
        if (cursorDrawable == null) return 0;
        int width = getPreferredWidth();
        int cursorWidth = cursorDrawable.getIntrinsicWidth();
        switch (gravity) {
            case Gravity.LEFT:
                return 0;
            case Gravity.RIGHT:
                return width - cursorWidth;
            default:
                return (width - cursorWidth) / 2;
        }
    }

    protected int getCursorOffset() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                startTouch(getCurrentCursorOffset());
                touchOffsetX = event.getRawX() - cursorX;
                touchOffsetY = event.getRawY() - cursorY;
                PositionTracker p = getPositionListener();
                windowX = p.getWindowX();
                windowY = p.getWindowY();
                dragging = true;
                touchLine = -1;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();

                // Moves the grip toward idealVerticalOffset but never away from it. With ideal 84
                // and previous 20, a new value of 50 stays 50, 10 is held at 20, and 100 is capped
                // at 84.
                float previousVerticalOffset = touchOffsetY - windowY;
                float currentVerticalOffset = rawY - cursorY - windowY;

                if (previousVerticalOffset < idealVerticalOffset) {
                    currentVerticalOffset = Math.max(Math.min(currentVerticalOffset, idealVerticalOffset),
                            previousVerticalOffset);
                } else {
                    currentVerticalOffset = Math.min(Math.max(currentVerticalOffset, idealVerticalOffset),
                            previousVerticalOffset);
                }
                touchOffsetY = currentVerticalOffset + windowY;
                // Removing the grip gives the handle position. Adding drawableOffset and the
                // centring gives the caret x, and the negative verticalOffset moves y up from the
                // line bottom.
                float newPosX = rawX - touchOffsetX + drawableOffset + getHorizontalOffset();
                float newPosY = rawY - touchOffsetY + verticalOffset;
                moveCursorTo(newPosX, newPosY);
                break;
            }

            case MotionEvent.ACTION_UP: {
                checkMultiTap();
                dragging = false;
                // Runs only after dragging is cleared, since updateDrawable skips while a drag is
                // in progress.
                updateDrawable();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                updateDrawable();
                break;
            }
        }
        // Consumes every event, so the whole gesture reaches this handle.
        return true;
    }

    /**
     * Whether handle is currently in drag operation.
     *
     * @return Whether handle is being dragged.
     */
    public boolean isDragging() {
        return dragging;
    }

    /**
     * Called when handle position is updated during drag operation.
     */
    void onDragUpdate() {
    }

    /**
     * Called when handle is hidden.
     */
    public void onDismiss() {
    }

    abstract public void moveCursorTo(float x, float y);

    abstract public int getCurrentCursorOffset();

    abstract protected void setCursor(int offset);

    protected PositionTracker getPositionListener() {
        return positionListener;
    }

    protected void onHandleStyleChanged(boolean suppressed) {
    }


    abstract protected Drawable getDrawableLtr();

    abstract protected Drawable getDrawableRtl();
}
