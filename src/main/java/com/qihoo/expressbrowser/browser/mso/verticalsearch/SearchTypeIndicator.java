/*
 * Shows search channels as a horizontally scrollable strip of tab titles. updateTitles builds one
 * TextLineView per channel of a SearchTypeModel. onLayout places the titles side by side and
 * records each tab's right edge in tabOffsets. updateIndicator reads those offsets to move the
 * underline bounds, blend title colors and scroll the strip so the active tab stays in view. Drags
 * scroll with resistance past either end, and a release starts a Scroller fling that computeScroll
 * drives frame by frame, snapping back into range. dispatchDraw fades both visible edges, clicks
 * report a title's index to the listener, and theme changes recolor the titles.
 */
package com.qihoo.expressbrowser.browser.mso.verticalsearch;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.IndexChangeListener;
import unnamed.TextLineView;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class SearchTypeIndicator extends ViewGroup implements View.OnClickListener, ThemeChangeListener3 {

    // 拖动临界值
    private int touchSlop = 0;
    // touch事件上次的X坐标
    private float lastTouchX = 0.0f;

    // 允许的最大滑动速度
    private int maxFlingVelocity = 3000;
    // 是否快速滑动中
    private boolean isFlinging = false;
    // 拖动状态
    private int dragState = 0;
    // 上下线和两边的坐标
    private float indicatorLeft = 0.0f;
    private float indicatorRight = 0.0f;
    private float indicatorBottom = 0.0f;

    /**
     * Screen x, relative to the scroll position, at which the anchor tab's left edge is kept; -1
     * means updateIndicator must recompute it from lastSelectedIndex.
     */
    private int cachedIndicatorX = -1;

    // 当前选中页索引
    private int currentIndex = 0;
    // 上一次选中的tab的索引
    private int lastSelectedIndex = 0;

    /**
     * Distance from the scroll position at fling start to the bound the fling will cross;
     * computeScroll scales the overshoot curve by it.
     */
    private int bounceOffset;
    private Paint fadePaint;
    private Paint linePaint;
    private PorterDuffXfermode fadeXfermode;
    /**
     * Edge masks drawn with DST_OUT over the left and right fadeWidth pixels of the visible window
     * so titles fade out toward the edges.
     */
    private Bitmap leftFadeBitmap;
    private Bitmap rightFadeBitmap;
    private int fadeWidth;
    /**
     * The edge masks stop this many pixels above the bottom of the view, leaving the bottom band
     * unfaded.
     */
    private int fadeBottomInset;

    /**
     * Extra width (26dp) added to each title's text width to form its tab slot in onLayout.
     */
    private int tabPadding;
    /**
     * How far the underline reaches past the text on each side; updateIndicator subtracts it from
     * the centered gap around the text.
     */
    private int indicatorGap;
    /**
     * Armed on ACTION_UP when the release happens inside the scroll bounds, so a fling ending past
     * an edge plays the overshoot bounce; cleared when the scroller finishes.
     */
    private boolean bounceActive = false;

    // 内容总宽度
    private int contentWidth;
    /**
     * Set in onSizeChanged; dispatchDraw uses these for the layer and mask bounds, and fling uses
     * viewWidth as the overscroll margin.
     */
    private int viewWidth;
    private int viewHeight;

    private List<TextLineView> titleViews;
    /**
     * Cumulative right edge of each tab in content coordinates, rebuilt on every onLayout; tab i
     * spans from tabOffsets[i-1] (0 for the first tab) to tabOffsets[i].
     */
    private List<Integer> tabOffsets;
    private int unselectedColor;

    private int selectedColor;

    private int lineColor;
    /**
     * Alpha for unselected titles; blended toward 0xff in step with positionOffset, and when it is
     * already 0xff the blend is skipped.
     */
    private int textAlpha;

    private SearchTypeModel model;
    private IndexChangeListener listener;

    private Scroller scroller;

    /**
     * Clock time the bounce fling began; computeScroll divides the elapsed time by the scroller
     * duration to get the overshoot progress.
     */
    private long bounceStartTime;

    private VelocityTracker velocityTracker;
    private DecelerateInterpolator decelerateInterpolator;
    private OvershootInterpolator overshootInterpolator;

    private ArgbEvaluator colorEvaluator;

    /**
     * When false, both touch hooks return false without handling the event.
     */
    private boolean touchEnabled = true;

    private Context context;

    public SearchTypeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTypeIndicator(Context context) {
        super(context);
        this.context = context;
        init();

    }

    public SearchTypeIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();

    }

    /**
     * Prepares everything needed before layout or touch: the scroller, slop, fling cap,
     * interpolators, mask bitmaps, paints, and registration for theme changes.
     */
    private void init() {

        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        // Caps fling speed at a third of the platform maximum; ACTION_UP clamps the tracked
        // velocity to plus or minus this value.
        maxFlingVelocity = ViewConfiguration.get(this.getContext()).getScaledMaximumFlingVelocity() / 3;
        tabOffsets = new ArrayList<Integer>();

        decelerateInterpolator = new DecelerateInterpolator();
        overshootInterpolator = new OvershootInterpolator();

        // for background shadow
        fadeXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        indicatorGap = (int) context.getResources().getDimension(R.dimen.enter_boundary);
        leftFadeBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.bg_horizontal_title_left_mask_shadow);
        rightFadeBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.bg_horizontal_title_right_mask_shadow);
        fadeWidth = (int) context.getResources().getDimension(R.dimen.slide_fade_Length);

        fadeBottomInset = (int) context.getResources().getDimension(R.dimen.fade_bottom_inset);

        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setStrokeWidth(DensityUtils.dip2px(context, 2f));
        linePaint.setAntiAlias(true);

        tabPadding = DensityUtils.dip2px(context, 26f);
        colorEvaluator = new ArgbEvaluator();

        if (titleViews == null) {
            titleViews = new ArrayList<TextLineView>();
        }

        // switchTheme supplies the text and line colors; until a theme is delivered the color
        // fields keep their default of 0.
        ThemeManager.getInstance().addListener(this, true);
    }

    /**
     * Rebuilds every title from the model: it clears the list and children, then adds one
     * TextLineView per channel that carries its index and uses this view as click listener. With
     * no model or no channels the strip is left empty.
     */
    public void updateTitles(int textsize) {
        titleViews.clear();
        removeAllViews();
        // This loop colors titles at alpha 255; the reset alpha only takes effect through later
        // updateIndicator and switchTheme calls.
        textAlpha = 0x99;

        if (model != null && model.getChannels() != null && model.getChannels().size() != 0) {
            Log.i("search", "updateTitleViewList: mCurSelectedTabPosition=" + lastSelectedIndex);
            for (int i = 0; i < model.getChannels().size(); i++) {
                TextLineView titletText = new TextLineView(context, model.getChannels().get(i)
                        .getChannel_name());
                // Only the tab at lastSelectedIndex starts highlighted and underlined.
                if (i != lastSelectedIndex) {
                    titletText.setLabelTextColor(unselectedColor, 255);
                    titletText.setUnderlineVisible(false);
                } else {
                    titletText.setLabelTextColor(selectedColor, 255);
                    titletText.setUnderlineVisible(true);
                }

                // onLayout ignores the measured width and sizes each tab from getTextWidth plus
                // tabPadding; height fills the strip.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                titletText.setGravity(Gravity.CENTER);
                titletText.getPaint().setTextSize(DensityUtils.dip2px(context, textsize));
                // Index that onClick reports back to the listener.
                titletText.setIndex(i);
                Log.i("search", "updateTitleViewList: name=" + model.getChannels().get(i).getChannel_name());
                titletText.setOnClickListener(this);
                titleViews.add(titletText);
                addView(titletText, lp);
            }
            linePaint.setColor(android.graphics.Color.parseColor("#2087E7"));
        }
        // Re-lays out at the current bounds and flags a forced layout, requesting that the new
        // children be placed and tabOffsets rebuilt.
        layout(getLeft(), getTop(), getRight(), getBottom());
        forceLayout();

    }

    /**
     * Takes whatever size the parent offers and measures the children with the same specs; child
     * measurements are not used for placement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * AT_MOST and EXACTLY both yield the spec size, so the strip fills the space offered;
     * UNSPECIFIED gives 0.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (specModel) {
        case MeasureSpec.AT_MOST:
            result = specSize;
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        case MeasureSpec.UNSPECIFIED:
        default:
            break;
        }
        return result;
    }

    /**
     * Same rule as measureWidth, applied to height.
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specModel) {
        case MeasureSpec.AT_MOST:
            result = specSize;
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        case MeasureSpec.UNSPECIFIED:
        default:
            break;
        }
        return result;
    }

    /**
     * Places tabs left to right from x = 0, ignoring l and r. E.g. text widths 40.4 and 60.6 with
     * tabPadding 78 give widths 118 and 139, tabOffsets [118, 257] and contentWidth 257.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        tabOffsets.clear();
        int curX = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            // Every child must be a TextLineView, which updateTitles guarantees because it adds
            // only those.
            int width = Math.round(((TextLineView) childView).getTextWidth()) + tabPadding;
            childView.layout(curX, 0, curX + width, b - t);
            curX += width;
            tabOffsets.add(curX);
        }
        this.contentWidth = curX;
        // Pulls currentIndex back inside the tab range after the tab count shrinks, down to 0 when
        // there are no tabs.
        if (currentIndex >= childCount) {
            currentIndex = childCount - 1;
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }
    }

    /**
     * Visible width of the title area: the view width, or the content width when every tab fits.
     * The scroll bounds are therefore 0 to contentWidth minus this, which is 0 when everything
     * fits.
     */
    public int getTitlesWidth() {
        return contentWidth > this.getWidth() ? this.getWidth() : contentWidth;
    }

    /**
     * Flings from the current scroll with the range widened by viewWidth past both bounds so the
     * fling can overshoot; computeScroll and snapBackToBounds bring it back.
     */
    public void fling(int velocityX) {
        // start fling
        isFlinging = true;
        scroller.fling(this.getScrollX(), 0, velocityX, 0, -viewWidth, this.contentWidth
                - this.getTitlesWidth() + viewWidth, 0, 0);

        // E.g. content 1000, visible width 400, scroll 500 and a fling ending at 700, past the
        // bound 600: bounceOffset = 1000 - 500 - 400 = 100.
        if (bounceActive) {
            bounceStartTime = System.currentTimeMillis();

            if (scroller.getFinalX() < 0) {
                bounceOffset = -this.getScrollX();
            } else if (scroller.getFinalX() > this.contentWidth - this.getTitlesWidth()) {
                bounceOffset = this.contentWidth - this.getScrollX() - this.getTitlesWidth();
            }
        }
        invalidate();
    }

    /**
     * Animates over 600 ms from the current scroll to the nearest bound. E.g. scroll -50 gives
     * deltaX 50; inside the bounds deltaX stays 0.
     */
    private void snapBackToBounds() {
        int deltaX = 0;
        if (this.getScrollX() < 0) {
            deltaX = -this.getScrollX();
        } else if (this.getScrollX() > this.contentWidth - this.getTitlesWidth()) {
            deltaX = this.contentWidth - this.getTitlesWidth() - this.getScrollX();
        }
        scroller
                .startScroll(this.getScrollX(), this.getScrollY(), deltaX, 0, 600);
        invalidate();
    }

    /**
     * Runs as part of drawing; while the scroller is active it applies the new position and posts
     * another frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // For a bounce fling ending past a bound, position follows an overshoot curve of
            // elapsed time instead of the scroller: value 0 gives bound - bounceOffset (the
            // start), value 1 gives the bound, and values above 1 briefly pass it.
            if (bounceActive
                    && (scroller.getFinalX() < 0 || scroller.getFinalX() > contentWidth
                            - this.getTitlesWidth())) {
                float progress = (float) (System.currentTimeMillis() - bounceStartTime)
                        / (float) (scroller.getDuration());
                if (progress > 1.0f)
                    progress = 1.0f;
                float value = overshootInterpolator.getInterpolation(progress);
                this.scrollTo((int) ((scroller.getFinalX() < 0 ? 0 : contentWidth - this.getTitlesWidth())
                        + (value - 1.0f) * bounceOffset), scroller.getCurrY());
            } else {
                this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            postInvalidate();

        } else {
            // A fling that stops outside the bounds snaps back once; clearing isFlinging keeps the
            // snap from repeating when its own animation ends.
            if (isFlinging) {
                if (this.getScrollX() < 0 || this.getScrollX() > contentWidth - this.getTitlesWidth()) {
                    snapBackToBounds();
                }
                isFlinging = false;
            }
            bounceActive = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchEnabled){
            return false;
        }

        final int action = event.getAction();
        // Once dragging has started, every further MOVE is intercepted without rechecking the
        // slop.
        if ((action == MotionEvent.ACTION_MOVE) && (dragState != 0)) {
            return true;
        }

        final float x = event.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastTouchX = x;
            // A touch that lands while the scroller is still moving is taken at once, so it can
            // stop the fling; otherwise taps reach the titles and trigger onClick.
            dragState = scroller.isFinished() ? 0 : 1;
            break;

        case MotionEvent.ACTION_MOVE:
            final int xDiff = (int) Math.abs(lastTouchX - x);
            if (xDiff > touchSlop) {
                dragState = 1;
            }
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            dragState = 0;
            break;
        }
        return dragState != 0;
    }

    /**
     * Handles dragging, with resistance past the ends, and flinging on release; it returns true so
     * the rest of the gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled){
            return false;
        }

        // Obtained lazily for each gesture and recycled on UP or CANCEL.
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.computeCurrentVelocity(1000);
        velocityTracker.addMovement(event);

        super.onTouchEvent(event);
        final float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            isFlinging = false;
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            break;

        case MotionEvent.ACTION_MOVE:
            // Positive deltaX means the finger moved left, so the scroll x grows.
            int deltaX = (int) (lastTouchX - x);
            float slide = 0.0f;
            // Past an edge, overscroll is capped at a third of the visible width and eased through
            // a decelerate curve, and the finger delta is scaled by 1 minus that. E.g. visible
            // width 300 and scroll -50: 50/100 = 0.5 eases to 0.75, so only a quarter of the move
            // is applied; at the cap nothing moves.
            if (this.getScrollX() < 0) {
                int location = Math.abs(this.getScrollX());
                if (location > this.getTitlesWidth() / 3)
                    location = this.getTitlesWidth() / 3;
                slide = decelerateInterpolator.getInterpolation(location
                            / (float) (this.getTitlesWidth() / 3));
            } else if (this.getScrollX() + this.getTitlesWidth() > contentWidth) {
                int location = Math.abs((this.getTitlesWidth() + this.getScrollX()
                            - contentWidth));
                if (location > this.getTitlesWidth() / 3)
                    location = this.getTitlesWidth() / 3;
                slide = decelerateInterpolator.getInterpolation(location
                            / (float) (this.getTitlesWidth() / 3));
            }
            this.scrollBy((int) ((1.0f - slide) * deltaX), 0);
            lastTouchX = x;
            break;

        case MotionEvent.ACTION_CANCEL:
            // A cancelled drag left past an edge animates back into range.
            if (this.getScrollX() < 0 || this.getScrollX() > contentWidth - this.getTitlesWidth()) {
                snapBackToBounds();
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            dragState = 0;
            break;

        case MotionEvent.ACTION_UP:
            // Velocity is clamped, then negated because scroll x grows as content moves left. A
            // release already past an edge flings at an eighth of the speed without bounce;
            // otherwise bounce is armed.
            int v = (int) velocityTracker.getXVelocity();
            if (v > maxFlingVelocity) {
                v = maxFlingVelocity;
            } else if (v < -maxFlingVelocity) {
                v = -maxFlingVelocity;
            }
            if (this.getScrollX() < 0 || this.getScrollX() + this.getTitlesWidth() > contentWidth) {
                fling(-v / 8);
            } else {
                bounceActive = true;
                fling(-v);
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            dragState = 0;
            break;
        }

        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw into an offscreen layer covering only the visible window, which sits at
        // scrollX in content coordinates, so the masks can erase title pixels without touching
        // what lies beneath the view.
        int saved = canvas.saveLayer(this.getScrollX(), 0, this.getScrollX() + this.viewWidth,
                this.viewHeight, fadePaint,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.dispatchDraw(canvas);

        // DST_OUT removes layer alpha wherever the mask is opaque; the mode is cleared afterwards
        // so later uses of fadePaint draw normally.
        fadePaint.setXfermode(fadeXfermode);

        fadeRect.set(this.getScrollX(), 0, this.getScrollX() + fadeWidth,
                this.viewHeight - fadeBottomInset);
        canvas.drawBitmap(leftFadeBitmap, null, fadeRect, fadePaint);
        fadeRect.set(this.getScrollX() + this.viewWidth - fadeWidth, 0, this.getScrollX()
                + this.viewWidth, this.viewHeight - fadeBottomInset);
        canvas.drawBitmap(rightFadeBitmap, null, fadeRect, fadePaint);

        fadePaint.setXfermode(null);
        canvas.restoreToCount(saved);
        linePaint.getStrokeWidth();
    }

    /**
     * Drives the non-interpolated path: position is the tab on the left and positionOffset the
     * fraction moved toward position + 1.
     */
    public void onPageScrolled(int position, float positionOffset) {
        this.updateIndicator(position, positionOffset, false, 0, 0);
    }
    /**
     * Reused by dispatchDraw as the destination bounds of each edge mask.
     */
    private Rect fadeRect = new Rect();

    /**
     * Non-interpolated mode moves the underline between tabs position and position + 1 by
     * positionOffset, blends their colors, and scrolls so the anchor tab stays at
     * cachedIndicatorX. Interpolated mode animates from sIndex to eIndex with positionOffset as
     * progress and also scales the titles. Any index at or past the tab count returns early.
     */
    public void updateIndicator(int position, float positionOffset, boolean isInterpolation,
            int sIndex, int eIndex) {
        if (tabOffsets == null) {
            return;
        }
        if (position >= tabOffsets.size() || sIndex >= tabOffsets.size()
                || eIndex >= tabOffsets.size()) {
            return;
        }

        if (!isInterpolation) {
            // Restores the previously current title to its unselected look when the page changes.
            if (currentIndex != position && currentIndex < titleViews.size()) {
                titleViews.get(currentIndex).setLabelTextColor(unselectedColor, textAlpha);
                titleViews.get(currentIndex).setUnderlineVisible(false);
                titleViews.get(currentIndex).setScaleX(1.0f);
                titleViews.get(currentIndex).setScaleY(1.0f);
                titleViews.get(currentIndex).postInvalidate();
            }
            currentIndex = position;
            // The anchor moves when the page runs more than one tab left of it, or any amount
            // right; e.g. anchor 5 and position 3 give anchor 4. Its cached screen x is dropped so
            // it is recomputed.
            if (position < lastSelectedIndex - 1) {
                lastSelectedIndex = position + 1;
                cachedIndicatorX = -1;
            } else if (position > lastSelectedIndex) {
                lastSelectedIndex = position;
                cachedIndicatorX = -1;
            }
            int curTabOffset = tabOffsets.get(position);
            float curTabTextWidth = titleViews.get(position).getTextWidth();
            int preTabOffset = 0;

            if (position > 0) {
                preTabOffset = tabOffsets.get(position - 1);
            }

            float preTabTextWidth = curTabTextWidth;
            int curTabWidth = curTabOffset - preTabOffset;
            int nextTabWidth = curTabWidth;

            if (position < tabOffsets.size() - 1) {
                nextTabWidth = tabOffsets.get(position + 1) - curTabOffset;
                preTabTextWidth = titleViews.get(position + 1).getTextWidth();
            }

            // E.g. tabOffsets [100, 250, 370], position 1, offset 0.5, text widths 90 and 80,
            // indicatorGap 5: xOffset 175, leftGap 25, preGap -10, dynamicLeftGap 20, so
            // indicatorLeft 195 and indicatorRight 195 + 150 - 40 - 15 = 290.
            int xOffset = (int) (preTabOffset + curTabWidth * positionOffset);
            indicatorBottom = this.getHeight();
            int leftGap = Math.round((curTabWidth - curTabTextWidth) / 2.0f) - indicatorGap;
            int preGap = Math.round((nextTabWidth - preTabTextWidth) / 2.0f) - indicatorGap
                    - leftGap;
            int dynamicLeftGap = Math.round(preGap * positionOffset + leftGap);
            indicatorLeft = xOffset + dynamicLeftGap;
            indicatorRight = indicatorLeft
                    + curTabWidth
                    - dynamicLeftGap * 2
                    + (nextTabWidth - curTabWidth) * positionOffset;
            // Computed once per settle: the anchor tab's left edge minus the scroll, clamped so
            // the current tab still fits inside the visible width.
            if (cachedIndicatorX < 0) {
                if (lastSelectedIndex > 0) {
                    cachedIndicatorX = tabOffsets.get(lastSelectedIndex - 1) - this.getScrollX();
                } else {
                    cachedIndicatorX = 0;
                }
                if (cachedIndicatorX < 0) {
                    cachedIndicatorX = 0;
                } else if (cachedIndicatorX > this.getTitlesWidth() - curTabWidth) {
                    cachedIndicatorX = this.getTitlesWidth() - curTabWidth;
                }
            }

            // With overflowing content, a tab left of the view is scrolled to the left edge;
            // otherwise the scroll keeps it at cachedIndicatorX, capped so scroll never passes
            // contentWidth minus the visible width. When everything fits, scroll stays 0.
            if (contentWidth > this.getTitlesWidth()) {
                if (xOffset < this.getScrollX()) {
                    this.scrollTo(xOffset, this.getScrollY());
                } else if (lastSelectedIndex <= position || xOffset > this.getScrollX() + cachedIndicatorX) {
                    int newxOffset = xOffset;
                    if (newxOffset - cachedIndicatorX + this.getTitlesWidth() > contentWidth) {
                        newxOffset = contentWidth - this.getTitlesWidth() + cachedIndicatorX;
                    }
                    this.scrollTo(newxOffset - cachedIndicatorX, this.getScrollY());
                }
            } else {
                this.scrollTo(0, this.getScrollY());
            }
            // The current title fades from selected toward unselected as the offset grows, and the
            // next title the opposite way. E.g. offset 0.25 and textAlpha 153: the current title's
            // alpha is round(153 + 102 * 0.75) = 230 and the next one's is round(153 + 25.5) =
            // 179.
            titleViews.get(position).setLabelTextColor(
                    (Integer) colorEvaluator.evaluate(1.0f - positionOffset, unselectedColor,
                            selectedColor),
                    (textAlpha == 0xff) ? textAlpha : Math.round(textAlpha + (0xff - textAlpha)
                            * (1.0f - positionOffset)));
            titleViews.get(position).setUnderlineVisible(true);
            titleViews.get(position).postInvalidate();
            if (position < tabOffsets.size() - 1) {
                titleViews.get(position + 1).setLabelTextColor(
                        (Integer) colorEvaluator.evaluate(positionOffset, unselectedColor,
                                selectedColor),
                        (textAlpha == 0xff) ? textAlpha : Math.round(textAlpha + (0xff - textAlpha)
                                * (positionOffset)));
                titleViews.get(position + 1).postInvalidate();
            }
            // At rest, the current page becomes the anchor and its screen x is derived again on
            // the next call.
            if (positionOffset == 0) {
                cachedIndicatorX = -1;
                lastSelectedIndex = position;
            }
        } else {
            // start and tabDistance move the right edge from tab sIndex to tab eIndex; lStart and
            // lDistance move the left edge, which is the previous tab's right edge or 0 for the
            // first tab. When eIndex is 0, sIndex must be at least 1.
            int tabDistance = tabOffsets.get(eIndex) - tabOffsets.get(sIndex);
            int start = tabOffsets.get(sIndex);
            // When moving left with position already at the end tab, the offset is flipped so that
            // 0 still means at sIndex.
            if (eIndex < sIndex && position == eIndex) {
                positionOffset = 1.0f - positionOffset;
            }

            int lDistance = 0;
            int lStart = 0;
            if (eIndex == 0) {
                lDistance = 0 - tabOffsets.get(sIndex - 1);
                lStart = tabOffsets.get(sIndex - 1);
            } else if (sIndex == 0) {
                lDistance = tabOffsets.get(eIndex - 1);
                lStart = 0;
            } else {
                lDistance = tabOffsets.get(eIndex - 1) - tabOffsets.get(sIndex - 1);
                lStart = tabOffsets.get(sIndex - 1);
            }
            // Position at eIndex with zero offset means arrival, treated as full progress.
            if (position == eIndex && positionOffset == 0.0f) {
                positionOffset = 1.0f;
            }
            titleViews.get(sIndex).setLabelTextColor(
                    (Integer) colorEvaluator.evaluate(1.0f - positionOffset, unselectedColor,
                            selectedColor),
                    (textAlpha == 0xff) ? textAlpha : Math.round(textAlpha + (0xff - textAlpha)
                            * (1.0f - positionOffset)));
            // As progress goes from 0 to 1, the start title shrinks from 1.143 to 1 and the end
            // title grows from 1 to 1.143.
            titleViews.get(sIndex).setScaleX(1.0f + 0.143f * (1.0f - positionOffset));
            titleViews.get(sIndex).setScaleY(1.0f + 0.143f * (1.0f - positionOffset));
            titleViews.get(sIndex).postInvalidate();
            titleViews.get(eIndex).setLabelTextColor(
                    (Integer) colorEvaluator.evaluate(positionOffset, unselectedColor,
                            selectedColor),
                    (textAlpha == 0xff) ? textAlpha : Math.round(textAlpha + (0xff - textAlpha)
                            * (positionOffset)));
            titleViews.get(eIndex).setScaleX(1.0f + 0.143f * positionOffset);
            titleViews.get(eIndex).setScaleY(1.0f + 0.143f * positionOffset);
            titleViews.get(eIndex).postInvalidate();

            // How far the travelling edges lie outside the view, measured from the current scroll
            // on each call; the scroll then moves by that amount times the progress.
            int lOverflow = 0;
            if (lStart + lDistance < this.getScrollX()) {
                lOverflow = lStart + lDistance - this.getScrollX();
            } else if (start + tabDistance > this.getScrollX() + this.getTitlesWidth()) {
                lOverflow = start + tabDistance - this.getScrollX() - this.getTitlesWidth();
            }
            indicatorBottom = this.getHeight();
            float preTextWidth = titleViews.get(sIndex).getTextWidth();
            // The underline inset starts as the start tab's centered gap less indicatorGap and
            // blends toward the end tab's gap by progress, while the edges travel by lDistance and
            // tabDistance.
            int leftGap = Math.round((start - lStart - preTextWidth) / 2.0f) - indicatorGap;
            int rightGap;
            rightGap = Math
                    .round((Math.round((start + tabDistance - lStart - lDistance - titleViews.get(eIndex)
                            .getTextWidth()) / 2.0f)
                            - indicatorGap - leftGap) * positionOffset + leftGap);
            indicatorLeft = lStart + rightGap + lDistance * positionOffset;
            indicatorRight = start - rightGap + tabDistance * positionOffset;

            this.scrollTo((int) (this.getScrollX() + lOverflow * positionOffset), this.getScrollY());
            currentIndex = eIndex;
        }

        invalidate();
    }

    /**
     * Only reports the tapped title's index; the indicator and colors change only through later
     * updateIndicator calls.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof TextLineView) {
            TextLineView curView = (TextLineView) v;
            if (listener != null)
                listener.onIndexChanged(curView.getIndex());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    /**
     * A null or empty model is ignored and the current titles stay; otherwise titles are rebuilt
     * at textsize dp.
     */
    public void setModel(SearchTypeModel model,int textsize) {
        if (model == null || model.getChannels() == null || model.getChannels().size() == 0) {
            return;
        }
        this.model = model;
        updateTitles(textsize);
    }

    public void setOnSearchTypeClickListener(IndexChangeListener l) {
        listener = l;
    }

    /**
     * Display types 1, 3 and 4 each set text and line colors; any other type keeps the previous
     * colors. Every title is then recolored at textAlpha with lastSelectedIndex highlighted.
     */
    private void switchTheme(ThemeModel curTheme) {
        switch(curTheme.getDisplayType()){
        case 1:
            unselectedColor = android.graphics.Color.parseColor("#777777");
            selectedColor = android.graphics.Color.parseColor("#222222");
            lineColor = this.getResources().getColor(R.color.vertical_tab);
            break;
        case 3:
            unselectedColor = android.graphics.Color.parseColor("#99ffffff");
            selectedColor = android.graphics.Color.parseColor("#ffffff");
            lineColor = this.getResources().getColor(R.color.vertical_tab_line_pinkeye);
            break;
        case 4:
            unselectedColor = android.graphics.Color.parseColor("#444444");
            selectedColor = android.graphics.Color.parseColor("#666666");
            lineColor = this.getResources().getColor(R.color.vertical_tab_line_night);
            break;
        }
        for(int i=0;i<titleViews.size();i++){
            if(lastSelectedIndex == i){
                titleViews.get(i).setLabelTextColor(selectedColor, textAlpha);
            }else{
                titleViews.get(i).setLabelTextColor(unselectedColor, textAlpha);
                
            }
            titleViews.get(i).setLineColor(lineColor);
        }
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        switchTheme(curModel);
        
    }

}
