/*
 * Extends DragScrollLayout with one child that can be dragged rightward or downward, along one
 * axis per gesture. Interception picks the axis from a fast move that passes the touch slop and is
 * more than twice as long as on the other axis; onTouchEvent moves the child along that axis only,
 * clamped at its starting edge, and release posts a DragRightDownScroller given the start and
 * current positions. dispatchDraw paints a dark cover and a gradient edge behind the child that
 * fade with distance. The setChangeListener overloads adapt several listener types onto one
 * ScrollFinishListener, and static helpers expose private state to the scroller.
 */
package com.qihoo360.newssdk.ui.photowall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.DragRightDownScroller;
import unnamed.ScrollFinishListener;
import unnamed.DensityUtil;
import unnamed.DensityUtils;
import unnamed.DrawableResources2;

public class DragRightDownLayout extends DragScrollLayout {
    private final int animDuration = 1000;

    /**
     * 滚动状态切换监听
     */
    private ScrollFinishListener changeListener;

    /**
     * Only one ScrollFinishListener is kept, so each overload below replaces any listener set
     * before it.
     */
    public void setChangeListener(ScrollFinishListener changeListener) {
        this.changeListener = changeListener;
    }

    /** Told when the page was dragged away (other versions' listener). */
    public interface ChangeListener {
        default void onViewDisappear() {
        }

        default void onShouldClose() {
        }

        default void onNotClose() {
        }
    }

    public interface DragEventListener {
        void onDoneCallback();

        default void leftDrag(float progress) {
        }
    }

    public interface ViewChangeListener {
        default void changeAlpha(float ratio) {
        }

        default void onFinish() {
        }

        default void onIsDraging(boolean dragging) {
        }
    }

    /**
     * A finished scroll calls onViewDisappear then onShouldClose; an unfinished one calls
     * onNotClose.
     */
    public void setChangeListener(final ChangeListener listener) {
        setChangeListener(new ScrollFinishListener() {
            @Override
            public void onScrollFinish(boolean finished) {
                if (finished) {
                    listener.onViewDisappear();
                    listener.onShouldClose();
                } else {
                    listener.onNotClose();
                }
            }
        });
    }

    /**
     * Unfinished scrolls are ignored, and leftDrag is never called by this adapter.
     */
    public void setChangeListener(final DragEventListener listener) {
        setChangeListener(new ScrollFinishListener() {
            @Override
            public void onScrollFinish(boolean finished) {
                if (finished) {
                    listener.onDoneCallback();
                }
            }
        });
    }

    /**
     * Only onFinish is forwarded; changeAlpha and onIsDraging are never called by this adapter.
     */
    public void setChangeListener(final ViewChangeListener listener) {
        setChangeListener(new ScrollFinishListener() {
            @Override
            public void onScrollFinish(boolean finished) {
                if (finished) {
                    listener.onFinish();
                }
            }
        });
    }

    public void setChangeListener(final DragScrollLayout.OnContainerChangeListener listener) {
        setChangeListener(new ScrollFinishListener() {
            @Override
            public void onScrollFinish(boolean finished) {
                if (finished) {
                    // direction is read when the scroll finishes: UP_2_DOWN if the last gesture
                    // was vertical, otherwise RIGHT_2_LEFT, including when no direction was ever
                    // picked.
                    listener.onOrientationChange(direction == Direction.VERTICAL ? UP_2_DOWN : RIGHT_2_LEFT);
                }
            }
        });
    }

    public DragRightDownLayout(Context context) {
        super(context);
        initConfig();
    }

    public DragRightDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
    }

    /***
     * touch configuration
     */
    private int flingThreshold;
    private int touchSlop;
    private float downX;
    private float downY;

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        // Both add paths are guarded because only child 0 is dragged and shadowed.
        if (getChildCount() > 0) {
            throw new RuntimeException("support add one view only");
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new RuntimeException("support add one view only");
        }
        super.addView(child, index, params);
    }

    private void initConfig() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Example: a minimum fling of 50px/s gives 75, which the floor below raises to 100.
        flingThreshold = (int) (vc.getScaledMinimumFlingVelocity() * 1.5f);
        flingThreshold = Math.max(flingThreshold, 100);
        touchSlop = vc.getScaledTouchSlop();

        // The casts need both drawables to be GradientDrawable, so dispatchDraw can replace their
        // colors.
        leftShadow = (GradientDrawable) getResources().getDrawable(DrawableResources2.newssdk_shadow);
        topShadow = (GradientDrawable) getResources().getDrawable(DrawableResources2.newssdk_shadow_top);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /***
     * view members
     */
    private View dragView;

    /***
     * touch event
     */
    private VelocityTracker velocityTracker;
    private boolean horizontalEnabled = true;
    private boolean verticalEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With both axes off the FrameLayout default decides and no drag is started.
        if (!verticalEnabled && !horizontalEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercept = false;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(ev);
                // Touching during a settle animation stops it and claims the gesture so the child
                // can be caught mid-motion.
                if (settleTask != null && !settleTask.isFinished()) {
                    settleTask.stop();
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    // Only downward moves count. Example: slop 16, dy 40, dx 15 gives 40 > 16 and
                    // 40 > 30, so vertical wins if Y velocity beats flingThreshold.
                    boolean flyV = (ev.getRawY() - downY) > touchSlop && Math.abs(ev.getRawY() - downY) > 2 * Math.abs(ev.getRawX() - downX);
                    if (velocityTracker.getYVelocity() > flingThreshold && flyV) {
                        // direction is set even when the axis is disabled; intercept then stays
                        // false.
                        intercept = verticalEnabled;
                        this.direction = Direction.VERTICAL;
                    }

                    // Only rightward moves count; the two-times rule means a move can't meet both
                    // axis tests at once.
                    boolean flyH = (ev.getRawX() - downX) > touchSlop && Math.abs(ev.getRawX() - downX) > 2 * Math.abs(ev.getRawY() - downY);
                    if (velocityTracker.getXVelocity() > flingThreshold && flyH) {
                        intercept = horizontalEnabled;
                        this.direction = Direction.HORIZONTAL;
                    }

                }
                break;
        }

        if (intercept) {
            // Resetting the last position to the intercepting event stops the first move in
            // onTouchEvent from jumping by the slop already travelled.
            lastY = rawY(ev);
            lastX = rawX(ev);
        }
        return intercept;
    }

    /**
     * record the down position and start tracking velocity
     */
    private void recordDown(MotionEvent ev) {
        // -1000 marks "not captured", so the start edges are recorded once, on the first touch or
        // first draw, whichever comes first.
        if (initialTop < 0) {
            initialTop = getDragView().getTop();
        }
        if (initialLeft < 0) {
            initialLeft = getDragView().getLeft();
        }

        downX = rawX(ev);
        downY = rawY(ev);
        lastY = rawY(ev);//记录初始Y
        lastX = rawX(ev);
        // A fresh tracker is taken per gesture and the old one returned to the pool.
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private float rawX(MotionEvent ev) {
        return ev.getRawX();
    }

    private float rawY(MotionEvent ev) {
        return ev.getRawY();
    }

    private float lastY = -Integer.MAX_VALUE;//上一次Y
    private float lastX = -Integer.MAX_VALUE;//上一次X

    private int initialTop = -1000;//拉起时的高度
    private int initialLeft = -1000;//左侧位置

    /**
     * direction starts at 0, which matches neither value, so until a gesture picks an axis moves
     * do nothing and release sets up no snap.
     */
    private static interface Direction {
        static final int VERTICAL = 4;
        static final int HORIZONTAL = 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (this.direction == Direction.VERTICAL && this.verticalEnabled) {
                    // Example: initial top 0, current top 50, finger moves up 80px gives -30,
                    // which clamps to 0.
                    int top = (int) (rawY(event) - lastY) + getDragView().getTop();//记录滑动
                    if (top - initialTop < 0) {
                        setDragFrameBytop(initialTop);
                    } else {
                        setDragFrameBytop(top);
                    }

                } else if (this.direction == Direction.HORIZONTAL && this.horizontalEnabled) {
                    // Same clamp as the vertical case, measured against initialLeft, so the child
                    // never moves left of its start.
                    int left = (int) (rawX(event) - lastX) + getDragView().getLeft();//记录滑动
                    if (left - initialLeft < 0) {
                        setDragFrameByLeft(initialLeft);
                    } else {
                        setDragFrameByLeft(left);
                    }
                }
                // Both are updated on every move whatever the axis, so each delta is measured from
                // the previous event.
                lastY = rawY(event);//刷新位置
                lastX = rawX(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A new scroller is made per release; which snap it gets depends on the axis
                // chosen at intercept.
                settleTask = new DragRightDownScroller(this, getContext());
                if (direction == Direction.HORIZONTAL) {
                    settleTask.snapHorizontal(initialLeft, getDragView().getLeft());
                } else if (direction == Direction.VERTICAL) {
                    settleTask.snapVertical(initialTop, getDragView().getTop());
                }
                post(settleTask);
                if (velocityTracker != null) {
                    // Released and cleared so the next ACTION_DOWN starts a new tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    private int direction;

    /**
     * Keeps the child's height and only moves it; dragParams is not touched, so dispatchDraw reads
     * the top from the view itself. Needs dragView already cached by getDragView.
     */
    private void setDragFrameBytop(int newTop) {
        int newBot = newTop - dragView.getTop() + dragView.getBottom();
        dragView.layout(dragView.getLeft(), newTop, dragView.getRight(), newBot);

    }

    /**
     * Besides moving the view, leftMargin and width are written so a later layout pass keeps the
     * offset, and dispatchDraw reads leftMargin to place the left shadow.
     */
    private void setDragFrameByLeft(int newLeft) {
        int newRight = dragView.getWidth() + newLeft;
        dragView.layout(newLeft, dragView.getTop(), newRight, dragView.getBottom());
        dragParams.width = dragView.getWidth();
        dragParams.leftMargin = newLeft;
    }

    /**
     * hold two param which change when scroller change
     */
    private LayoutParams dragParams;

    /**
     * A snapshot of the child's params as first seen, readable through getOriginParams.
     */
    private LayoutParams originParams;

    /***
     * @return the dragged view, i.e. the first child
     */
    public View getDragView() {
        if (dragView == null) {
            dragView = getChildAt(0);
            // Without a child nothing is cached, so the lookup is retried on the next call.
            if (dragView == null) {
                return null;
            }
            ViewGroup.LayoutParams lp = dragView.getLayoutParams();
            // Params of another type are replaced by MATCH_PARENT ones of this layout's type, so
            // margins can be written during a drag.
            if (lp != null && lp instanceof LayoutParams) {
                dragParams = (LayoutParams) lp;
            } else {
                dragParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                dragView.setLayoutParams(dragParams);
            }

            // Copied field by field into a new object, so later writes to dragParams leave this
            // snapshot unchanged.
            originParams = new LayoutParams(dragParams.width, dragParams.height);
            originParams.width = dragParams.width;
            originParams.height = dragParams.height;
            originParams.leftMargin = dragParams.leftMargin;
            originParams.rightMargin = dragParams.rightMargin;
            originParams.gravity = dragParams.gravity;
            originParams.topMargin = dragParams.topMargin;
            originParams.bottomMargin = dragParams.bottomMargin;
        }
        return dragView;
    }

    /***
     * enables dragging per direction
     *
     * @param directionHORIZONTAL
     * @param directionVERTICAL
     */
    public void setDirectionEnabled(boolean directionHORIZONTAL, boolean directionVERTICAL) {
        // Checked both when deciding to intercept and on each move, so turning an axis off
        // mid-gesture stops movement on it.
        this.horizontalEnabled = directionHORIZONTAL;
        this.verticalEnabled = directionVERTICAL;
    }

    private DragRightDownScroller settleTask;

    @SuppressLint("NewApi")
    private void postSafely(Runnable runnable) {
        // API 16+ runs the task on the next animation frame; older versions wait 16ms, about one
        // frame at 60fps.
        if (Build.VERSION.SDK_INT >= 16) {
            postOnAnimation(runnable);
        } else {
            postDelayed(runnable, 16);
        }
    }

    /**
     * static accessors to the drag state
     */
    public static ScrollFinishListener getChangeListener(DragRightDownLayout layout) {
        return layout.changeListener;
    }

    public static View peekDragView(DragRightDownLayout layout) {
        return layout.dragView;
    }

    public static FrameLayout.LayoutParams getOriginParams(DragRightDownLayout layout) {
        return layout.originParams;
    }

    public static void moveDragTop(DragRightDownLayout layout, int finalY) {
        layout.setDragFrameBytop(finalY);
    }

    public static void moveDragLeft(DragRightDownLayout layout, int finalX) {
        layout.setDragFrameByLeft(finalX);
    }

    public static FrameLayout.LayoutParams getDragParams(DragRightDownLayout layout) {
        return layout.dragParams;
    }

    public static void postSafe(DragRightDownLayout layout, Runnable task) {
        layout.postSafely(task);
    }


    private GradientDrawable leftShadow;
    private GradientDrawable topShadow;
    private Rect shadowRect = new Rect();
    private Paint clearPaint = new Paint();
    private Paint shadowPaint = new Paint();
    private boolean shadowVisible = true;
    private boolean coverVisible = true;
    private boolean alphaChangeVisible = true;
    /**
     * Both alphas are recomputed on every draw from how far the child has moved; these are only
     * starting values.
     */
    private int gradientEndAlpha = 125;
    private int shadowAlpha = 77;
    private int leftOffset = 0;
    private int topOffset = 0;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no child there is nothing to shadow, so only the normal child drawing runs.
        if (getDragView() == null) {
            super.dispatchDraw(canvas);
            return;
        }

        // Capturing the start edges here as well means they are set before the first touch.
        if (initialTop < 0) {
            initialTop = getDragView().getTop();
        }
        if (initialLeft < 0) {
            initialLeft = getDragView().getLeft();
        }

        canvas.drawColor(Color.TRANSPARENT);
        // CLEAR mode wipes the whole canvas to transparent before the cover and shadows are
        // painted.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(clearPaint);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // Asking for another draw on every draw keeps the shadows in step with the child while it
        // moves.
        invalidate();
        int screenHeight = DensityUtil.getScreenHeight(getContext());
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        int left = dragParams.leftMargin;
        //left shadow
        if (left > -leftOffset) {
            // Example: a 1080px wide screen gives max(720, 540) = 720; a 360px drag gives progress
            // 0.5, so gradientEndAlpha becomes 63 and shadowAlpha 38.
            float progress = Math.abs(getDragView().getLeft() - initialLeft) / ((float) Math.max((screenWidth / 1.5), 540));
            if (progress > 1) {
                progress = 1;
            }
            int shadowWidth = shadowVisible ? DensityUtils.dip2px(getContext(), 8) : 0;
            gradientEndAlpha = (int) ((1 - progress) * 127);
            shadowAlpha = (int) ((1 - progress) * 77);

            // An 8dp gradient strip ends at the child's left edge plus offset, and the cover
            // rectangle fills everything left of that strip.
            leftShadow.setBounds(left - shadowWidth + leftOffset, 0, left + leftOffset, getHeight());
            shadowRect.set(0, 0, left - shadowWidth + leftOffset, getHeight());

            shadowPaint.reset();
            if (alphaChangeVisible) {
                shadowPaint.setColor(Color.argb(shadowAlpha, 0, 0, 0));
            } else {
                // A fixed alpha of 0x4d (77), the same as the undimmed starting shadowAlpha.
                shadowPaint.setColor(0x4d000000);
            }
            if (coverVisible) {
                canvas.drawRect(shadowRect, shadowPaint);
            }
            if (shadowVisible) {
                // setColors on GradientDrawable needs API 16, so older versions keep the
                // drawable's own colors.
                if (alphaChangeVisible && android.os.Build.VERSION.SDK_INT >= 16) {
                    leftShadow.setColors(new int[]{Color.argb(shadowAlpha, 0, 0, 0), Color.argb(gradientEndAlpha, 0, 0, 0)});
                }
                leftShadow.draw(canvas);
            }
        }

        //top shadow
        int top = dragView.getTop();
        // The top is read from the view, not dragParams, because vertical moves don't update the
        // params.
        if (top > -topOffset) {
            // Example: a 1920px tall screen gives max(960, 300) = 960; a 480px drag gives progress
            // 0.5, so gradientEndAlpha becomes 63 and shadowAlpha 38.
            float progress = Math.abs(getDragView().getTop() - initialTop) / ((float) Math.max((screenHeight / 2), 300));
            if (progress > 1) {
                progress = 1;
            }

            int sw = shadowVisible ? DensityUtils.dip2px(getContext(), 8) : 0;
            gradientEndAlpha = (int) ((1 - progress) * 127);
            shadowAlpha = (int) ((1 - progress) * 77);

            // The gradient strip ends at the child's top plus offset, and the cover fills the full
            // width above it.
            topShadow.setBounds(0, top - sw + topOffset, getWidth(), top + topOffset);
            shadowRect.set(0, 0, getWidth(), top - sw + topOffset);

            shadowPaint.reset();
            if (alphaChangeVisible) {
                shadowPaint.setColor(Color.argb(shadowAlpha, 0, 0, 0));
            } else {
                shadowPaint.setColor(0x4d000000);
            }

            if (coverVisible) {
                canvas.drawRect(shadowRect, shadowPaint);
            }
            if (shadowVisible) {
                if (alphaChangeVisible && android.os.Build.VERSION.SDK_INT >= 16) {
                    topShadow.setColors(new int[]{Color.argb(shadowAlpha, 0, 0, 0), Color.argb(gradientEndAlpha, 0, 0, 0)});
                }
                topShadow.draw(canvas);
            }
        }

        // The child is drawn last, so it covers the shadows wherever they overlap it.
        super.dispatchDraw(canvas);
    }

    /**
     * show shadow effect
     *
     * @param showShadow default true
     */
    public void setShowShadow(boolean showShadow) {
        this.shadowVisible = showShadow;
    }

    /**
     * shadow后面部分，分别是从上、左向下右的移动动画
     *
     * @param show default true
     */
    public void setShowCover(boolean show) {
        this.coverVisible = show;
    }

    /**
     * shadow的alpha变化
     *
     * @param visible default true
     */
    public void setShowAlphaChange(boolean visible) {
        this.alphaChangeVisible = visible;
    }

    /**
     * shadow 左、上偏移量
     *
     * @param left default 0
     * @param top  default 0
     */
    public void setShadowOffsets(int left, int top) {
        this.leftOffset = left;
        this.topOffset = top;
    }
}
