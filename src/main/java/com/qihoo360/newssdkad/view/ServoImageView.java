/*
 * Draws one drawable scaled to the view's width and moves its vertical scroll offset as the view
 * travels through its enclosing AbsListView, so the picture shifts while the list scrolls. When
 * attached, the view finds that list ancestor and swaps the list's private mOnScrollListener and
 * the foreground activity window's mCallback for java.lang.reflect.Proxy wrappers. It then
 * registers its own listener adapters on them. The wrappers live in static maps keyed by list and
 * by window, so every instance in the same list or window shares one wrapper. On detach the
 * instance removes its adapters, and the last instance to leave puts the original objects back.
 * getNewScrollY derives the offset from global visible rects, updateScrollPosition applies it, and
 * touch events handed in through dispatchTouch reach a GestureDetector.
 */
package com.qihoo360.newssdkad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.CompletionCallback;
import unnamed.AdLog;
import unnamed.DensityUtil2;
import unnamed.ScrollRunnable;
import unnamed.ViewCallbackAdapter;
import unnamed.ScrollListenerAdapter;
import unnamed.TouchListenerAdapter;
import unnamed.GestureListenerAdapter;
import unnamed.ScrollListenerProxy;
import unnamed.ScrollListener4;
import unnamed.TouchListenerProxy;
import unnamed.TouchListener;
import unnamed.ViewUtils3;

/**
 * Imageのスクロールの動きをListViewの動きに合わせる<br>
 * But これ一個しか対応してない
 * TODO ListView以外にも対応してもよい
 *
 */
@SuppressWarnings("unused")
public class ServoImageView extends View {
    private static final String            TAG          = ServoImageView.class.getSimpleName();

    private Drawable                       image;
    private int                            imageWidth;
    private int                            imageHeight;

    /**
     * Ratio of measured width to intrinsic image width, recomputed in resetScrollState; the drawn
     * content size is the intrinsic size times this.
     */
    private float                          scale        = 1.0f;
    /**
     * Cached offset used by getScrollDiffY; 0 means not yet computed.
     */
    private int                            scrollDiff   = 0;

    /**
     * While detached, setDrawable leaves drawable visibility alone, because onDetachedFromWindow
     * has already hidden the image.
     */
    private boolean                        detached;                                                   // 是否已从窗口分离

    private ScrollListener4                     scrollListener;
    private CompletionCallback             frameListener;
    private TouchListener                  touchListener;
    private View                           listParent;

    /**
     * Lets getNewScrollY compute one more fresh offset when the view first reaches the list's
     * edge, before it starts returning the unchanged offset.
     */
    private boolean                        atScrollEdge;

    /**
     * Widest list bounds seen so far. The MAX and MIN sentinels mean nothing has been recorded
     * yet, so the first comparison in getNewScrollY always replaces them.
     */
    private int                            parentTop    = Integer.MAX_VALUE;
    private int                            parentBottom = Integer.MIN_VALUE;
    private Rect                           visibleRect  = new Rect();
    private Rect                           parentRect   = new Rect();

    private final GestureDetector          gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener;

    /**
     * Static and shared by all instances; each hook call overwrites it, so unhookTouchEvent reads
     * the map again rather than trusting this field.
     */
    private static TouchListenerProxy      windowHook;
    private static Map<Window, TouchListenerProxy> windowHookMap;
    private Window                         hookedWindow;
    private static Map<View, ScrollListenerProxy> viewHookMap;

    /**
     * These static accessors let helper classes outside this view read scale and width, apply a
     * scroll, forward touches and compute the next offset.
     */
    public static float getScale(ServoImageView servoImageView) {
        return servoImageView.scale;
    }

    public static void applyScrollTo(ServoImageView servoImageView, int x, int y){
        servoImageView.scrollToInternal(x,y);
    }

    public static void dispatchTouch(ServoImageView servoImageView, MotionEvent e){
        servoImageView.handleTouchEvent(e);
    }

    public static int readImageWidth(ServoImageView servoImageView) {
        return servoImageView.imageWidth;
    }

    public static int computeScrollY(ServoImageView servoImageView){
        return servoImageView.getNewScrollY();
    }

    public ServoImageView(Context context) {
        this(context, null);
    }

    public ServoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes sure onDraw is called so the scaled drawable gets painted.
        setWillNotDraw(false);

        gestureListener = new GestureListenerAdapter(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, holding a finger down produces no onLongPress callback.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Keeps the horizontal scroll and replaces only the vertical one, then requests a redraw.
     */
    public void updateScrollPosition() {
        scrollToInternal(getScrollX(), getNewScrollY());
        invalidateView();
    }

    /**
     * If the view's visible left edge lies outside 0..width, the current offset is kept. Otherwise
     * the offset is visible bottom minus view height minus getScrollDiffY, clamped at 0 and at
     * scaled content height minus view height. Example: bottom 1500, height 400, diff 300 gives
     * 800; with content height 1000 the upper limit is 600, so 600 is returned.
     */
    private int getNewScrollY (){
        getGlobalVisibleRect(visibleRect);
        int newTop = 0;
        if (visibleRect.left < 0 || visibleRect.left > getWidth()) {
            return getScrollY();
        } else {
            final int bottom = visibleRect.bottom;
            final int scrollBottom = bottom - getHeight();
            // This is read before the parent bounds are widened below, so the first call after a
            // reset never takes the edge branch.
            boolean isShowInit = parentTop != Integer.MAX_VALUE;

            if (getListParent() != null) {
                getListParent().getGlobalVisibleRect(parentRect);
                if (parentTop > parentRect.top) {
                    parentTop = parentRect.top;
                }
                if (parentBottom < parentRect.bottom) {
                    parentBottom = parentRect.bottom;
                }
            }

            // The view touches or crosses the recorded list bounds. The offset is frozen unless
            // atScrollEdge is set; in that case the flag is cleared and one last offset is
            // computed.
            if (isShowInit && (visibleRect.top <= parentTop || visibleRect.bottom >= parentBottom)) {
                if (!atScrollEdge) {
                    return getScrollY();
                } else {
                    atScrollEdge = false;
                }
            } else {
                atScrollEdge = true;
            }

            newTop = scrollBottom - getScrollDiffY();
            final int top = getContentHeight() - getHeight();
            if (newTop < 0) {
                newTop = 0;
            } else if (newTop > top) {
                newTop = top;
            }
            return newTop;
        }
    }

    /**
     * Result is half of (screen height minus scaled image height) plus DensityUtil2.dip2px(27).
     * Example: screen 1920, scale 1.5 and image height 800 give (1920 - 1200) / 2 = 360; if dip2px
     * returns 81, the result is 441. A result of exactly 0 is recomputed on every call.
     */
    private int getScrollDiffY() {
        // computed once, reset in resetScrollState()
        if (scrollDiff == 0) {
            int displayHeight = DensityUtil2.getScreenHeight(getContext());
            scrollDiff = (int) ((displayHeight - scale * imageHeight) / 2) + DensityUtil2.dip2px(getContext(), 27);
        }
        return scrollDiff;
    }

    public void setImage(Bitmap bm) {
        setImageDrawable(new BitmapDrawable(getResources(), bm));
    }

    /**
     * When the same drawable is passed again, resetScrollState is skipped and the current scale is kept.
     */
    public void setImageDrawable(Drawable drawable) {
        // An identity check, so passing the same object again changes nothing.
        if (image != drawable) {
            // reset scale
            scale = 1.0F;

            int oldWidth = imageWidth;
            int oldHeight = imageHeight;

            setDrawable(drawable);
            resetScrollState();
            // Layout is requested only when the intrinsic size changed; otherwise a redraw is
            // enough.
            if (oldWidth != imageWidth || oldHeight != imageHeight) {
                requestLayout();
            }
            invalidateView();
        }
    }

    /**
     * The old drawable loses its callback and scheduled runnables, and is hidden if the view is
     * attached. The new one takes this view as its callback and copies its layout direction (API
     * 23+) and drawable state. It is made visible only when the window is visible and the view is
     * shown. A null drawable records -1 for both dimensions.
     */
    private void setDrawable(Drawable drawable) {
        if (image != null) {
            image.setCallback(null);
            unscheduleDrawable(image);

            if (!detached) {
                image.setVisible(false, false);
            }
        }

        image = drawable;

        if (drawable != null) {
            drawable.setCallback(this);
            if (Build.VERSION.SDK_INT >= 23) {
                drawable.setLayoutDirection(this.getLayoutDirection());
            }
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }

            if (!detached) {
                drawable.setVisible((getWindowVisibility() == View.VISIBLE) && isShown(), true);
            }

            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
        } else {
            imageWidth = -1;
            imageHeight = -1;
        }
    }

    /**
     * The result is cached after the first lookup. The walk climbs parents until it meets an
     * AbsListView or reaches the root view; if no list is found, the root view is returned.
     */
    public View getListParent() {
        if (listParent != null) {
            return listParent;
        } else {
            listParent = (View) getParent();
            while (!(listParent instanceof AbsListView)) {
                if (listParent == getRootView()) {
                    AdLog.printDebug(TAG, "Couldn't find mScrollParent which instanceof AbsListView!!");
                    break;
                }
                listParent = (View) listParent.getParent();
            }
            return listParent;
        }
    }

    /**
     * Clears the edge flag, bounds and cached diff so the next getNewScrollY starts fresh. Scale
     * becomes measured width over image width: a 1080 px view with a 720 px image gives 1.5, and
     * an unmeasured view gives 0. A ScrollRunnable is then posted to the view's queue.
     */
    private void resetScrollState() {
        atScrollEdge = true;
        parentTop = Integer.MAX_VALUE;
        parentBottom = Integer.MIN_VALUE;
        scrollDiff = 0;
        scale = getMeasuredWidth() * 1f / imageWidth;

        invalidateView();
        post(new ScrollRunnable(this));
    }

    public boolean hasImage() {
        return image != null;
    }

    /**
     * Truncated to int; 0 when there is no image.
     */
    private int getContentWidth() {
        return hasImage() ? (int) (getImageWidth() * scale) : 0;
    }

    private int getContentHeight() {
        return hasImage() ? (int) (getImageHeight() * scale) : 0;
    }

    private int getImageWidth() {
        return image != null ? imageWidth : 0;
    }

    private int getImageHeight() {
        return image != null ? imageHeight : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // reset
        parentBottom = 0;

        resetScrollState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Nothing is drawn until the view has a non-zero size.
        if (width == 0 || height == 0) {
            return;
        }

        int w = getContentWidth();
        int h = getContentHeight();

        if (image != null) {
            // Only a BitmapDrawable is drawn, at the origin and scaled. The canvas already carries
            // the view's scroll translation, so scrollTo moves the picture. Any other drawable
            // type gets a flat translucent fill instead.
            if (image instanceof BitmapDrawable) {
                image.setBounds(0, 0, w, h);
                image.draw(canvas);
            } else {
                // ARGB: 99, e8, e8, e8
                int color = 0x99e8e8e8;
                canvas.drawColor(color);
            }
        }
    }

    private void invalidateView() {
        ViewUtils3.invalidate(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        detached = false;

        // onVisibilityChanged only invoked after onAttachedToWindow->makeVisible
        if (image != null) {
            image.setVisible((getVisibility() == View.VISIBLE), false);
        }

        // The frame callback, list scroll hook and window touch hook are all installed on every
        // attach and removed in the same order on detach.
        attachFrameListener();
        hookScrollListener();
        hookTouchEvent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        detached = true;

        // onVisibilityChanged only invoked before onDetachedFromWindow
        if (image != null) {
            image.setVisible(false, false);
        }

        detachFrameListener();
        unhookScrollListener();
        unhookTouchEvent();
    }

    private void scrollToInternal(int x, int y) {
        performScrollTo(x, y);
    }

    /**
     * Protected so subclasses can intercept the scroll; by default it goes straight to
     * View.scrollTo.
     */
    protected void performScrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    private void attachFrameListener() {
        // Created once and reused, so detachFrameListener unregisters the same object that was
        // registered.
        if (frameListener == null) {
            frameListener = new ViewCallbackAdapter(this);
        }
        AppContextHolder.registerCallback(frameListener);
    }

    private void detachFrameListener() {
        AppContextHolder.unregisterCallback(frameListener);
    }

    private void hookScrollListener() {
        try {
            if (viewHookMap == null) {
                viewHookMap = new HashMap<View, ScrollListenerProxy>();
            }

            View parent = getListParent();

            // Only the first instance in a given list wraps its listener. The proxy keeps the
            // list's current listener as its target and is installed through the OnScrollListener
            // interface.
            if (viewHookMap.get(parent) == null) {
                Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
                field.setAccessible(true);

                ScrollListenerProxy hook = new ScrollListenerProxy(this, field.get(parent));
                field.set(parent, Proxy.newProxyInstance(hook.getClass().getClassLoader(),
                        new Class<?>[] { AbsListView.OnScrollListener.class }, hook));
                viewHookMap.put(parent, hook);
            }

            // A new adapter is made on each attach, and the field holds the latest one so
            // unhookScrollListener removes exactly that one.
            scrollListener = new ScrollListenerAdapter(this);

            viewHookMap.get(parent).addScrollListener(scrollListener);
        } catch (Exception e) {
            AdLog.error(TAG, "There was an error when hookScrollListener!!", e);
        }
    }

    /**
     * Removes this instance's adapter. When no listeners remain, the wrapped original listener
     * goes back into the list's field and the map entry is dropped, so a later attach wraps again.
     */
    private void unhookScrollListener() {
        try {
            View parent = getListParent();

            if (viewHookMap != null && viewHookMap.get(parent) != null) {
                viewHookMap.get(parent).removeScrollListener(scrollListener);

                if (viewHookMap.get(parent).getListenerCount() <= 0) {

                    Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
                    field.setAccessible(true);

                    field.set(parent, viewHookMap.get(parent).getTarget());
                    viewHookMap.remove(parent);
                }
            }
        } catch (Exception e) {
            AdLog.error(TAG, "There was an error when disHookScrollListener!!", e);
        }
    }

    /**
     * One proxy per window is kept in a static map and wraps the Window.Callback of the activity
     * found at hook time. Later instances in the same window only add their own listener to it. Any
     * reflection failure is logged, and touch-driven gestures then never reach this view.
     */
    public void hookTouchEvent() {
        try {
            Window window = getCurrentActivity().getWindow();
            if (windowHookMap == null) {
                windowHookMap = new HashMap<Window, TouchListenerProxy>();
            }
            windowHook = windowHookMap.get(window);
            if (windowHook == null) {
                Field field = Window.class.getDeclaredField("mCallback");
                field.setAccessible(true);

                windowHook = new TouchListenerProxy(this, field.get(window));

                field.set(window, Proxy.newProxyInstance(windowHook.getClass().getClassLoader(),
                        new Class<?>[] { Window.Callback.class }, windowHook));
                windowHookMap.put(window, windowHook);
            }
            // The window is remembered because the foreground activity may be different by the
            // time the view detaches.
            hookedWindow = window;

            touchListener = new TouchListenerAdapter(this);

            windowHook.addTouchListener(touchListener);
        } catch (Exception e) {
            AdLog.error(TAG, "There was an error when  hookTouchEvent!!", e);
        }
    }

    /**
     * Once no listeners remain, this puts the original callback back on the window that was hooked
     * and drops its map entry, so the next hook on that window wraps afresh.
     */
    public void unhookTouchEvent() {
        try {
            // The map is read again because the static windowHook may have been overwritten by
            // another instance's hook call.
            windowHook = (hookedWindow != null && windowHookMap != null) ? windowHookMap.get(hookedWindow) : null;
            if (windowHook != null) {
                windowHook.removeTouchListener(touchListener);

                if (windowHook.getListenerCount() <= 0) {
                    Window window = hookedWindow;
                    Field field = Window.class.getDeclaredField("mCallback");
                    field.setAccessible(true);

                    field.set(window, windowHook.getTarget());

                    windowHookMap.remove(window);
                    windowHook = null;
                }
            }
            // Cleared even when other listeners keep the proxy alive, so a second unhook without a
            // new hook does nothing.
            hookedWindow = null;
        } catch (Exception e) {
            AdLog.error(TAG, "There was an error when disHookTouchEvent!!", e);
        }
    }

    /**
     * Reads ActivityThread's private mActivities map and returns the activity of the first record
     * whose paused flag is false, in the map's iteration order. Returns null if every record is
     * paused.
     */
    private Activity getCurrentActivity() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {

        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
        mActivitiesField.setAccessible(true);

        @SuppressWarnings("unchecked")
        Map<Object, Object> activities = (Map<Object, Object>) mActivitiesField.get(activityThread);

        for (Object activityRecord : activities.values()) {
            Class<?> activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);

            boolean paused = pausedField.getBoolean(activityRecord);

            if (!paused) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                return (Activity) activityField.get(activityRecord);
            }
        }
        return null;
    }

    /**
     * The detector's return value is discarded, so this never reports whether the event was
     * consumed.
     */
    private void handleTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }
}
