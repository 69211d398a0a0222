/*
 * Draws a horizontal strip of news tab titles, built from two string resources in equal-width
 * slots, with an underline indicator and faded left and right edges. The user can drag or fling
 * the strip sideways, with rubber-band resistance and an overshoot bounce at its ends. onLayout
 * records each slot's right edge in tabOffsets, and scrollIndicator reads those offsets to place
 * the underline and to blend title colour, alpha and scale between the tab being left and the tab
 * being approached, driven either by pager scrolling or by a tapped title. Tapping a title hands
 * its index to the attached NewsViewPager for a smooth page change. Touch handling, the Scroller
 * animation and computeScroll all share the scroll position and the fling flags.
 */
package com.qihoo.expressbrowser.homepage.news.view;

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

import unnamed.DisplayUtils;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

/**
 * 新闻频道滑动标签
 */
public class NewsTabsTitleView extends ViewGroup implements View.OnClickListener, ThemeChangeListener3 {
    private Context context;
    private int touchSlop;
    /**
     * Clamp, in pixels per second, for the release velocity; initView replaces the 3000 default
     * with a third of the platform's maximum fling velocity.
     */
    private int maxFlingVelocity = 3000;
    // 触摸状态：0 静止，1 滑动中
    private int touchState = 0;
    /**
     * X of the previous touch event; each MOVE scrolls by the difference and then stores the new
     * x.
     */
    private float lastTouchX = 0;
    /**
     * Obtained on the first touch event and recycled and set to null on UP or CANCEL, so each
     * gesture starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    /**
     * True from startFling until computeScroll sees the Scroller finish; a DOWN clears it so a
     * grab does not trigger the end-of-fling spring back.
     */
    private boolean isFlinging = false;
    /**
     * Wall-clock start of an overshooting fling; computeScroll divides the elapsed time by the
     * Scroller duration to get the bounce progress.
     */
    private long flingStartTime;
    private Scroller scroller;
    /**
     * Signed distance from the scroll position at fling start to the edge the fling will cross;
     * computeScroll uses it as the amplitude of the overshoot formula.
     */
    private int overScrollStart;
    private DecelerateInterpolator decelerateInterpolator;
    private OvershootInterpolator overshootInterpolator;

    /**
     * Amount the underline extends past the title text on each side, because each side's inset is
     * half the free slot space minus this value.
     */
    private int titlePadding;

    /**
     * Underline endpoints and baseline in content coordinates, set by scrollIndicator and drawn by
     * onDraw, so the line scrolls with the titles.
     */
    private float indicatorLeft = 0;
    private float indicatorRight = 0;
    private float indicatorBottom = 0;
    /**
     * -1 means recompute. Otherwise it is the distance from the visible left edge to the left edge
     * of tab curSelectedPosition, kept during a pager drag so the strip can scroll without
     * shifting that tab on screen.
     */
    private int indicatorScrollOffset = -1;

    private Paint indicatorPaint;
    private Paint fadePaint;
    /**
     * Width of each edge fade; fadeBottomMargin keeps the fade off a bottom strip of that height.
     */
    private int fadeWidth;
    private int fadeBottomMargin;
    /**
     * Set in onSizeChanged and 0 before it; they bound the fling overscroll and the fade layer.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Kept in the same order as the children, so index i is both the tab index and the child
     * index.
     */
    private List<NewsTabTitleItem> titleItems;

    private ArgbEvaluator colorEvaluator;

    private Bitmap leftFadeBitmap;
    private Bitmap rightFadeBitmap;

    /**
     * Reused for both fade rectangles on every draw, so drawing allocates nothing.
     */
    private Rect fadeRect = new Rect();
    /**
     * DST_OUT erases already drawn pixels in proportion to the source bitmap's alpha, which fades
     * the titles under each edge bitmap.
     */
    private PorterDuffXfermode xfermode;
    /**
     * Cumulative right edge of each slot, rebuilt by every onLayout; entry i - 1 is also the left
     * edge of tab i, and tab 0 starts at 0.
     */
    private List<Integer> tabOffsets;

    private NewsViewPager newsViewPager;
    /**
     * Right edge of the last slot, which is the scrollable content width.
     */
    private int contentWidth;
    
    /**
     * Tab drawn as selected; scrollIndicator restores the previous one to normal style when this
     * changes.
     */
    private int selectedPosition;
    /**
     * Page used as the anchor for indicatorScrollOffset and for choosing which title gets the
     * selected colour in populateTitles and onThemeChanged; during a drag scrollIndicator keeps it
     * at position or position + 1.
     */
    private int curSelectedPosition;
    
    /**
     * Set on UP when the release starts inside the scroll bounds. It makes startFling and
     * computeScroll turn a fling past an end into an overshoot that settles on the edge, and
     * computeScroll clears it when the Scroller finishes.
     */
    private boolean overScrolling = false;

    // 选择时的颜色
    private int selectedColor;
    // 正常时的颜色
    private int normalColor;
    // 正常颜色的不透明度
    private int normalAlpha;
    // 标识点颜色
    private int pointColor;

    public NewsTabsTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsTabsTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * When false, both touch handlers return false, so touches go to the children and the parent.
     */
    private boolean touchEnabled = true;

    /**
     * Creates every helper that populateTitles and the layout path read (tabOffsets, titleItems,
     * paints, evaluator), so populateTitles is called only near the end.
     */
    private void initView() {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // For example, a platform maximum of 8000 px/s clamps releases to 2666 px/s.
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity() / 3;
        tabOffsets = new ArrayList<Integer>();
        decelerateInterpolator = new DecelerateInterpolator();
        overshootInterpolator = new OvershootInterpolator();

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        titlePadding = (int) context.getResources().getDimension(R.dimen.news_tabs_title_padding);

        // Decoded once and stretched into fadeRect on every draw.
        leftFadeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.news_tabs_fade_left);
        rightFadeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.news_tabs_fade_right);
        fadeWidth = (int) context.getResources().getDimension(R.dimen.news_tabs_fade_width);
        fadeBottomMargin = (int) context.getResources().getDimension(R.dimen.news_tabs_fade_margin_bottom);
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);

        indicatorPaint = new Paint();
        // 2 dp stroke; onDraw lifts the line by half of it so the stroke sits flush with the
        // bottom edge.
        indicatorPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2.0f));
        indicatorPaint.setAntiAlias(true);

        colorEvaluator = new ArgbEvaluator();

        if (titleItems == null) {
            titleItems = new ArrayList<NewsTabTitleItem>();
        }
        // Registered just before populateTitles, which reads the colour fields that only
        // onThemeChanged assigns.
        ThemeManager.getInstance().addListener(NewsTabsTitleView.this, true);
        populateTitles();
        // ViewGroups skip onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
    }

    /**
     * 填充项目布局
     */
    public void populateTitles() {
        // Rebuilds from scratch by clearing both the list and the children, so repeated calls
        // never duplicate tabs.
        titleItems.clear();
        removeAllViews();
        String[] titles = new String[] { context.getString(R.string.home_right_btns_item_user_news),
                context.getString(R.string.home_right_btns_item_user_special) };
        for (int i = 0; i < titles.length; i++) {
            NewsTabTitleItem tabView = new NewsTabTitleItem(context);
            // 设置标题文字颜色
            if (i != curSelectedPosition) {
                tabView.setTextColorAlpha(normalColor, normalAlpha);
            } else {
                tabView.setTextColorAlpha(selectedColor, 255);
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Height comes from a dimension; the width stays wrap-content for measuring, but
            // onLayout gives each child an equal slot anyway.
            params.height = (int) getContext().getResources().getDimension(R.dimen.news_tabs_item_height);
            tabView.setGravity(Gravity.CENTER);
            tabView.getPaint().setTextSize(context.getResources().getDimension(R.dimen.news_tabs_title_item_size));
            tabView.setLayoutParams(params);
            // 设置未读红点色
            tabView.setPointColor(pointColor);
            // 设置下划线颜色
            indicatorPaint.setColor(selectedColor);
            tabView.setIndex(i);
            tabView.setTitle(i >= 0 && i <= titles.length - 1 ? titles[i] : titles[0]);
            tabView.setOnClickListener(this);
            titleItems.add(tabView);
            addView(tabView);
        }
        // Lays the new children out at once with the current bounds so tabOffsets and the
        // indicator are rebuilt immediately; before the first real layout getWidth() is 0, so each
        // slot is 0 wide until the next pass.
        onLayout(true, getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // Children are measured against this view's own specs; their sizes do not feed back into
        // this view's size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Determines the width of this view
     * 
     * @param measureSpec
     *            A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        // Returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so the strip takes
        // all the room it is offered.
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
        case MeasureSpec.AT_MOST:
            // This means we have to fit to the content size
            result = specSize;
            break;
        case MeasureSpec.EXACTLY:
            // We were told how big to be
            result = specSize;
            break;
        default:
            // Be whatever you want to be
            result = 0;
            break;
        }
        return result;
    }

    /**
     * Determines the height of this view
     * 
     * @param measureSpec
     *            A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        // Same rule as measureWidth, applied to the height spec.
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
        case MeasureSpec.AT_MOST:
            // This means we have to fit to the content size
            result = specSize;
            break;
        case MeasureSpec.EXACTLY:
            // We were told how big to be
            result = specSize;
            break;
        default:
            // Be whatever you want to be
            result = 0;
            break;
        }
        return result;
    }

    /**
     * 布局项目子View
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Gives each child an equal slot of getWidth() / childCount, rounded down: a width of 1081
        // with two tabs gives 540 px slots, tabOffsets [540, 1080] and contentWidth 1080.
        int childCount = getChildCount();
        tabOffsets.clear();
        int maxChildRight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = getWidth() / childCount;
            // Every child spans the full height b - t, whatever its measured height.
            child.layout(maxChildRight, 0, maxChildRight + childWidth, b - t);
            maxChildRight += childWidth;
            tabOffsets.add(maxChildRight);
        }
        contentWidth = maxChildRight;
        // Clamps a stale selection into [0, childCount - 1]; with no children it becomes 0, and
        // scrollIndicator then returns early because tabOffsets is empty.
        if (selectedPosition >= childCount) {
            selectedPosition = childCount - 1;
            if (selectedPosition < 0) {
                selectedPosition = 0;
            }
        }
        // Re-places the underline and title styles for the settled page after each layout.
        onPageScrolled(selectedPosition, 0);
    }

    public int getTitlesWidth() {
        // Visible width the titles may use, the smaller of contentWidth and getWidth(); the
        // largest scroll position is contentWidth minus this.
        return contentWidth > getWidth() ? getWidth() : contentWidth;
    }

    /**
     * 开始飞手滑动
     * 
     * @param velocity
     */
    private void startFling(int velocity) {
        isFlinging = true;

        // Fling bounds run from -viewWidth to the largest scroll position plus viewWidth, so the
        // Scroller can travel up to one view width past either end.
        scroller.fling(getScrollX(), 0, velocity, 0, -viewWidth, contentWidth - getTitlesWidth() + viewWidth, 0, 0);
        // The overshoot applies only when the drag was released inside bounds and the fling will
        // land outside them.
        if (overScrolling) {
            flingStartTime = System.currentTimeMillis();
            if (scroller.getFinalX() < 0) {
                // For example, scrollX 30 and a fling ending at -200 store -30; computeScroll then
                // moves from 30 toward 0, passes it briefly and settles on 0.
                overScrollStart = -getScrollX();
            } else if (scroller.getFinalX() > contentWidth - getTitlesWidth()) {
                overScrollStart = contentWidth - getScrollX() - getTitlesWidth();
            }
        }

        invalidate();
    }

    /**
     * 回弹到边界
     */
    private void springBack() {
        // Distance back to the nearest end: scrollX -50 gives +50, a position beyond the largest
        // scroll gives a negative value, and inside bounds it is 0, which gives a motionless 600
        // ms animation.
        int target = getScrollX() < 0 ? -getScrollX() : (getScrollX() > contentWidth - getTitlesWidth()) ? (contentWidth - getTitlesWidth() - getScrollX()) : 0;
        scroller.startScroll(getScrollX(), getScrollY(), target, 0, 600);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // For overshooting flings the Scroller supplies only the timing and which end is
            // crossed; the position comes from the formula below.
            if (overScrolling && (scroller.getFinalX() < 0 || scroller.getFinalX() > contentWidth - getTitlesWidth())) {
                // Progress is the wall-clock time since the fling began divided by the Scroller's
                // duration, capped at 1.
                float fraction = (float) (System.currentTimeMillis() - flingStartTime) / scroller.getDuration();
                if (fraction > 1f) {
                    fraction = 1f;
                }
                float value = overshootInterpolator.getInterpolation(fraction);
                // edge + (v - 1) * overScrollStart equals the start position at v = 0 and the edge
                // at v = 1; OvershootInterpolator's values above 1 in between carry the strip
                // briefly past the edge.
                int setX = (int) ((scroller.getFinalX() < 0 ? 0 : contentWidth - getTitlesWidth()) + (value - 1) * overScrollStart);
                scrollTo(setX, scroller.getCurrY());
            } else {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            // Keeps computeScroll being called each frame while the Scroller runs.
            postInvalidate();
        } else {
            // When a fling ends past an end, springBack starts a new animation; isFlinging is
            // cleared so the end of that animation does not start another spring.
            if (isFlinging) {
                if (getScrollX() < 0 || getScrollX() > contentWidth - getTitlesWidth()) {
                    springBack();
                }
                isFlinging = false;
            }
            overScrolling = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        final int action = ev.getAction();
        // Once a drag has started, every later MOVE is intercepted so the title children stop
        // receiving it.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
            return true;
        }
        float x = ev.getX();

        switch (action) {
        case MotionEvent.ACTION_MOVE:
            int xDiff = (int) Math.abs(lastTouchX - x);

            // Horizontal travel beyond the touch slop turns a press on a title into a drag of the
            // strip.
            if (xDiff > touchSlop) {
                touchState = 1;
            }
            break;

        case MotionEvent.ACTION_DOWN:
            lastTouchX = x;
            // A DOWN while the Scroller is still running is taken at once, so touching a moving
            // strip stops it instead of clicking a title.
            touchState = scroller.isFinished() ? 0 : 1;
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = 0;
            break;
        }
        return touchState != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // A unit of 1000 gives velocities in pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        velocityTracker.addMovement(event);
        // The result of super is ignored; returning true at the end keeps the whole gesture in
        // this view.
        super.onTouchEvent(event);

        float x = event.getX();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            isFlinging = false;
            // Aborting stops the fling or spring where it is, so the finger takes over from that
            // position.
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            break;

        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves left, which raises scrollX.
            int scrollX = (int) (lastTouchX - x);
            float interpolation = 0;
            // Past either end, movement is damped by a decelerate curve of the distance past the
            // end, capped at a third of the visible width: with 1080 px visible and 180 px past
            // the left end, percent is 0.5, interpolation 0.75, and a 20 px finger move scrolls 5
            // px.
            if (getScrollX() < 0) {
                int deltaX = Math.abs(getScrollX());
                if (deltaX > getTitlesWidth() / 3)
                    deltaX = getTitlesWidth() / 3;
                float percent = (float) deltaX / (float) ((getTitlesWidth() / 3));
                interpolation = decelerateInterpolator.getInterpolation(percent);
            } else if (getScrollX() + getTitlesWidth() > contentWidth) {
                int deltaX = Math.abs(getTitlesWidth() + getScrollX() - contentWidth);
                if (deltaX > getTitlesWidth() / 3)
                    deltaX = getTitlesWidth() / 3;
                float percent = (float) deltaX / (float) ((getTitlesWidth() / 3));
                interpolation = decelerateInterpolator.getInterpolation(percent);
            }

            scrollBy((int) (scrollX * (1 - interpolation)), 0);
            lastTouchX = x;
            break;

        case MotionEvent.ACTION_UP:

            int velocityX = (int) velocityTracker.getXVelocity();

            if (velocityX > maxFlingVelocity) {
                velocityX = maxFlingVelocity;
            } else if (velocityX < -maxFlingVelocity) {
                velocityX = -maxFlingVelocity;
            }

            // A release already past an end gets a fling with an eighth of the velocity and no
            // overshoot, and computeScroll springs it back if it ends outside. Velocity is negated
            // because a rightward finger velocity lowers scrollX.
            if (getScrollX() < 0 || getScrollX() + getTitlesWidth() > contentWidth) {
                startFling(-velocityX / 8);
            } else {
                overScrolling = true;
                startFling(-velocityX);
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            touchState = 0;
            break;

        case MotionEvent.ACTION_CANCEL:
            // Cancel starts no fling; only a strip left past an end is sprung back.
            if (getScrollX() < 0 || getScrollX() + getTitlesWidth() > contentWidth) {
                springBack();
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            touchState = 0;
            break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // indicatorBottom is the view height, so centring the line half a stroke above it puts the
        // stroke's lower edge on the bottom edge.
        float strokeWidth = indicatorPaint.getStrokeWidth();
        float lineBottom = indicatorBottom - strokeWidth / 2;
        // Drawn in onDraw, before dispatchDraw opens the fade layer, so the underline is not
        // faded.
        canvas.drawLine(indicatorLeft, lineBottom, indicatorRight, lineBottom, indicatorPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer covers the visible area in content coordinates, offset by getScrollX(), so the
        // erase acts only on the children drawn into it.
        int level = canvas.saveLayer(getScrollX(), 0, getScrollX() + viewWidth, viewHeight, fadePaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        // The xfermode is set only after the children are drawn, so they paint normally into the
        // layer.
        fadePaint.setXfermode(xfermode);

        fadeRect.set(getScrollX(), 0, getScrollX() + fadeWidth, viewHeight - fadeBottomMargin);
        canvas.drawBitmap(leftFadeBitmap, null, fadeRect, fadePaint);

        fadeRect.set(getScrollX() + viewWidth - fadeWidth, 0, getScrollX() + viewWidth, viewHeight - fadeBottomMargin);
        canvas.drawBitmap(rightFadeBitmap, null, fadeRect, fadePaint);

        // Reset so the next frame's saveLayer and any other use of fadePaint draw without DST_OUT.
        fadePaint.setXfermode(null);
        canvas.restoreToCount(level);
    }

    /**
     * 滑动页面切换
     * 
     * @param position
     *            页面位置
     * @param positionOffset
     *            页面偏移百分比
     */
    public void onPageScrolled(int position, float positionOffset) {
        // Pager-driven path; the last two arguments are ignored when isTitleTabScrolled is false.
        scrollIndicator(position, positionOffset, false, 0, 0);
    }

    /**
     * 滑动下划线
     * 
     * @param position
     *            页面位置
     * @param positionOffset
     *            页面偏移百分比
     * @param isTitleTabScrolled
     *            是否为标题tab切换
     * @param currentItem
     *            选择的位置
     * @param position2
     *            标题tab切换的位置
     */
    public void scrollIndicator(int position, float positionOffset, boolean isTitleTabScrolled, int currentItem, int position2) {
        // Returns when any index is beyond the laid-out tabs, for example before the first layout;
        // negative indices are not checked.
        if (tabOffsets == null || position >= tabOffsets.size() || currentItem >= tabOffsets.size() || position2 >= tabOffsets.size())
            return;
        // Pager drag: position is the left page and positionOffset the fraction, from 0 to 1,
        // toward position + 1.
        if (!isTitleTabScrolled) {
            // Leaving a tab restores its normal colour and scale before the new pair is styled.
            if (this.selectedPosition != position) {
                if (this.selectedPosition < titleItems.size()) {
                    titleItems.get(this.selectedPosition).setTextColorAlpha(normalColor, normalAlpha);
                    titleItems.get(this.selectedPosition).setScaleX(1.0f);
                    titleItems.get(this.selectedPosition).setScaleY(1.0f);
                    titleItems.get(this.selectedPosition).postInvalidate();
                }
            }
            this.selectedPosition = position;

            // Keeps curSelectedPosition at position or position + 1; moving outside that pair
            // forces the scroll anchor to be recomputed.
            if (position < curSelectedPosition - 1) {
                curSelectedPosition = position + 1;
                indicatorScrollOffset = -1;
            } else if (position > curSelectedPosition) {
                curSelectedPosition = position;
                indicatorScrollOffset = -1;
            }

            int offset1 = tabOffsets.get(position);
            float title1Width = titleItems.get(position).getTextWidth();

            int offset0 = 0;
            if (position > 0) {
                offset0 = tabOffsets.get(position - 1);
            }

            int width1 = offset1 - offset0;

            int width2;
            float title2Width;
            // On the last tab there is no next tab, so its own width and text are used and the
            // underline keeps its size.
            if (position < tabOffsets.size() - 1) {
                width2 = tabOffsets.get(position + 1) - offset1;
                title2Width = titleItems.get(position + 1).getTextWidth();
            } else {
                title2Width = title1Width;
                width2 = width1;
            }

            // Slot's left edge slid toward the next slot: 540 px slots at position 0 with offset
            // 0.5 give 270.
            int tabsLeft = (int) (offset0 + width1 * positionOffset);
            indicatorBottom = getHeight();

            // Inset on each side, so the line spans the text plus titlePadding at both ends; it is
            // then blended toward the next tab's inset by positionOffset.
            int currPadding = Math.round((width1 - title1Width) / 2f) - titlePadding;

            int padding = Math.round((Math.round((width2 - title2Width) / 2f) - titlePadding - currPadding) * positionOffset + currPadding);

            // Example: 540 px slots, text widths 100 and 140, titlePadding 10, offset 0.5: insets
            // 210 and 190 blend to 200, left = 270 + 200 = 470, right = 470 + 540 - 400 = 610, a
            // 140 px line halfway between 120 and 160.
            indicatorLeft = tabsLeft + padding;
            indicatorRight = indicatorLeft + width1 - 2 * padding + (width2 - width1) * positionOffset;

            // The anchor is measured once per drag from the current scroll, then clamped so the
            // tab fits in the visible width.
            if (indicatorScrollOffset < 0) {
                if (curSelectedPosition > 0) {
                    indicatorScrollOffset = tabOffsets.get(curSelectedPosition - 1) - getScrollX();
                } else {
                    indicatorScrollOffset = 0;
                }
                if (indicatorScrollOffset < 0) {
                    indicatorScrollOffset = 0;
                } else if (indicatorScrollOffset > getTitlesWidth() - width1) {
                    indicatorScrollOffset = getTitlesWidth() - width1;
                }
            }

            // The strip is scrolled to follow the tab only when the titles overflow the visible
            // width; otherwise it is pinned at 0.
            if (contentWidth > getTitlesWidth()) {
                // If the sliding slot's left edge has moved left of the view, it is scrolled to
                // the left edge.
                if (tabsLeft < getScrollX()) {
                    scrollTo(tabsLeft, getScrollY());
                } else if (curSelectedPosition <= position || tabsLeft > getScrollX() + indicatorScrollOffset) {
                    int scrollX = tabsLeft;
                    // Stops the strip at its right end: the anchor is added here and subtracted on
                    // the next line, giving exactly the largest scroll position.
                    if (tabsLeft - indicatorScrollOffset + getTitlesWidth() > contentWidth) {
                        scrollX = contentWidth - getTitlesWidth() + indicatorScrollOffset;
                    }
                    scrollX -= indicatorScrollOffset;
                    scrollTo(scrollX, getScrollY());
                }
            } else {
                scrollTo(0, getScrollY());
            }

            // The current tab moves from the selected toward the normal colour as positionOffset
            // grows; the next tab does the reverse below.
            int colorSelected = (Integer) colorEvaluator.evaluate(1 - positionOffset, normalColor, selectedColor);
            int alpha = normalAlpha;
            // Alpha is blended only when normalAlpha is below 255: with 153 and offset 0.25 the
            // current title gets round(153 + 102 * 0.75) = 230 and the next gets round(153 + 102 *
            // 0.25) = 179.
            if (normalAlpha != 255) {
                alpha = Math.round(normalAlpha + (255 - normalAlpha) * (1 - positionOffset));
            }
            titleItems.get(position).setTextColorAlpha(colorSelected, alpha);
            // Scale runs from 1 up to 1.143 for the fully selected title.
            titleItems.get(position).setScaleX(1 + 0.143f * (1f - positionOffset));
            titleItems.get(position).setScaleY(1 + 0.143f * (1f - positionOffset));
            titleItems.get(position).postInvalidate();

            if (position < tabOffsets.size() - 1) {
                colorSelected = (Integer) colorEvaluator.evaluate(positionOffset, normalColor, selectedColor);
                if (normalAlpha != 255) {
                    alpha = Math.round(normalAlpha + (255 - normalAlpha) * positionOffset);
                }
                titleItems.get(position + 1).setTextColorAlpha(colorSelected, alpha);
                titleItems.get(position + 1).setScaleX(1 + 0.143f * positionOffset);
                titleItems.get(position + 1).setScaleY(1 + 0.143f * positionOffset);
                titleItems.get(position + 1).postInvalidate();
            }

            // An offset of 0 means the pager has settled on position, so the anchor is reset and
            // curSelectedPosition follows it.
            if (positionOffset == 0) {
                indicatorScrollOffset = -1;
                curSelectedPosition = position;
            }
        } else {
            // Tapped-title path: currentItem is the tab being left and position2 the tapped tab.
            // offset1 is the current tab's right edge, and width1 is the signed distance from it
            // to the target's right edge.
            int width1 = tabOffsets.get(position2) - tabOffsets.get(currentItem);
            int offset1 = tabOffsets.get(currentItem);

            // When moving left and the pager reports the target page as position, its offset runs
            // from 1 to 0, so it is inverted to give progress from 0 to 1.
            if (position2 < currentItem) {
                if (position == position2) {
                    positionOffset = 1.0f - positionOffset;
                }
            }

            // Same scheme for left edges, with 0 as tab 0's left edge: going from tab 0 to tab 1
            // with 540 px slots gives offset0 0, width0 540, offset1 540 and width1 540.
            int offset0 = 0;
            int width0 = 0;
            if (position2 == 0) {
                // The target is tab 0, whose left edge is 0, so the width is minus the current
                // tab's left edge.
                width0 = 0 - tabOffsets.get(currentItem - 1);
                offset0 = tabOffsets.get(currentItem - 1);
            } else if (currentItem == 0) {
                width0 = tabOffsets.get(position2 - 1);
                offset0 = 0;
            } else {
                width0 = tabOffsets.get(position2 - 1) - tabOffsets.get(currentItem - 1);
                offset0 = tabOffsets.get(currentItem - 1);
            }

            // The pager reporting the target page with offset 0 means it has arrived, so progress
            // is treated as complete.
            if (position == position2 && positionOffset == 0) {
                positionOffset = 1.0f;
            }

            int colorSelected = (Integer) colorEvaluator.evaluate(1 - positionOffset, normalColor, selectedColor);
            int alpha = normalAlpha;
            if (normalAlpha != 255) {
                alpha = Math.round(normalAlpha + (255 - normalAlpha) * (1 - positionOffset));
            }
            titleItems.get(currentItem).setTextColorAlpha(colorSelected, alpha);
            titleItems.get(currentItem).setScaleX(1 + 0.143f * (1f - positionOffset));
            titleItems.get(currentItem).setScaleY(1 + 0.143f * (1f - positionOffset));
            titleItems.get(currentItem).postInvalidate();

            colorSelected = (Integer) colorEvaluator.evaluate(positionOffset, normalColor, selectedColor);
            if (normalAlpha != 255) {
                alpha = Math.round(normalAlpha + (255 - normalAlpha) * positionOffset);
            }
            titleItems.get(position2).setTextColorAlpha(colorSelected, alpha);
            titleItems.get(position2).setScaleX(1 + 0.143f * positionOffset);
            titleItems.get(position2).setScaleY(1 + 0.143f * positionOffset);
            titleItems.get(position2).postInvalidate();

            // Distance the strip must scroll to reveal the target: negative if its left edge is
            // left of the view, positive if its right edge passes the visible right edge; it is
            // applied in proportion to progress.
            int scrollXOffset = 0;
            if (offset0 + width0 < getScrollX()) {
                scrollXOffset = offset0 + width0 - getScrollX();
            } else if (offset1 + width1 > getScrollX() + getTitlesWidth()) {
                scrollXOffset = offset1 + width1 - getScrollX() - getTitlesWidth();
            }

            indicatorBottom = getHeight();

            // indicatorWidth is the target slot width and prevIndicatorWidth the current slot
            // width; their insets are blended as in the drag path.
            float indicatorWidth = offset1 + width1 - offset0 - width0;
            float prevIndicatorWidth = offset1 - offset0;

            float prevTextWidth = titleItems.get(currentItem).getTextWidth();
            float textWidth = titleItems.get(position2).getTextWidth();

            int currPadding = Math.round((indicatorWidth - textWidth) / 2f) - titlePadding;
            int prevPadding = Math.round((prevIndicatorWidth - prevTextWidth) / 2f) - titlePadding;

            int padding = Math.round((currPadding - prevPadding) * positionOffset + prevPadding);

            // Both ends move by the edge differences times progress, so in the 540 px example the
            // line reaches slot 1 at progress 1.
            indicatorLeft = offset0 + padding + width0 * positionOffset;
            indicatorRight = offset1 - padding + width1 * positionOffset;

            scrollTo((int) (getScrollX() + scrollXOffset * positionOffset), getScrollY());
            // The tapped tab is marked selected immediately; curSelectedPosition is left unchanged
            // here.
            selectedPosition = position2;
        }
        invalidate();
    }

    public void setNewsViewPager(NewsViewPager viewPager) {
        newsViewPager = viewPager;
    }

    /**
     * 设置点击项目事件
     * 
     * @param v
     *            具体点击的项目
     */
    @Override
    public void onClick(View v) {
        if (v instanceof NewsTabTitleItem) {
            // Sends the tapped tab's index to the pager, which smooth-scrolls; newsViewPager has
            // to be set through setNewsViewPager first.
            newsViewPager.setClickToCurrentItem(((NewsTabTitleItem) v).getIndex());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for the fling bounds and the fade layer, which are used outside layout.
        viewHeight = h;
        viewWidth = w;
    }

    public void setCurSelectedTabPosition(int tabPosition) {
        // Only records the page; colours follow at the next populateTitles or onThemeChanged.
        curSelectedPosition = tabPosition;
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Default dot colour; display types other than 1 and 3 keep the previous title colours and
        // get only this dot colour.
        pointColor = context.getResources().getColor(R.color.main_menu_right_btns_red_dot_color);
        if (curModel.isNightTheme()) {
            normalColor = context.getResources().getColor(R.color.news_night_theme_title_normal_color);
            pointColor = context.getResources().getColor(R.color.main_menu_right_btns_red_dot_color_sunday);
            selectedColor = context.getResources().getColor(R.color.news_night_theme_title_selected_color);
            normalAlpha = 255;
        } else {
            switch (curModel.getDisplayType()) {
            case 1:
                pointColor = context.getResources().getColor(R.color.main_menu_right_btns_red_dot_color);
                normalColor = context.getResources().getColor(R.color.news_normal_phone_theme_title_normal_color);
                // The selected colour is taken from the theme model itself.
                selectedColor = curModel.getParsedColor();
                normalAlpha = 255;
                break;
            case 3:
                pointColor = context.getResources().getColor(R.color.main_menu_right_btns_red_dot_color);
                normalColor = context.getResources().getColor(R.color.news_night_theme_title_normal_color_color);
                selectedColor = context.getResources().getColor(R.color.news_night_theme_title_normal_color_color);
                // Both colours come from the same resource here, so unselected titles differ from
                // the selected one only by this alpha of 153.
                normalAlpha = 153;
                break;
            default:
                break;
            }
        }

        // Each child is a NewsTabTitleItem, since populateTitles adds only those; the selected
        // title is shown fully opaque.
        for (int i = 0; i < getChildCount(); i++) {
            ((NewsTabTitleItem) getChildAt(i)).setPointColor(pointColor);
            // 设置标题文字颜色
            if (i != curSelectedPosition) {
                ((NewsTabTitleItem) getChildAt(i)).setTextColorAlpha(normalColor, normalAlpha);
            } else {
                ((NewsTabTitleItem) getChildAt(i)).setTextColorAlpha(selectedColor, 255);
            }
            // 设置下划线颜色
            indicatorPaint.setColor(selectedColor);
            getChildAt(i).invalidate();
        }
        // Redraws this view so the underline picks up the new paint colour.
        invalidate();
    }
}
