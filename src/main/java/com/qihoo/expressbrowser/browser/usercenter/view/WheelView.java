package com.qihoo.expressbrowser.browser.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.DateField;
import unnamed.DividerType;
import unnamed.FlingTask;
import unnamed.SelectNotifier;
import unnamed.SmoothScrollTask;
import unnamed.TouchAction;
import unnamed.WheelAdapter;
import unnamed.WheelGestureListener;
import unnamed.WheelHandler;
import unnamed.WheelSelectListener;

/**
 * A wheel of values (one column of WheelDatePicker): the item in the middle, between the two
 * divider lines, is the selected one. It scrolls by dragging and flinging and always settles on
 * an item; the tasks that move it (FlingTask, SmoothScrollTask) change totalScrollY and ask the
 * handler to redraw (1000), to settle (2000) or to report the selection (3000).
 */
public class WheelView extends View {
    private static final int ITEMS_VISIBLE = 7;
    private static final float LINE_SPACING = 2.0f;

    public final Handler handler;
    public WheelSelectListener onItemSelectedListener;
    /** Scroll distance from the item at initPosition, in pixels (positive: later items). */
    public float totalScrollY;
    public int initPosition;
    public float itemHeight;
    public boolean isLoop = false;

    private final GestureDetector gestureDetector;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    private WheelAdapter adapter;
    private int gravity = Gravity.CENTER;
    private int textSize;
    private DividerType dividerType = DividerType.FILL;
    private boolean centerLabel;
    private DateField textType;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelHandler(this, this);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this, this));
        gestureDetector.setIsLongpressEnabled(false);
        setTextSize(18);
        paintCenter.setColor(0xff2a2a2a);
        paintOuter.setColor(0xffa8a8a8);
        paintDivider.setColor(0xffd5d5d5);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count <= 0 || itemHeight <= 0) {
            return Math.max(0, Math.min(initPosition, count - 1));
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        return index;
    }

    public void setOnItemSelectedListener(WheelSelectListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** @param size in sp */
    public void setTextSize(int size) {
        if (size <= 0) {
            return;
        }
        textSize = (int) (size * getResources().getDisplayMetrics().scaledDensity);
        paintCenter.setTextSize(textSize);
        paintOuter.setTextSize(textSize);
        itemHeight = textSize * LINE_SPACING;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        if (color != 0) {
            paintCenter.setColor(color);
        }
    }

    public void setTextColorOut(int color) {
        if (color != 0) {
            paintOuter.setColor(color);
        }
    }

    public void setDividerColor(int color) {
        if (color != 0) {
            paintDivider.setColor(color);
        }
    }

    public void setDividerType(DividerType type) {
        if (type != null) {
            this.dividerType = type;
        }
    }

    /** Whether the unit of setTextType is shown with the middle item only. */
    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setTextType(DateField type) {
        this.textType = type;
    }

    private String unit() {
        if (textType == null) {
            return "";
        }
        switch (textType) {
            case YEAR:
                return "年";
            case MONTH:
                return "月";
            default:
                return "日";
        }
    }

    public void cancelTask() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    public void fling(float velocityY) {
        cancelTask();
        future = activeExecutor().scheduleWithFixedDelay(new FlingTask(this, this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Moves to the nearest item. */
    public void smoothScroll(TouchAction action) {
        cancelTask();
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        offset = offset > itemHeight / 2 ? itemHeight - offset : -offset;
        future = activeExecutor().scheduleWithFixedDelay(new SmoothScrollTask(this, this, (int) offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private ScheduledExecutorService activeExecutor() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTask();
        executor.shutdown();
    }

    public void onItemSelected() {
        if (onItemSelectedListener != null) {
            postDelayed(new SelectNotifier(this, this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        int first = initPosition + (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - (float) Math.floor(totalScrollY / itemHeight) * itemHeight;
        int half = ITEMS_VISIBLE / 2 + 1;
        int current = getCurrentItem();
        for (int i = -half; i <= half; i++) {
            int index = first + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            boolean isCenter = index == current && Math.abs(y - centerY) < itemHeight / 2;
            String text = String.valueOf(adapter.getItem(index));
            if (isCenter || !centerLabel) {
                text = text + unit();
            }
            Paint paint = isCenter ? paintCenter : paintOuter;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            float x;
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    x = getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                    x = getWidth() - getPaddingRight() - textBounds.width();
                    break;
                default:
                    x = (getWidth() - textBounds.width()) / 2f;
                    break;
            }
            canvas.drawText(text, x, y + textBounds.height() / 2f, paint);
        }
        if (dividerType != DividerType.NONE) {
            float left = 0;
            float right = getWidth();
            if (dividerType == DividerType.WRAP) {
                left = getWidth() / 2f - textSize * 2;
                right = getWidth() / 2f + textSize * 2;
            }
            canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, paintDivider);
            canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, paintDivider);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTask();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            default:
                if (!flung) {
                    smoothScroll(TouchAction.DAGGLE);
                }
                break;
        }
        return true;
    }
}
