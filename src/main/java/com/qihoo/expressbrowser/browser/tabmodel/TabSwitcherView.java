/*
 * Draws the browser's open tabs as a vertical stack of scaled snapshot cards and lets the user
 * scroll the stack, swipe or tap a card closed, and tap a card to select it. Each TabCard carries
 * a normalized offset and a span; setTabPosition fixes one card's offset and chains the rest so
 * each card sits its predecessor's span further down, and setFullViewPort or setHalfViewPort turn
 * an offset into an on-screen frame plus a bitmap source rect. onDraw paints those frames, records
 * the card that vertical drags move, and steps the OverScroller fling by repositioning the first
 * card. onTouchEvent decides per gesture between vertical scrolling and a horizontal swipe of one
 * card, then hands off to flingTabs, animateClose or a posted select task. The companion listener
 * and animator classes reach private state through the static accessors, and the locked flag,
 * written only by setLocked, makes touch handling and most public entry points return early.
 */
package com.qihoo.expressbrowser.browser.tabmodel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContext;
import unnamed.BrowserSettingsAdapter;
import unnamed.DensityUtils;
import unnamed.Orientation2;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.TabCard;
import unnamed.TabSwitchAnimator2;
import unnamed.TabSwitcherListener;
import unnamed.TabSwitcherViewFadeListener;
import unnamed.TabSwitcherViewItemInterpolateUpdater;
import unnamed.TabSwitcherViewItemMoveUpdater;
import unnamed.TabSwitcherViewItemRemoveListener;
import unnamed.TabSwitcherViewItemsUpdater;
import unnamed.TabSwitcherViewOffsetUpdater;
import unnamed.TabSwitcherViewResetEndListener;
import unnamed.TabSwitcherViewResetListener;
import unnamed.TabSwitcherViewScrollEndListener;
import unnamed.TabSwitcherViewSelectTask;
import unnamed.TabSwitcherViewThemeListener;
import unnamed.AppSettings;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

/**
 * Cards are kept in list order from the top of the stack down; index 0 is the card whose offset
 * the scroller tracks, and getScrollState, flingTabs and the minOffset and maxOffset limits all
 * refer to it.
 */
public class TabSwitcherView extends View implements ThemeChangeListener3 {
    // touch slop
    private int touchSlop = 0;
    // max fling velocity
    private int maxFlingVelocity = 3000;
    // min fling velocity
    private int minFlingVelocity = 3000;
    // scroll scale
    private float scrollScale = 5000f;
    // overscroller
    private OverScroller scroller;
    // velocity tracker
    private VelocityTracker velocityTracker;
    // first down y
    private float downY = 0;
    // downX
    private float downX = 0;
    // last y
    private float lastY = 0;
    // last x
    private float lastX = 0;
    // active pointer id
    private int activePointerId = -1;
    // orientation
    private Orientation2 orientation;
    // active index
    private int activeIndex = -1;
    // view dimension
    private int viewWidth, viewHeight;
    // tab top
    private int tabTop;
    // tab span
    private float tabSpan;
    // ease in interpolator
    private AccelerateInterpolator easeInInterpolator;
    /**
     * AccelerateInterpolator returns t^(2f) for a factor f other than 1, so this is t^0.3125 while
     * easeIn is t^3.2; the exponents multiply to 1, making this the inverse of easeIn on [0, 1].
     * It maps a normalized top position back to the offset easeIn would place there: 0.2339^0.3125
     * ≈ 0.635, and 0.635^3.2 ≈ 0.234.
     */
    private AccelerateInterpolator easeInScaled;
    // ease in-out interpolator
    private AccelerateDecelerateInterpolator easeInOutInterpolator;
    // decelerate interpolator
    private DecelerateInterpolator flingInterpolator;
    // acceleration interpolator
    private AccelerateInterpolator accelerateInterpolator;
    // acceleration ease in factor
    private float accelerateFactor;
    // base x
    private int baseX;
    // xrange
    private int xRange;
    // yrange
    private int yRange;
    // bottom inset
    private int bottomInset;
    // min offset
    private float minOffset;
    // max offset
    private float maxOffset;
    // scale ratio
    private float scaleRatio;
    // ---------------Head pull handling---------------
    // top limit
    private float topLimitFull;
    // bottom limit
    private float bottomLimit;
    // pull up range
    private float pullUpRange;
    // pull down range
    private float pullDownRange;
    // settings listener
    private BrowserSettingsAdapter settingsListener;
    // ---------------Drawing Items---------------
    // card bg
    private GradientDrawable cardBackground;
    // current rect
    private RectF currentRect;
    // scratch rect
    private RectF scratchRect;
    // bounds rect
    private Rect bounds;
    // up fling scale
    private float upFlingScale;
    // down fling scale
    private float downFlingScale;
    //tracing icon visible
    private Drawable iconVisible;
    //tracing icon hidden
    private Drawable iconHidden;
    //default icon
    private Drawable iconDefault;
    //close icon
    private Drawable closyIcon;
    //shadow
    private Drawable shadowDrawable;
    //offset x
    private int shadowPaddingX;
    //offset y
    private int shadowPaddingY;
    //draw rect
    private RectF drawRect;
    //text paint
    private Paint paint;
    //text left 
    private int textPaddingLeft;
    //text right
    private int textPaddingRight;
    //path
    private Path path;
    //title bar height
    private int titleBarHeight;

    // tabs
    private List<TabCard> tabs;
    // active tab view
    private TabCard activeTab;
    // whether interaction is locked
    private boolean locked = false;

    // Accessors used by the listener and animator classes of the tab switcher.
    public static float clampOf(TabSwitcherView view, float value) {
        // Lets the companion classes reuse the private [0, 1] clamp.
        return view.clamp(value);
    }

    public static TabSwitcherListener getTabActionListener(TabSwitcherView view) {
        // Null until setTabActionListener is called; callers of this accessor see that null too.
        return view.listener;
    }

    public static void moveTabTo(TabSwitcherView view, int index, float offset) {
        // Runs the full chaining of setTabPosition, so every card moves, not only the one at
        // index.
        view.setTabPosition(index, offset);
    }

    public static void applyFullViewPort(TabSwitcherView view, TabCard tab) {
        view.setFullViewPort(tab);
    }

    public static boolean setLocked(TabSwitcherView view, boolean locked) {
        // Touch handling, insertion, clearing, settling and the close and select animations all
        // return early while this is true.
        view.locked = locked;
        // Returns the value it was given, so callers can set and test in one expression.
        return locked;
    }

    public static List getTabs(TabSwitcherView view) {
        // Hands out the live list itself, so changes made through it alter what onDraw and the
        // touch code see.
        return view.tabs;
    }

    public static void applyHalfViewPort(TabSwitcherView view, TabCard tab) {
        view.setHalfViewPort(tab);
    }

    public static void updateViewPort(TabSwitcherView view, TabCard tab) {
        view.updateTabViewPort(tab);
    }

    public static boolean containsHomeTab(TabSwitcherView view) {
        return view.hasHomeTab();
    }

    public static void recomputeLayout(TabSwitcherView view) {
        // Needed whenever the card count changes, since minOffset depends on it.
        view.computeLayout();
    }

    public static int scrollStateOf(TabSwitcherView view) {
        // Yields 1, -1 or 0 as described at getScrollState.
        return view.getScrollState();
    }

    public static float getMaxOffset(TabSwitcherView view) {
        return view.maxOffset;
    }

    public static float getMinOffset(TabSwitcherView view) {
        return view.minOffset;
    }

    public static float getTabSpan(TabSwitcherView view) {
        return view.tabSpan;
    }

    public static void resetTabs(TabSwitcherView view) {
        view.resetAllTabs();
    }

    public static DecelerateInterpolator getFlingInterpolator(TabSwitcherView view) {
        return view.flingInterpolator;
    }

    public static int getViewWidth(TabSwitcherView view) {
        return view.viewWidth;
    }

    public static int getViewHeight(TabSwitcherView view) {
        return view.viewHeight;
    }

    public static int getTabTop(TabSwitcherView view) {
        return view.tabTop;
    }

    public static int getYRange(TabSwitcherView view) {
        return view.yRange;
    }

    public static AccelerateInterpolator getEaseInScaled(TabSwitcherView view) {
        return view.easeInScaled;
    }

    public TabSwitcherView(Context context) {
        this(context, null);
    }

    public TabSwitcherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after super, so getResources and getContext are available; it also registers
        // this view with AppSettings and ThemeManager.
        init();
    }

    public void setTabActionListener(TabSwitcherListener tabAction) {
        // onDraw requests missing snapshots through this listener and closeAllTabs reports through
        // it; with null, both calls are skipped.
        listener = tabAction;
    }

    /**
     * Derives the limits for the first card's offset from tabTop, yRange and the tab count;
     * onSizeChanged, insertTab and setTabs re-run it when those change.
     */
    private void computeLayout() {
        // tabTop is 0 until onSizeChanged has run; limits computed from it would all collapse, so
        // the method waits for the first layout.
        if (tabTop == 0 || tabs.size() == 0) {
            return;
        }

        // A single card cannot scroll: both limits are 0.32 and the two fling overscroll scales
        // are equal.
        if (tabs.size() == 1) {
            pullUpRange = tabTop * 0.25f;
            pullDownRange = tabTop * 0.25f;
            maxOffset = 0.32f;
            minOffset = 0.32f;
            // topLimitFull is the lone card's own top at offset 0.32 and bottomLimit matches it,
            // so a drag either way past that point is damped.
            topLimitFull = tabTop + yRange * easeIn(maxOffset);
            bottomLimit = topLimitFull;
            upFlingScale = 0.14f;
            downFlingScale = 0.14f;
        } else {
            // Dragging the first card down is damped over 1.5 × tabTop, pushing the last card up
            // over 0.25 × tabTop.
            pullUpRange = tabTop * 1.5f;
            pullDownRange = tabTop * 0.25f;
            topLimitFull = 2.5f * tabTop;
            bottomLimit = 1.4f * tabTop;
            // maxOffset is the first card's offset whose top lands at 2.5 × tabTop. With tabTop
            // 259 and yRange 1661 (a 1920 px tall view), (647.5 − 259) / 1661 ≈ 0.234, and
            // 0.234^0.3125 ≈ 0.635.
            maxOffset = easeInScaled.getInterpolation(clamp((topLimitFull - tabTop) / yRange));
            // minOffset is the first card's offset that puts the last card at 1.4 × tabTop,
            // assuming every gap equals tabSpan. Same numbers: (362.6 − 259) / 1661 ≈ 0.0624 gives
            // 0.420, and with three cards 0.420 − 0.26 × 2 = −0.100.
            minOffset = easeInScaled.getInterpolation(clamp((bottomLimit - tabTop) / yRange)) - tabSpan * (tabs.size() - 1);
            // upFlingScale applies when the release velocity is positive; flingTabs multiplies it
            // into the allowed overscroll.
            upFlingScale = 0.25f;
            downFlingScale = 0.14f;

        }
    }

    private void init() {
        setClickable(true);
        setLongClickable(true);
        settingsListener = new TabSwitcherViewThemeListener(this);
        AppSettings.getInstance().addListener(settingsListener);
        scroller = new OverScroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The platform velocities replace the 3000 px/s defaults of the field initializers.
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        path = new Path();
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.tab_switcher_tab_title_bar_height);
        iconVisible = getResources().getDrawable(R.drawable.tracing_icon_visible);
        iconHidden = getResources().getDrawable(R.drawable.tracing_icon_hidden);
        iconDefault = getResources().getDrawable(R.drawable.tracing_home_icon);
        closyIcon = getResources().getDrawable(R.drawable.tracing_close_x);
        shadowDrawable = getResources().getDrawable(R.drawable.tracing_tab_item_bg_shadow);
        cardBackground = new GradientDrawable();
        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // here 2 dp in pixels.
        final int cardRadius = DensityUtils.dp2px(getContext(), 2f);
        // only the top corners are rounded
        float[] radii = new float[]{cardRadius, cardRadius, cardRadius, cardRadius, 0, 0, 0, 0};
        cardBackground.setCornerRadii(radii);
        // These paddings are given at full view width; drawShadow scales them by each card's
        // width.
        shadowPaddingY = DensityUtils.dp2px(getContext(), 9f);
        shadowPaddingX = DensityUtils.dp2px(getContext(), 7f);
        // Title text starts 34 dp from the bar's left, after the status icon placed at 13 dp, and
        // stops 41 dp from the right, clear of the close icon placed at 12 dp.
        textPaddingLeft = DensityUtils.dp2px(getContext(), 34f);
        textPaddingRight = DensityUtils.dp2px(getContext(), 41f);
        bottomInset = getResources().getDimensionPixelSize(R.dimen.tracing_bottom_bar_height);
        // Scroller positions are offsets times this factor; at a density of 3 one unit of offset
        // is 4500 scroller units.
        scrollScale = 1500f * ScreenUtils.getDensity();
        currentRect = new RectF();
        scratchRect = new RectF();
        bounds = new Rect();
        drawRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.dp2px(getContext(), 16f));
        paint.setTextAlign(Paint.Align.LEFT);

        // Default gap between neighbouring cards, in offset units.
        tabSpan = 0.26f;
        accelerateFactor = 1.6f;
        easeInInterpolator = new AccelerateInterpolator(accelerateFactor);
        easeInScaled = new AccelerateInterpolator(0.25f / accelerateFactor);
        easeInOutInterpolator = new AccelerateDecelerateInterpolator();
        flingInterpolator = new DecelerateInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        tabs = new ArrayList<TabCard>();
        ThemeManager.getInstance().addListener(this, true);
    }

    /**
     * Cards are painted in list order, so higher indices overlap lower ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        TabCard tab;
        for (int i = 0; i < tabs.size(); i++) {
            tab = tabs.get(i);

            // Skips cards with no height, for example a half-viewport card whose next card starts
            // at the same top, and cards starting at or below the view's bottom.
            if (TabCard.getFrame(tab).height() == 0 || TabCard.getFrame(tab).top >= viewHeight) {
                continue;
            }

            // activeTab ends as the last card in list order whose offset is in (0, 0.5];
            // onTouchEvent drags that card. It keeps its previous value when no card qualifies.
            if (TabCard.getOffset(tab) > 0 && TabCard.getOffset(tab) <= 0.5f) {
                activeTab = tab;
            }

            // progress is the horizontal swipe distance in pixels, added to both edges so the card
            // slides without resizing.
            scratchRect.set(TabCard.getFrame(tab));
            scratchRect.left += TabCard.getProgress(tab);
            scratchRect.right += TabCard.getProgress(tab);
            // drawShadow uses the shared bounds rect, so it must run before bounds is loaded with
            // the card's source rect on the next lines.
            drawShadow(canvas, scratchRect);
            drawRect.set(scratchRect);
            bounds.set(TabCard.getRect(tab));

            // With anchor 1 the title bar covers the top of the card, so the snapshot is drawn
            // below it: the scaled bar height (width / viewWidth × titleBarHeight, less 1 px of
            // overlap) is taken off the top, never past the bottom.
            if (TabCard.getAnchor(tab) == 1.0f) {
                drawRect.top += (drawRect.width() / viewWidth) * titleBarHeight - 1;
                drawRect.top = Math.min(drawRect.bottom, drawRect.top);

                // The source rect is trimmed from the top to the same height-to-width ratio,
                // keeping its bottom edge. A 900 × 1200 draw rect over a 1080 px wide source gives
                // a source top of bottom − 1440.
                bounds.top = Math.round(bounds.bottom - drawRect.height() / drawRect.width() * bounds.width());
            }

            // Setting the card's lock flag before calling onTabAdded keeps later frames from
            // repeating the request while it stays set; cards with isVisible are requested under
            // the fixed key home_bitmap_cache, others by URL.
            if (TabCard.isUsingBitmap(tab) && !TabCard.isLocked(tab) && listener != null) {
                TabCard.setLocked(tab, true);
                listener.onTabAdded((TabCard.isVisible(tab) ? "home_bitmap_cache" : TabCard.getUrl(tab)), i);
            }

            //draw tab snapshot
            canvas.drawBitmap(TabCard.getBitmap(tab), bounds, drawRect, null);
            // currentRect takes a copy because drawTab reuses scratchRect and drawRect as scratch
            // space.
            currentRect.set(scratchRect);
            drawTab(canvas, currentRect, tab);
        }

        // While a fling or snap-back runs, each frame moves the first card to the scroller's y
        // divided by scrollScale and schedules another frame, so the scroll animation is driven
        // from onDraw.
        if (scroller.computeScrollOffset()) {
            setTabPosition(0, scroller.getCurrY() / scrollScale);
            postInvalidate();
        }

    }

    /**
     * The shadow extends left, right and above the card, not below, by paddings scaled with the
     * card's width; a card 540 px wide in a 1080 px view gets half the 7 dp and 9 dp paddings.
     */
    private void drawShadow(Canvas canvas, RectF bound) {
        float paddingX = shadowPaddingX * (bound.width() / viewWidth);
        float paddingY = shadowPaddingY * (bound.width() / viewWidth);
        bounds.set(Math.round(bound.left - paddingX), Math.round(bound.top - paddingY), Math.round(paddingX + bound.right), Math.round(bound.bottom));
        shadowDrawable.setBounds(bounds);
        shadowDrawable.draw(canvas);
    }

    /**
     * Draws a card's title bar in unscaled coordinates: the canvas is translated to the bar's
     * on-screen position and scaled by width / viewWidth, so icons, text and paddings are laid out
     * as if the bar were viewWidth × titleBarHeight.
     */
    private void drawTab(Canvas canvas, RectF bound, TabCard tab) {
        drawRect.set(bound);
        // The bar's on-screen height keeps the ratio titleBarHeight : viewWidth at the card's
        // width.
        drawRect.bottom = drawRect.top + (bound.width() / viewWidth) * titleBarHeight;
        scratchRect.set(0, 0, viewWidth, titleBarHeight);
        canvas.save();
        canvas.translate(drawRect.left, drawRect.top);
        canvas.scale(drawRect.width() / scratchRect.width(), drawRect.height() / scratchRect.height());
        bounds.left = Math.round(scratchRect.left);
        bounds.top = Math.round(scratchRect.top);
        bounds.right = Math.round(scratchRect.right);
        bounds.bottom = Math.round(scratchRect.bottom);
        cardBackground.setBounds(bounds);
        // The card's anchor, from 0 to 1, fades the background, both icons and the text together.
        cardBackground.setAlpha(Math.round(TabCard.getAnchor(tab) * 255));
        cardBackground.draw(canvas);

        Drawable iconStatu = null;
        // With tracing off every card shows the default icon; otherwise isVisible picks one of the
        // two tracing icons.
        if (!AppSettings.getInstance().isTracingEnabled()) {
            iconStatu = iconDefault;
        } else {
        	if(TabCard.isVisible(tab))
        		iconStatu = iconVisible;
        	else
        		iconStatu = iconHidden;
        }

        // These resources must be BitmapDrawables or the cast throws ClassCastException; the
        // bitmap's size centres the icon vertically in the bar, 13 dp from its left edge.
        Bitmap bitmap = ((BitmapDrawable)iconStatu).getBitmap();
        bounds.left = Math.round(scratchRect.left + DensityUtils.dp2px(getContext(), 13f));
        bounds.top = Math.round(scratchRect.top + (scratchRect.height() - bitmap.getHeight()) / 2);
        bounds.right = Math.round(bounds.left + bitmap.getWidth());
        bounds.bottom = Math.round(bounds.top + bitmap.getHeight());
        iconStatu.setBounds(bounds);
        // The drawables are shared by all cards and keep tint and alpha between calls, so alpha is
        // put back to 255 after each draw.
        iconStatu.setColorFilter(getTitleColor(TabCard.isSelected(tab)),PorterDuff.Mode.MULTIPLY);
        iconStatu.setAlpha(Math.round(TabCard.getAnchor(tab) * 255));
        iconStatu.draw(canvas);
        iconStatu.setAlpha(255);

        // Close icon: same vertical centring, right edge 12 dp inside the bar's right edge; its
        // tint is set in onThemeChanged, not per card.
        Bitmap closebitmap = ((BitmapDrawable)closyIcon).getBitmap();
        bounds.top = Math.round(scratchRect.top + (scratchRect.height() - closebitmap.getHeight()) / 2);
        bounds.right = Math.round(scratchRect.right - DensityUtils.dp2px(getContext(), 12f));
        bounds.left = Math.round(bounds.right - closebitmap.getWidth());
        bounds.bottom = Math.round(bounds.top + closebitmap.getHeight());
        closyIcon.setBounds(bounds);
        closyIcon.setAlpha(Math.round(TabCard.getAnchor(tab) * 255));
        closyIcon.draw(canvas);
        closyIcon.setAlpha(255);

        paint.setColor(getSecondaryColor(TabCard.isSelected(tab)));
        paint.setAlpha(Math.round(TabCard.getAnchor(tab) * 255));
 
        
        // A null title is stored back on the card as an empty string, so the measuring calls below
        // always get text.
        TabCard.setTitle(tab,TabCard.getTitle(tab)==null?"":TabCard.getTitle(tab));
        // draw title
        float textMaxWidth = scratchRect.width() - textPaddingLeft - textPaddingRight;
        float textWidth = paint.measureText(TabCard.getTitle(tab));
        // When the title is too wide, breakText counts the characters that fit and the last three
        // of those become "...", so 20 fitting characters turn into 17 plus the ellipsis; the
        // result is written back to the card. If 3 or fewer characters fit, the title is drawn as
        // it is.
        if (textWidth > textMaxWidth) {
            int count = paint.breakText(TabCard.getTitle(tab), 0, TabCard.getTitle(tab).length(), true, textMaxWidth, null);
            if (count > 3) {
            	TabCard.setTitle(tab, TabCard.getTitle(tab).substring(0, count - 3) + "...");
            }
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Half of (top + bottom) is the distance from the baseline to the text's vertical centre,
        // so negating it centres the text on centerY.
        float offset = -(fontMetrics.top + fontMetrics.bottom) / 2;
        canvas.drawText(TabCard.getTitle(tab), textPaddingLeft + scratchRect.left, scratchRect.centerY() + offset, paint);

        // Undoes the translate and scale so the next card is drawn in view coordinates.
        canvas.restore();
    }

    /**
     * Returns super.onTouchEvent, which is true for this clickable view, so the view keeps
     * receiving the rest of each gesture; while locked or empty every event returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || tabs.size() == 0) {
            return false;
        }

        // The tracker is created lazily and recycled at the end of each gesture.
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        boolean handled;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                /** store current pointer info */
                activePointerId = event.getPointerId(event.getActionIndex());
                lastY = downY = event.getY(event.getActionIndex());
                lastX = downX = event.getX(event.getActionIndex());
                // reset orientation
                orientation = null;
                // A new gesture starts undecided; MOVE sets orientation and activeIndex at most
                // once.
                activeIndex = -1;
                /** clear scroll */
                resetVelocityTracker();
                // Stopping a running fling lets the finger catch the stack where it is.
                abortScroll();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                /** set up new pointer */
                activePointerId = event.getPointerId(event.getActionIndex());
                // A second finger takes over tracking and becomes the new reference for the slop
                // test.
                lastY = downY = event.getY(event.getActionIndex());
                lastX = downX = event.getX(event.getActionIndex());
                break;

            case MotionEvent.ACTION_MOVE:
                float y;
                float x;
                // If the tracked pointer is not in this event, coordinates fall back to the
                // primary pointer.
                if (event.findPointerIndex(activePointerId) < 0) {
                    y = event.getY();
                    x = event.getX();
                } else {
                    y = event.getY(event.findPointerIndex(activePointerId));
                    x = event.getX(event.findPointerIndex(activePointerId));
                }

                // Vertical wins whenever y has moved past the slop; horizontal needs x past the
                // slop, the stack resting within its limits (scroll state 0) and the finger on a
                // card.
                if (orientation == null) {
                    int dY = (int) (downY - y);
                    int dX = (int) (downX - x);
                    if (Math.abs(dY) > touchSlop) {
                        orientation = Orientation2.vertical;
                    } else if (Math.abs(dX) > touchSlop && getScrollState() == 0) {
                        activeIndex = findTabIndexAt(x, y);
                        if (activeIndex >= 0) {
                            orientation = Orientation2.horizontal;
                            // The swiped card and the one above it switch to full viewports, so
                            // the card above shows its whole snapshot instead of ending at the
                            // swiped card's top.
                            setFullViewPort(tabs.get(activeIndex));
                            TabCard.setProgress(tabs.get(activeIndex), 0.0f);
                            if (activeIndex > 0) {
                                setFullViewPort(tabs.get(activeIndex - 1));
                            }
                        }
                    }
                }

                // Deltas since the last MOVE; dY is positive when the finger moves up.
                int dY = (int) (lastY - y);
                int dX = (int) (lastX - x);

                if (orientation == Orientation2.vertical) {
                    if (activeTab != null) {
                        // Dragging the first card down past topLimitFull is damped linearly: with
                        // pullUpRange 388.5 (tabTop 259), a card 50 px past the limit keeps 1 − 50
                        // / 388.5 ≈ 87% of the motion, and at 388.5 px past it stops.
                        if (tabs.indexOf(activeTab) == 0 && TabCard.getFrame(activeTab).top > topLimitFull && dY < 0) {
                            dY = (int) (dY * (1.0f - clamp((TabCard.getFrame(activeTab).top - topLimitFull) / pullUpRange)));
                        }

                        // Pushing the last card up above bottomLimit is damped the same way over
                        // pullDownRange.
                        if (tabs.indexOf(activeTab) == tabs.size() - 1 && TabCard.getFrame(activeTab).top < bottomLimit && dY > 0) {
                            dY = (int) (dY * (1.0f - clamp((bottomLimit - TabCard.getFrame(activeTab).top) / pullDownRange)));
                        }

                        // The drag is scaled by easeIn of twice the card's offset, so cards at
                        // offset 0.5 or more follow the finger one to one while cards nearer the
                        // top move less; at offset 0.25 the factor is 0.5^3.2 ≈ 0.11.
                        float nextTop = TabCard.getFrame(activeTab).top
                                - dY * easeIn(TabCard.getOffset(activeTab) * 2);
                        // easeInScaled inverts easeIn, turning the new top back into an offset;
                        // setTabPosition then rebuilds the whole stack around this card.
                        final float extraOffset = easeInScaled.getInterpolation(clamp((nextTop - tabTop) / yRange));
                        setTabPosition(tabs.indexOf(activeTab), extraOffset);
                        invalidate();
                    }
                } else if (orientation == Orientation2.horizontal) {
                    TabCard tab = tabs.get(activeIndex);
                    // progress grows as the finger moves right and goes negative when it moves
                    // left.
                    TabCard.setProgress(tab, TabCard.getProgress(tab) - dX);
                    invalidate();
                }

                lastY = y;
                lastX = x;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int actionIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(actionIndex);

                // When the tracked finger lifts, tracking moves to whichever of pointer indices 0
                // and 1 was not lifted.
                if (pointerId == activePointerId) {
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    lastY = event.getY(newIndex);
                    lastX = event.getX(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocities are in pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                if (orientation == Orientation2.vertical) {
                    int vel = (int) velocityTracker.getYVelocity();
                    // A positive y velocity, finger moving down, uses upFlingScale.
                    flingTabs(vel, vel > 0 ? upFlingScale : downFlingScale);
                } else if (orientation == Orientation2.horizontal) {
                    int vel = (int) velocityTracker.getXVelocity();
                    // A swipe closes the card only when it is faster than three times the platform
                    // minimum fling velocity and the card has moved; slower releases animate it
                    // back however far it was dragged.
                    TabCard tab = tabs.get(activeIndex);
                    // a fast horizontal fling closes the tab
                    if (Math.abs(vel) > minFlingVelocity * 3 && TabCard.getProgress(tab) != 0) {
                        StatisticsUtil.trackEvent(AppContext.context, "Tag_Leftglide_Close");
                        animateClose(true);
                    } else {
                        animateClose(false);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // No direction was chosen, so this was a tap; ACTION_CANCEL never reaches this
                    // branch.
                    int tabIndex = findTabIndexAt(event.getX(), event.getY());
                    if (tabIndex >= 0) {
                        // Tapping the close square closes the card with the same full-viewport
                        // setup a swipe uses.
                        if (isCloseButtonHit(tabIndex, event.getX(), event.getY())) {
                            activeIndex = tabIndex;
                            setFullViewPort(tabs.get(activeIndex));
                            if (activeIndex > 0) {
                                setFullViewPort(tabs.get(activeIndex - 1));
                            }
                            StatisticsUtil.trackEvent(AppContext.context, "Tag_Close_One_Click");
                            animateClose(true);
                        } else {
                            // Selection is posted so it runs after this event has been handled.
                            post(new TabSwitcherViewSelectTask(this, tabIndex));
                        }
                    }
                }
                // orientation and activeIndex are cleared only after animateClose, which reads
                // activeIndex, has run.
                recycleVelocityTracker();
                // reset indices
                orientation = null;
                activeIndex = -1;
                break;
        }

        handled = super.onTouchEvent(event);

        return handled;
    }

    /** Abort scroll. */
    private void abortScroll() {
        if (scroller != null) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /** Reset velocity tracker. */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /** Ensure velocity tracker. */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /** Recycle velocity tracker. */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Flings in scroller units (offset × scrollScale) from the first card's offset, bounded by
     * minOffset and maxOffset, with overscroll that grows with speed: DecelerateInterpolator gives
     * 1 − (1 − t)², so half the maximum velocity allows 0.75 × scale offset units, 0.1875 for
     * scale 0.25.
     */
    private void flingTabs(int velocity, float scale) {
        scroller.fling(0, Math.round(TabCard.getOffset(tabs.get(0)) * scrollScale), 0,
                velocity, 0, 0,
                Math.round(minOffset * scrollScale),
                Math.round(maxOffset * scrollScale), 0,
                Math.round(flingInterpolator.getInterpolation(Math.abs((float) velocity / maxFlingVelocity)) * scale * scrollScale));
        // snap back the overscroll
        if (scroller.getFinalY() >= Math.round(maxOffset * scrollScale)
                && getScrollState() == 1) {
            // The stack is already past maxOffset and the fling would end at or beyond it, so a
            // 350 ms scroll back to maxOffset replaces it; the branch below does the same toward
            // minOffset in 300 ms.
            int dY = Math.round(maxOffset * scrollScale) - Math.round(TabCard.getOffset(tabs.get(0)) * scrollScale);
            scroller.startScroll(0,
                    Math.round(TabCard.getOffset(tabs.get(0)) * scrollScale),
                    0, dY, 350);
        } else if (scroller.getFinalY() <= Math.round(minOffset * scrollScale)
                && getScrollState() == -1) {
            int dY = Math.round(minOffset * scrollScale)
                    - Math.round(TabCard.getOffset(tabs.get(0)) * scrollScale);
            scroller.startScroll(0,
                    Math.round(TabCard.getOffset(tabs.get(0)) * scrollScale),
                    0, dY, 300);
        }
        // This invalidate starts onDraw's loop, which advances the scroller.
        postInvalidate();
    }

    /**
     * Compares rounded scroller units, so anything within one unit counts as inside. With
     * scrollScale 4500 and maxOffset 0.635 (2858 units), an offset of 0.6352 also rounds to 2858
     * and yields 0, not 1.
     */
    private int getScrollState() {
        return Math.round(TabCard.getOffset(tabs.get(0)) * scrollScale) > Math.round(
                maxOffset * scrollScale) ? 1 : Math.round(
                TabCard.getOffset(tabs.get(0)) * scrollScale) < Math.round(minOffset
                * scrollScale) ? -1 : 0;
    }

    /**
     * Animates the card at activeIndex off the view (close true) or back to rest (close false);
     * the frame changes happen in the attached update listeners.
     */
    private void animateClose(boolean close) {
        if (activeIndex < 0 || activeIndex >= tabs.size() || locked) {
            return;
        }

        abortScroll();

        final TabCard tab = tabs.get(activeIndex);
        ValueAnimator animator;
        if (close) {
            // Distance left to travel: a card already swiped 270 px in a 1080 px view has 810 px
            // left, so the close takes round(250 × 810 / 1080) = 188 ms.
            float beginProgress = Math.max(0, viewWidth - Math.abs(TabCard.getProgress(tab)));
            // extraOffset holds the signed swipe distance at the moment the animation starts.
            float extraOffset = TabCard.getProgress(tab);

            long duration = Math.round(250f * (beginProgress / viewWidth));
            animator = ObjectAnimator.ofFloat(new float[]{0.0f, 1.0f});
            animator.addUpdateListener(new TabSwitcherViewItemMoveUpdater(this, extraOffset, tab, beginProgress));
            animator.addListener(new TabSwitcherViewItemRemoveListener(this, tab));
            animator.setDuration(duration);
            animator.start();
        } else {
            float extraOffset = TabCard.getProgress(tab);

            // The return runs from 1 to 0 over a fixed 300 ms, however far the card had moved.
            animator = ObjectAnimator.ofFloat(new float[]{1.0f, 0.0f});
            animator.addUpdateListener(new TabSwitcherViewItemInterpolateUpdater(this, tab, extraOffset));
            animator.addListener(new TabSwitcherViewResetListener(this));
            animator.setDuration(300L);
            animator.start();
        }
    }

    /**
     * Each card's current offset is copied with TabCard.setScale before the 300 ms animation
     * starts, so those values reflect where the cards were at that moment.
     */
    private void resetAllTabs() {
        if (locked) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            final TabCard next = tabs.get(i);
            TabCard.setScale(next, TabCard.getOffset(next));
        }

        ValueAnimator animator = ObjectAnimator
                .ofFloat(new float[]{0.0f, 1.0f});
        animator.addUpdateListener(new TabSwitcherViewItemsUpdater(this));
        animator.addListener(new TabSwitcherViewResetEndListener(this));
        animator.setDuration(300);
        animator.start();
    }

    private void animateTab(int index, boolean select) {
        if (locked) {
            return;
        }

        if (index < 0 || index >= tabs.size()) {
            return;
        }

        abortScroll();

        ValueAnimator animator;
        // With more than two tabs, the first card is placed at 0.32. Any other card is placed
        // at 0.63, clamped into [minOffset, maxOffset], before either animation runs.
        if (tabs.size() > 2 && index == 0) {
            // special position for the first item
            setTabPosition(index, 0.32f);
        } else {
            // With minOffset −0.100 and maxOffset 0.635 the card goes to 0.63; with a single card
            // both limits are 0.32, so it goes to 0.32.
            setTabPosition(index, Math.min(maxOffset, Math.max(minOffset, 0.63f)));
        }
        // Selecting animates 0 to 1 and deselecting 1 to 0, with the same listeners and duration.
        if (select) {
            animator = ObjectAnimator.ofFloat(new float[]{0.0f, 1.0f});
        } else {
            animator = ObjectAnimator.ofFloat(new float[]{1.0f, 0.0f});
        }

        TabCard tab = tabs.get(index);
        // Copied because every setTabPosition call rewrites the card's frame in place; the
        // animator needs the frame from before it starts.
        final RectF startFrame = new RectF(TabCard.getFrame(tab));
        animator.addUpdateListener(new TabSwitchAnimator2(this, index, startFrame, select));
        animator.addListener(new TabSwitcherViewFadeListener(this, select));
        animator.setDuration(350);
        animator.start();
    }

    private void insertTab(TabCard tab) {
    	if (locked) {
            return;
        }

        TabCard.setSpan(tab, tabSpan);
        TabCard.setAnchor(tab, 1.0f);
        // A new card starts at offset 1, the bottom of the range.
        TabCard.setOffset(tab, 1.0f);
        TabCard last = null;
        if (tabs.size() > 0) {
            last = tabs.get(tabs.size() - 1);
        }
        tabs.add(tab);
        if (last != null) {
            // The old last card's span becomes its gap up to 1, so chaining back from the new card
            // leaves every existing offset unchanged.
            TabCard.setSpan(last, TabCard.getOffset(tab) - TabCard.getOffset(last));
        }
        // Recomputed after adding so the limits count the new card.
        computeLayout();
        setTabPosition(tabs.indexOf(tab), TabCard.getOffset(tab));
        // animateTab then moves the new card to its resting offset and runs the deselect
        // animation.
        animateTab(tabs.indexOf(tab), false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // For a 1080 × 1920 view: tabTop = round(1920 / 7.4) = 259, yRange = 1661, baseX =
        // round(1080 / 22) = 49, xRange = round(1080 / 7.5) − 49 = 95.
        tabTop = Math.round(h / 7.4f);
        yRange = h - tabTop;
        baseX = Math.round(w / 22f);
        xRange = Math.round(w / 7.5f) - baseX;
        // Width-to-height ratio of the page area above the bottom bar; a bitmap width divided by
        // it gives the snapshot height a full card shows. If bottomInset were 144, this would be
        // 1080 / 1776 ≈ 0.608.
        scaleRatio = (float) viewWidth / (h - bottomInset);
        computeLayout();

        // Re-applying the first card's offset rebuilds every frame for the new size.
        if (tabs.size() > 0 && !locked) {
            setTabPosition(0, TabCard.getOffset(tabs.get(0)));
        }
    }

    /**
     * @param index  index of the tab
     * @param offset normalized offset
     */
    private void setTabPosition(int index, float offset) {
        if (index >= tabs.size() || index < 0) {
            return;
        }

        // Sets one card's offset and chains the others around it so that offset[i + 1] = offset[i]
        // + span[i] holds for every pair. With spans of 0.26, setting index 1 to 0.5 puts index 0
        // at 0.24 and index 2 at 0.76.
        TabCard tab = tabs.get(index);
        TabCard.setOffset(tab, offset);
        updateTabViewPort(tab);

        TabCard tabItem;
        for (int i = index + 1; i < tabs.size(); i++) {
            tabItem = tabs.get(i);
            final float prevOffset = TabCard.getOffset(tabs.get(i - 1));
            TabCard.setOffset(tabItem, TabCard.getSpan(tabs.get(i - 1)) + prevOffset);
            updateTabViewPort(tabs.get(i));
        }

        for (int i = index - 1; i >= 0; i--) {
            tabItem = tabs.get(i);
            TabCard.setOffset(tabItem, TabCard.getOffset(tabs.get(i + 1)) - TabCard.getSpan(tabs.get(i)));
            updateTabViewPort(tabs.get(i));
        }
    }

    /**
     * Only the last card shows its full snapshot height; every other card is cut off where the
     * next card's top lies.
     */
    private void updateTabViewPort(TabCard tab) {
        if (tabs.indexOf(tab) == tabs.size() - 1) {
            setFullViewPort(tab);
        } else {
            setHalfViewPort(tab);
        }
    }

    /**
     * Source rect: from the clip rect's top, the full bitmap width, and a height of width /
     * scaleRatio capped by the bitmap's height; width 1080 at scaleRatio 0.608 gives about 1776
     * rows.
     */
    private void setFullViewPort(TabCard tabItem) {
        // set view rect
        int offset = TabCard.getClipRect(tabItem).top;
        int right = TabCard.getBitmap(tabItem).getWidth();
        int bottom = Math.round(offset + TabCard.getBitmap(tabItem).getWidth() / scaleRatio);
        bottom = Math.min(TabCard.getBitmap(tabItem).getHeight(), bottom);
        TabCard.getRect(tabItem).set(0, offset, right, bottom);

        // Offset 0 gives left = baseX + xRange, the narrowest card, and offset 1 gives left =
        // baseX; right mirrors left, so cards stay centred and widen toward the bottom.
        float left = baseX + xRange * easeOut(TabCard.getOffset(tabItem));
        // Top runs from tabTop at offset 0 to the view's bottom edge at offset 1, along t^3.2.
        float top = tabTop + yRange * easeIn(TabCard.getOffset(tabItem));
        float frameRight = viewWidth - left;
        // the frame keeps the aspect ratio of the bitmap rect
        float scaledBottom = top + (float) (TabCard.getRect(tabItem).height()) / TabCard.getRect(tabItem).width() * (frameRight - left);
        TabCard.getFrame(tabItem).set(left, top, frameRight, scaledBottom);
    }

    /**
     * The frame ends where the next card would begin, at offset + span through the same easeIn,
     * and never above its own top.
     */
    private void setHalfViewPort(TabCard tabItem) {
        float left = baseX + xRange * easeOut(TabCard.getOffset(tabItem));
        float top = tabTop + yRange * easeIn(TabCard.getOffset(tabItem));
        float right = viewWidth - left;
        float bottom = Math.max(tabTop
                        + Math.round(yRange
                        * easeIn(TabCard.getOffset(tabItem) + TabCard.getSpan(tabItem))),
                top);
        TabCard.getFrame(tabItem).set(left, top, right, bottom);

        int offset = TabCard.getClipRect(tabItem).top;
        int bitmapWidth = TabCard.getBitmap(tabItem).getWidth();
        // The source height matches the frame's height-to-width ratio over the full bitmap width.
        int clipBottom = Math.round((bitmapWidth - 0) * TabCard.getFrame(tabItem).height()
                / TabCard.getFrame(tabItem).width()) + offset;
        TabCard.getRect(tabItem).set(0, offset, bitmapWidth, clipBottom);

        int preferBottom = Math.round(offset + TabCard.getBitmap(tabItem).getWidth()
                / scaleRatio);
        preferBottom = Math.min(TabCard.getBitmap(tabItem).getHeight(),
                preferBottom);

        // If that is taller than a full snapshot, the source is capped at the full-viewport height
        // and the frame bottom pulled up to keep the ratio.
        if (TabCard.getRect(tabItem).bottom > preferBottom) {
            TabCard.getRect(tabItem).bottom = preferBottom;
            TabCard.getFrame(tabItem).bottom = TabCard
                    .getFrame(tabItem).top
                    + (float) TabCard.getRect(tabItem).height()
                    / TabCard.getRect(tabItem).width()
                    * TabCard.getFrame(tabItem).width();
        }
    }

    /**
     * Inputs are clamped first, so offsets below 0 behave like 0 and above 1 like 1.
     */
    private float easeIn(float offset) {
        return easeInInterpolator.getInterpolation(clamp(offset));
    }

    /**
     * Gives 1 at offset 0 and 0 at offset 1, easing at both ends.
     */
    private float easeOut(float offset) {
        return 1 - easeInOutInterpolator.getInterpolation(clamp(offset));
    }

    private float clamp(float value) {
        return Math.min(1, Math.max(0, value));
    }

    /**
     * Returns the first card in list order whose frame contains the point, or −1; frames are
     * tested without the horizontal swipe progress.
     */
    private int findTabIndexAt(float x, float y) {
        for (int i = 0; i < tabs.size(); i++) {
            if (TabCard.getFrame(tabs.get(i)).contains(x, y)) {
                return i;
            }
        }

        return -1;
    }

    private boolean isCloseButtonHit(int index, float x, float y) {
        if (index < 0 || index >= tabs.size()) {
            return false;
        }
        // the close area is a square as high as the scaled title bar
    	float instrinsicRatio = TabCard.getFrame(tabs.get(index)).width() / viewWidth;
        // A card 890 px wide in a 1080 px view with a 144 px title bar gets a square of 144 × 890
        // / 1080 ≈ 118.7 px at its top-right corner.
        final float closeSize = titleBarHeight*instrinsicRatio;
        scratchRect.set(TabCard.getFrame(tabs.get(index)));
        scratchRect.left = scratchRect.right - closeSize;
        scratchRect.bottom = scratchRect.top + closeSize;
        scratchRect.bottom = Math.min(scratchRect.bottom, TabCard.getFrame(tabs.get(index)).bottom);
        return scratchRect.contains(x, y);
    }

    /**
     * Bitmaps of cards not flagged isUsingBitmap are recycled before the list is emptied; flagged
     * ones are left alone. activeTab is cleared so a drag cannot move a card no longer in the
     * list.
     */
    public void clearTabs() {
        if (locked) {
            return;
        }
        Iterator<TabCard> it = tabs.iterator();
        while (it.hasNext()) {
            TabCard tab = it.next();
            if (!TabCard.isUsingBitmap(tab)) {
                TabCard.getBitmap(tab).recycle();
            }
        }
        tabs.clear();
        activeTab = null;
    }

    /**
     * An empty list or a locked view keeps the current cards. Offsets are not set here: cards keep
     * whatever offsets they arrive with until setTabPosition runs, for example from onSizeChanged.
     */
    public void setTabs(List<TabCard> listTab) {
    	if(listTab.size() == 0 || locked)
    		return;
        clearTabs();
        tabs.addAll(listTab);

        for (int i = 0; i < tabs.size(); i++) {
            TabCard tab = tabs.get(i);
            TabCard.setSpan(tab, tabSpan);
            TabCard.setAnchor(tab, 1.0f);
        }

        // Does nothing until the view has been measured.
        computeLayout();
    }

    public void selectTab(int index) {
        animateTab(index, true);
    }

    /**
     * insertTab sets the span again; while locked the card is dropped without being added.
     */
    public void addTab(TabCard tab) {
        TabCard.setSpan(tab, tabSpan);
        insertTab(tab);
    }

    public TabCard getTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        return tabs.get(index);
    }

    /**
     * Cards not in this view's list are ignored.
     */
    public void refreshTab(TabCard tab) {
        if (tabs.contains(tab)) {
            updateTabViewPort(tab);
        }
    }

    /**
     * Receives onTabAdded snapshot requests from onDraw and onDismiss from closeAllTabs; the
     * companion classes can reach it through getTabActionListener.
     */
    private TabSwitcherListener listener;

    /**
     * Applies one bitmap and clip rect to every card with isVisible, recycling a card's previous
     * bitmap only when it is not flagged isUsingBitmap and is a different object.
     */
    public void setHomeBitmap(Bitmap bitmap, Rect clipRect) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (clipRect == null) {
            return;
        }
        TabCard tab;
        for (int i = 0; i < tabs.size(); i++) {
            tab = tabs.get(i);

            if (TabCard.isVisible(tab)) {
                if (!TabCard.isUsingBitmap(tab) && TabCard.getBitmap(tab) != bitmap) {
                    TabCard.getBitmap(tab).recycle();
                }
                tab.setBitmap(bitmap);
                tab.setClipRect(clipRect);
                updateTabViewPort(tab);
            }
        }
        postInvalidate();
    }

    /**
     * True as soon as one card has isVisible set.
     */
    private boolean hasHomeTab() {
        TabCard tab;
        boolean hasTab = false;
        for (int i = 0; i < tabs.size(); i++) {
            tab = tabs.get(i);
            if (TabCard.isVisible(tab)) {
                hasTab = true;
                break;
            }
        }
        return hasTab;
    }

    /**
     * @param url tab keyword
     * @param bitmap tab bitmap
     * @param clipRect clip rect
     * @return true if the operation succeeds, false otherwise
     */
    public boolean updateTabBitmap(String url, Bitmap bitmap, Rect clipRect) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        if (clipRect == null) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        TabCard tab;
        for (int i = 0; i < tabs.size(); i++) {
            tab = tabs.get(i);

            // Only the first card with this URL is updated.
            if (url.equals(TabCard.getUrl(tab))) {
                // not a home tab, recycle its old bitmap
                if (!TabCard.isVisible(tab) && !TabCard.isUsingBitmap(tab)) {
                    // Bitmaps of isVisible cards are never recycled here, since setHomeBitmap may
                    // have given them all the same bitmap; others are recycled only when different
                    // and still live.
                    if (TabCard.getBitmap(tab) != bitmap
                            && !TabCard.getBitmap(tab).isRecycled()) {
                        TabCard.getBitmap(tab).recycle();
                    }
                }
                tab.setBitmap(bitmap);
                tab.setClipRect(clipRect);
                updateTabViewPort(tab);
                postInvalidate();
                return true;
            }
        }

        return false;
    }

    /**
     * @param url tab keyword
     * @param clipRect receives the clip rect of the tab
     * @return the tab bitmap, or null if no tab matches
     */
    public Bitmap getTabBitmap(String url, Rect clipRect) {
        if (clipRect == null || TextUtils.isEmpty(url)) {
            return null;
        }
        TabCard tab;
        for (int i = 0; i < tabs.size(); i++) {
            tab = tabs.get(i);
            if (url.equals(TabCard.getUrl(tab))) {
                // The clip rect is copied into the caller's rect rather than returned.
                clipRect.set(TabCard.getClipRect(tab));
                return TabCard.getBitmap(tab);
            }
        }
        return null;
    }

    public void deselectTab(int index) {
        animateTab(index, false);
    }

    // The names the tab switcher root and its callbacks use.
    /** Opening: the current card leaves the full view. */
    public void setSelectedIndex(int index) {
        deselectTab(index);
    }

    /** Closing: the changed card grows back to the full view. */
    public void notifyTabChanged(int index) {
        selectTab(index);
    }

    public TabCard getTabCard(int index) {
        return getTab(index);
    }

    public void addTabCard(TabCard tab) {
        addTab(tab);
    }

    public void updateTabCard(TabCard tab) {
        refreshTab(tab);
    }

    public boolean setTabBitmap(String url, Bitmap bitmap, Rect clipRect) {
        return updateTabBitmap(url, bitmap, clipRect);
    }

    public boolean setThumbnail(String url, Bitmap bitmap, Rect clipRect) {
        return updateTabBitmap(url, bitmap, clipRect);
    }

    public void setHomeThumbnail(Bitmap bitmap, Rect clipRect) {
        setHomeBitmap(bitmap, clipRect);
    }

    /** Drops every card and tells the listener that the last card is gone. */
    public void closeAllTabs() {
        if (locked) {
            return;
        }
        clearTabs();
        invalidate();
        if (listener != null) {
            // onDismiss is called even when the list was already empty.
            listener.onDismiss();
        }
    }

    /**
     * Stops any fling and runs a 250 ms animation driven by TabSwitcherViewOffsetUpdater and ended
     * by TabSwitcherViewScrollEndListener; nothing happens while locked or empty.
     */
    public void animateSettle() {
        if (locked || tabs.size() == 0) {
            return;
        }

        abortScroll();
        ValueAnimator animator = ObjectAnimator
                .ofFloat(new float[] { 0.0f, 1.0f });
        animator.addUpdateListener(new TabSwitcherViewOffsetUpdater(this));
        animator.addListener(new TabSwitcherViewScrollEndListener(this));
        animator.setDuration(250);
        animator.start();
    }

    /**
     * lightMode is true when tracing is off; together with the theme's night flag it picks one of
     * four sets of view background, card background and close-icon tint. Per-card title colours
     * come from getTitleColor and getSecondaryColor at draw time instead.
     */
    @Override
    public void onThemeChanged(ThemeModel curModel) {
       boolean lightMode = !AppSettings.getInstance().isTracingEnabled();
       if (curModel.isNightTheme()) {
          setBackgroundColor(lightMode ? Color.parseColor("#27272F") : Color.parseColor("#202020"));
          cardBackground.setColor(lightMode ? Color.parseColor("#37406F") : Color.parseColor("#2A2A2A"));
          closyIcon.setColorFilter(lightMode ? Color.parseColor("#666666") : Color.parseColor("#4F5359"), PorterDuff.Mode.MULTIPLY);
       } else {
          setBackgroundColor(lightMode ? Color.parseColor("#29293B") : Color.parseColor("#2C3137"));
          cardBackground.setColor(lightMode ? Color.parseColor("#37406F") : Color.parseColor("#FFFFFF"));
          closyIcon.setColorFilter(lightMode ? Color.parseColor("#FFFFFF") : Color.parseColor("#666666"), PorterDuff.Mode.MULTIPLY);
       }
    }
    
    /**
     * Status-icon tint: with tracing off it depends only on selection; with tracing on, also on
     * ThemeManager's night mode.
     */
    public int getTitleColor(boolean isSelected){
    	if(!AppSettings.getInstance().isTracingEnabled()){
    		return isSelected? Color.parseColor("#A7B2ED") : Color.parseColor("#8b95c7");
    	}else{
    		if(ThemeManager.getInstance().isNightMode()){
    			return isSelected?Color.parseColor("#3F6DA4"):Color.parseColor("#6D7176");
    		}else{
    			return isSelected?Color.parseColor("#428FEA"):Color.parseColor("#4F5359");
    		}
    	}
    }
    /**
     * Title text colour for every combination of tracing, night mode and selection; drawTab then
     * sets the paint's alpha from the anchor, which replaces the alpha channel chosen here.
     */
    public int getSecondaryColor(boolean isSelected){
    	if(AppSettings.getInstance().isTracingEnabled()){
    		if(ThemeManager.getInstance().isNightMode()){
    			return isSelected?Color.parseColor("#3F6DA4"):Color.parseColor("#4C5057");
    		}else{
    			return isSelected?Color.parseColor("#3F90F1"):Color.parseColor("#666666");
    		}
    	}else{
    		if(ThemeManager.getInstance().isNightMode()){
    			return isSelected?Color.parseColor("#666666"):Color.parseColor("#cc666666");
    		}else{
    			return isSelected?Color.parseColor("#FFFFFF"):Color.parseColor("#8b95c7");
    		}
    	}
    }

}
