/*
 * An ImageView that moves and resizes itself by rewriting its own frame rather than scaling its
 * content: one finger drags it, two fingers pinch-scale it, and two taps within 300 ms start an
 * animated zoom. onTouchEvent routes each action to startDrag, startZoom, handleMove or
 * resetImage, which share touchMode, the last raw touch point and the per-axis drag flags. Screen
 * width and height must be set through setScreen_W and setScreen_H, and a bitmap through
 * setImageBitmap, before touches arrive, because clamping and the scale limits read them. Static
 * accessors expose fields and setFrame to code outside the class.
 */
package com.qihoo.expressbrowser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.AppLogger;
import unnamed.ResetImageTask;
import unnamed.ScreenUtils;
import unnamed.TouchMode;
import unnamed.ZoomImageTask;

/**
 * 支持双击缩放以及拖动的ImageView
 */
public class DragImageView extends ImageView
{
    private final String logTag = "DragImageView";
    /** 屏幕相关参数 */
    private int screenWidth, screenHeight;

    /** 原图的长与宽,在放缩过程中始终保持不变 */
    private int imageWidth, imageHeight;

    private Activity activity;

    /** 手指触屏位置相关参数 */
    private int touchOffsetX, touchOffsetY;
    /**
     * Raw screen coordinates of the previous touch point. handleMove builds the new frame from
     * these before it overwrites them with the current event's point.
     */
    private int lastRawX, lastRawY;
    /**
     * Left edge from the last drag or scale step. It is subtracted from touchOffsetX once per
     * press while onDownFlag is set.
     */
    private int lastLeft;
    /**
     * Set from outside through setOnDownFlag. handleMove clears it after applying its one-time
     * offset correction.
     */
    private boolean onDownFlag;
    private int parentHeight;
    // 是否处于水平拖拽模式
    private boolean horizontalDragEnabled;
    // 是否处于竖直拖拽模式
    private boolean verticalDragEnabled;

    /** 距离相关参数 */
    private float lastDistance, currentDistance;

    private int baseOffset;

    /** 缩放相关参数 */
    // 记录双击以前的宽度
    private int widthBeforeZoom;
    // 记录第一次双击时间,用于判断是否属于双击事件
    private long firstTapTime;
    // 记录第二次双击时间
    private long secondTapTime;
    // 记录缩放比例
    private float currentScale;
    // 记录双击的次数
    private int tapCount;

    /** 缩放的宽高限制 */
    // 最大放大的宽度(3倍)
    private int maxWidth;
    // 最大缩放的高度(3倍)
    private int maxHeight;
    // 缩小的宽度
    private int halfImageWidth;
    // 缩小的高度
    private int halfImageHeight;

    /** 缩小所需参数 */
    // 缩小放大时边界值
    private int boundTop, boundBottom, boundLeft, boundRight;

    /** 最初始参数，用于恢复为初始大小 */
    private int originTop = -1, originRight = -1, originBottom = -1, originLeft = -1;

    /** 回弹动画task */
    private ResetImageTask resetTask;

    /** 当前手指触屏的模式，包括无，拖动和缩放 */
    private TouchMode touchMode = TouchMode.NONE;

    // 是否应该执行回弹操作，比如放大或缩小后检测边缘有空白，需要回弹等操作
    private boolean needsReset = false;

    // 供外部访问内部状态的方法
    public static int getOriginLeft(DragImageView view) {
        return view.originLeft;
    }

    /**
     * applyFrame and updateFrame both expose the protected setFrame so outside code can move the
     * view. They return setFrame's changed flag.
     */
    public static boolean applyFrame(DragImageView view, int left, int top, int right, int bottom) {
        return view.setFrame(left, top, right, bottom);
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setVerticalDragEnabled(DragImageView view, boolean enabled) {
        view.verticalDragEnabled = enabled;
        return enabled;
    }

    public static int getOriginTop(DragImageView view) {
        return view.originTop;
    }

    public static boolean updateFrame(DragImageView view, int left, int top, int right, int bottom) {
        return view.setFrame(left, top, right, bottom);
    }

    public static boolean setHorizontalDragEnabled(DragImageView view, boolean enabled) {
        view.horizontalDragEnabled = enabled;
        return enabled;
    }

    public static int getOriginRight(DragImageView view) {
        return view.originRight;
    }

    public static int getOriginBottom(DragImageView view) {
        return view.originBottom;
    }

    public static Activity getActivity(DragImageView view) {
        return view.activity;
    }

    public static int getWidthBeforeZoom(DragImageView view) {
        return view.widthBeforeZoom;
    }

    public static int getScreenHeight(DragImageView view) {
        return view.screenHeight;
    }

    public static int getBaseOffset(DragImageView view) {
        return view.baseOffset;
    }

    public static boolean isVerticalDragEnabled(DragImageView view) {
        return view.verticalDragEnabled;
    }

    public static boolean isHorizontalDragEnabled(DragImageView view) {
        return view.horizontalDragEnabled;
    }

    /**
     * 相关操作 1. 缩小后自动回复正常大小 2.放大之后可通过拖拽查看各个大小的图片 3.实现双击放大缩小事件
     */
    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置控制屏宽
     */
    public void setScreen_W(int screen_W) {
        this.screenWidth = screen_W;
    }

    /**
     * 设置控制屏高
     */
    public void setScreen_H(int screen_H) {
        this.screenHeight = screen_H;
    }

    /**
     * 重写该方法，根据新的bitmap计算缩放的宽高限制
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // bm must not be null because its size is read right away. The limits come from the
        // bitmap's pixel size, e.g. a 400x300 bitmap lets pinching grow the width up to 1200 and
        // shrink it down to 200.
        imageWidth = bm.getWidth();
        imageHeight = bm.getHeight();
        maxWidth = imageWidth * 3;// 放大3倍
        maxHeight = imageHeight * 3;
        halfImageWidth = imageWidth / 2;// 缩小一半
        halfImageHeight = imageHeight / 2;
    }

    /**
     * 首次onLayout时记录下原始位置，方便控件恢复
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // -1 means not yet recorded, so only the first layout pass is captured. Later layouts
        // caused by dragging or scaling leave the rest position alone.
        if (originTop == -1) {
            originTop = top;
            originLeft = left;
            originBottom = bottom;
            originRight = right;
        }
    }

    /**
     * imageView控件的相关移动放大事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                // 如果上次点击时间不为0，拿去当前时间比较是否大于300
                if (firstTapTime != 0
                        && (System.currentTimeMillis() - firstTapTime) > 300) {
                    // If more than 300 ms have passed since the first tap, counting restarts and
                    // this press becomes the new first tap.
                    tapCount = 0;
                }
                // A third tap inside the 300 ms window pushes the count past 2 and triggers
                // nothing until the window expires.
                tapCount++;
                // 第一次点击
                if (tapCount == 1) {
                    firstTapTime = System.currentTimeMillis();
                } else if (tapCount == 2) {
                    // 第二次点击
                    secondTapTime = System.currentTimeMillis();
                    // 如果两次时间差小于300执行双击事件
                    if ((secondTapTime - firstTapTime) < 300) {
                        AppLogger.verboseFormatted(logTag, ">>>>>>>>执行了双击事件");
                        zoomImage();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 多点触摸
                startZoom(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger only clears the mode. The bounce-back check runs only on
                // POINTER_UP after a pinch.
                touchMode = TouchMode.NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TouchMode.NONE;
                // 每次放大缩小后都恢复状态
                if (needsReset) {
                    resetImage();
                }
                break;
            default:
                break;
        }
        // The event is always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 第一个手指按下屏幕 设置模式为拖拽状态，并且记录下触点坐标
     */
    public void startDrag(MotionEvent event) {
        touchMode = TouchMode.DRAG;
        lastRawX = (int) event.getRawX();
        lastRawY = (int) event.getRawY();
        // Both offsets measure the finger's distance from the view's top-left corner: X comes from
        // the view-local coordinate, Y from raw Y minus the view's top. Dragging keeps that point
        // under the finger.
        touchOffsetX = (int) event.getX();
        touchOffsetY = lastRawY - getTop();
    }

    /**
     * 第二个手指按下 设置模式为缩放状态，并且将手指之间的距离移动到lastDistance变量中
     */
    public void startZoom(MotionEvent event) {
        // Only exactly two pointers start a pinch. A third finger leaves the mode and the baseline
        // distance unchanged.
        if (event.getPointerCount() == 2) {// 注意是2
            touchMode = TouchMode.ZOOM;
            lastDistance = getPinchDistance(event);
        }
    }

    /**
     * 移动的事件处理事件(移动和缩放事件) 1.移动事件，实现拖拽移动动作，只有当手指只有一个触屏 2.缩放事件:当手指为两个触屏点
     */
    public void handleMove(MotionEvent event) {
        // 拖拽事件
        if (touchMode == TouchMode.DRAG) {
            // 如果图片小于屏幕宽高,某个边界超出屏幕则,拖拽图片区域需要重新计算
            if ((getHeight() < parentHeight)
                    && ((lastRawY <= ((parentHeight - getHeight()) / 2)) || (lastRawY >= ((parentHeight - getHeight()) / 2) + getHeight()))
                    && onDownFlag) {
                // Runs once per press, since the flag is then cleared. It applies when the view is
                // shorter than parentHeight and the last raw Y lies above or below the band a
                // vertically centred view would occupy; the horizontal offset is then shifted by
                // the previous left edge.
                touchOffsetX -= lastLeft;
                onDownFlag = false;
            }

            int left, right, top, bottom;
            // 处理拖拽边界点的值
            left = lastRawX - touchOffsetX;
            right = lastRawX + getWidth() - touchOffsetX;

            top = lastRawY - touchOffsetY;
            bottom = lastRawY - touchOffsetY + getHeight();
            if (horizontalDragEnabled) {
                // 左边边界超出屏幕
                if (left >= 0) {
                    // The clamps keep a view that is wider than the screen from showing a gap on
                    // either side. With width 1200 and screenWidth 1080, left stays within [-120,
                    // 0].
                    left = 0;
                    right = getWidth();
                }
                // 右边超出屏幕
                if (right <= screenWidth) {
                    left = screenWidth - getWidth();
                    right = screenWidth;
                }
            } else {
                // 如果水平不移动，则用上次的数据
                left = this.getLeft();
                right = this.getRight();
            }

            if (verticalDragEnabled) {
                // Same clamping as the horizontal axis. With height 2400 and screenHeight 1920,
                // top stays within [-480, 0].
                if (top >= 0) {
                    top = 0;
                    bottom = getHeight();
                }
                // 防止拖动不到底部
                if (bottom <= screenHeight) {
                    top = screenHeight - getHeight();
                    bottom = screenHeight;
                }
            } else {
                // 如果垂直不移动,则用上次的值
                top = this.getTop();
                bottom = this.getBottom();
            }

            if (horizontalDragEnabled || verticalDragEnabled) {
                // 只有可拖拽时才重新布局
                layoutAt(left, top, right, bottom);
            }
            // 记录本次触点坐标
            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();

            lastLeft = left;// 记录上一次移到的坐标
        } else if (touchMode == TouchMode.ZOOM) {// 缩放事件 zoom event mode
            currentDistance = getPinchDistance(event);
            // 距离变化超过5时才缩放
            if (Math.abs(currentDistance - lastDistance) > 5) {
                // Ratio of this step to the previous distance, e.g. fingers moving from 200 to 220
                // px apart give 1.1.
                currentScale = currentDistance / lastDistance;
                AppLogger.verboseFormatted(logTag, "scale_tmp:" + currentScale);

                setScale(currentScale);
                lastDistance = currentDistance;
            }
        }
    }

    /**
     * 获取两个手指之间的距离
     */
    float getPinchDistance(MotionEvent event) {
        // Uses pointer indices 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 重新设置位置
     */
    private void layoutAt(int left, int top, int right, int bottom) {
        // 图片布局
        layout(left, top, right, bottom);
    }

    /**
     * 设置控件的缩放
     */
    void setScale(float f) {
        // Each edge moves by a quarter of the size times |1 - f|, so the width changes by half of
        // that amount. Width 800 with f 1.1 gives offsetX 20 and a new width of 840. The int cast
        // drops steps smaller than one pixel.
        int offsetX = (int) ((this.getWidth() * Math.abs(1.0f - f)) / 4);
        int offsetY = (int) ((this.getHeight() * Math.abs(1.0f - f)) / 4);
        // Growing is allowed while the width is at most three times the bitmap width. The check
        // runs before the step, so the final width can pass maxWidth by one step.
        if (f > 1 && getWidth() <= maxWidth) {
            // 放大图片
            boundLeft = getLeft() - offsetX;
            boundTop = getTop() - offsetY;
            boundRight = getRight() + offsetX;
            boundBottom = getBottom() + offsetY;

            setFrame(boundLeft, boundTop, boundRight, boundBottom);

            // 如果放大的图片宽度和高度大于屏，则可拖动，否则不可拖动
            verticalDragEnabled = (boundTop <= 0 && boundBottom >= screenHeight);
            horizontalDragEnabled = (boundLeft <= 0 && boundRight >= screenWidth);

        } else if (f < 1 && getWidth() >= halfImageWidth) {
            boundLeft = getLeft() + offsetX;
            boundTop = getTop() + offsetY;
            boundRight = getRight() - offsetX;
            boundBottom = getBottom() - offsetY;
            // 垂直留白，回弹
            if (verticalDragEnabled && boundTop > 0) {
                // If shrinking would open a gap at the top, the top is pinned at 0 and the whole
                // shrink is taken from the bottom (offsetY twice). If that lifts the bottom above
                // the screen edge, vertical dragging is switched off.
                boundTop = 0;
                boundBottom = getBottom() - offsetY * 2;
                // 防止向下拖动和缩小动画冲突,防止回弹不到底部
                if (boundBottom < screenHeight) {
                    boundBottom = screenHeight;
                    verticalDragEnabled = false;
                }
            }
            // The mirror case: the bottom is pinned to the screen edge and the top moves down by
            // twice offsetY.
            if (verticalDragEnabled && boundBottom < screenHeight) {
                boundBottom = screenHeight;
                boundTop = getTop() + offsetY * 2;
                if (boundTop > 0) {
                    boundTop = 0;
                    verticalDragEnabled = false;
                }
            }
            // 水平留白，回弹
            if (horizontalDragEnabled && boundLeft >= 0) {
                boundLeft = 0;
                boundRight = getRight() - offsetX * 2;
                if (boundRight <= screenWidth) {
                    boundRight = screenWidth;
                    horizontalDragEnabled = false;
                }
            }
            if (horizontalDragEnabled && boundRight <= screenWidth) {
                boundRight = screenWidth;
                boundLeft = getLeft() + offsetX * 2;
                if (boundLeft >= 0) {
                    boundLeft = 0;
                    horizontalDragEnabled = false;
                }
            }

            // 如果水平拖拽和垂直拖拽不可用，需要回弹
            if (!horizontalDragEnabled && !verticalDragEnabled) {
                setFrame(boundLeft, boundTop, boundRight, boundBottom);
                needsReset = true;
            } else {
                setFrame(boundLeft, boundTop, boundRight, boundBottom);

            }
        }
        // If neither branch ran, boundLeft still holds the value from an earlier step.
        lastLeft = boundLeft;
    }

    /**
     * 回弹动画，在多指抬起时执行
     */
    public void resetImage() {
        // The task gets the screen width plus the current size and bounds. needsReset is cleared
        // afterwards, so the bounce-back runs once per flagged pinch.
        resetTask = new ResetImageTask(DragImageView.this, screenWidth,
                getWidth(),
                getHeight());
        resetTask.setBounds(this.getLeft(), this.getTop(), this.getRight(),
                this.getBottom());
        resetTask.execute();

        needsReset = false;
    }

    /**
     * 双击缩放事件
     */
    public void zoomImage() {
        // Clearing the mode stops the remaining MOVE events of this tap from dragging the view.
        touchMode = TouchMode.NONE;


        // 在执行缩放事件之前记录缩放之前大小
        widthBeforeZoom = getWidth();

        // 申请缩小放大动画
        ZoomImageTask zoomTask = new ZoomImageTask(DragImageView.this,
                screenWidth, this.getWidth(), this.getHeight());
        zoomTask.setBounds(this.getLeft(), this.getTop(),
                this.getRight(), this.getBottom());
        // Zooms in (argument 1) only when neither the width nor the height equals ScreenUtils'
        // screen size. A view that matches in either dimension counts as normal size and zooms out
        // (argument 0).
        if (this.getWidth() != ScreenUtils.getScreenWidth()// 如果当前宽度和正常宽度不相等，则放大
                && this.getHeight() != ScreenUtils.getScreenHeight()) {
            // 放大
            AppLogger.verboseFormatted(logTag, "zoom in");
            zoomTask.execute(1);
        } else {
            // 缩小
            AppLogger.verboseFormatted(logTag, "zoom out");
            zoomTask.execute(0);
        }

    }

    /**
     * 获得当前的模式
     */
    public TouchMode getMode() {
        return touchMode;
    }

    /**
     * 设置模式
     */
    public void setMode(TouchMode mode) {
        this.touchMode = mode;
    }

    /**
     * 设置按下标志
     */
    public void setOnDownFlag(boolean onDownFlag) {
        this.onDownFlag = onDownFlag;
    }
}
