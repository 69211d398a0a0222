/*
 * Extends ListView with long-press drag reordering, active only when the adapter is an
 * ImageListAdapter in select-all mode. A touch down snapshots the touched row into a bitmap and
 * posts a delayed long-press task, while static accessors expose private state and let other code
 * show the drag image, swap items and set the dragging flag. While dragging, each move repositions
 * two overlay windows (a translucent copy of the dragged row and a hover image), swaps past
 * neighbours through the listener and posts the scroll task. Up or cancel drops the item, removes
 * pending tasks and takes the overlays down.
 */
package com.qihoo.expressbrowser.browser.favhis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qihoo.expressbrowser.R;

import unnamed.AccountManager;
import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.DragListAutoScroller;
import unnamed.DragListListener;
import unnamed.DragListResetTask;
import unnamed.ImageListAdapter;
import unnamed.ThemeManager;

public class DragListView extends ListView {
    private DragListListener changeListener;
    private WindowManager windowManager;// WindowManager

    private WindowManager.LayoutParams dragParams;// 被拖item对应的View的Params
    private WindowManager.LayoutParams hoverParams;// 交换位置的item对应的View的Params

    private ImageView dragImageView; // 被拖的item对应的View的实例
    private ImageView hoverImageView; // 交换item对应的View的实例
    private Bitmap dragBitmap; // 需要被拖的Item的Bitmap

    /**
     * Screen coordinates minus view coordinates of the down event, added when turning a view-local
     * touch point into an overlay window position.
     */
    private int rawOffsetY;
    private int rawOffsetX;
    /**
     * Distance from the touch point to the touched row's top-left corner, subtracted so the
     * floating image keeps the finger at the same spot on the row.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    /**
     * Subtracted from each overlay y; zero when the app is fullscreen.
     */
    private int statusBarHeight;

    /**
     * Last touch point in view coordinates; each drag move overwrites it, so ACTION_UP and
     * cancelDrag drop at the last moved-to point.
     */
    private int downX;
    private int downY;
    /**
     * Compared on each move to tell whether the finger left the touch slop before the long-press
     * delay had passed.
     */
    private long downTime = 0;
    private long eventTime = 0;
    private int touchSlop;

    /**
     * Set on every down to one sixth and five sixths of the list height, e.g. 100 and 500 for a
     * 600 px list, and read through the static accessors.
     */
    private int upperBound; // ListView上边界
    private int lowerBound; // ListView下边界

    private View downView;

    private long longPressDelay = 500; // 长按时间间隔

    /**
     * Adapter position of the dragged item; swapItems moves it one step per swap so it follows the
     * item's current slot.
     */
    private int selectPosition;// 被拖item的position

    private Runnable longPressRunnable = new DragListResetTask(this); // ListView长按的Runnable

    private Runnable scrollRunnable = new DragListAutoScroller(this); // ListView滑动的

    private Handler handler = new Handler(); // 用于发出执行上面Runnable的消息

    /**
     * Refreshed from getAdapter at the start of every touch event before it is used.
     */
    private ListAdapter adapter = getAdapter(); // 为该ListView设置的ListAdapter

    private boolean dragging = false; // 是否正在拖动

    public static View getDownView(DragListView dragListView) {
        return dragListView.downView;
    }

    public static void showDragImage(DragListView dragListView, Bitmap dragBitmap, int downX, int downY) {
        dragListView.showDragView(dragBitmap, downX, downY);
    }

    public static boolean swapItemsFromTouch(DragListView dragListView, int downX, int downY) {
        return dragListView.swapItems(downX, downY);
    }

    /**
     * Returns the value it stores so callers can use it inline.
     */
    public static boolean setDragging(DragListView dragListView, boolean dragging) {
        dragListView.dragging = dragging;
        return dragging;
    }

    public static Bitmap getDragBitmap(DragListView dragListView) {
        return dragListView.dragBitmap;
    }

    public static int getDownX(DragListView dragListView) {
        return dragListView.downX;
    }

    public static int getDownY(DragListView dragListView) {
        return dragListView.downY;
    }

    public static int getLowerBound(DragListView dragListView) {
        return dragListView.lowerBound;
    }

    public static Runnable getScrollRunnable(DragListView dragListView) {
        return dragListView.scrollRunnable;
    }

    public static Handler getHandler(DragListView dragListView) {
        return dragListView.handler;
    }

    public static int getUpperBound(DragListView dragListView) {
        return dragListView.upperBound;
    }

    public static int getSelectPosition(DragListView dragListView) {
        return dragListView.selectPosition;
    }

    public void setOnChangeListener(DragListListener changeListener) {
        this.changeListener = changeListener;
    }

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragListView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an ImageListAdapter in select-all mode the event goes straight to ListView
        // handling; otherwise drag tracking runs first and ListView still receives the event
        // afterwards.
        boolean flag = false;
        adapter = getAdapter();
        if (adapter == null || !(adapter instanceof ImageListAdapter)) {
            flag = super.onTouchEvent(ev);
        } else if (!((ImageListAdapter) adapter).isSelectAll()) {
            flag = super.onTouchEvent(ev);
        } else {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downTime = ev.getDownTime();
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    selectPosition = pointToPosition(downX, downY);
                    // For a logged-in account, a touch outside any row, above the first visible
                    // row, or on an item of type 5 starts no drag.
                    if (AccountManager.getInstance().isLoggedIn()) {
                        if (selectPosition == -1 || selectPosition - getFirstVisiblePosition() < 0)
                            return super.onTouchEvent(ev);
                        // getItemAt is indexed here by adapter position.
                        if (((ImageListAdapter) adapter).getItemAt(selectPosition).getType() == 5)
                            return super.onTouchEvent(ev);
                    }
                    // getChildAt takes an index among visible children, so the adapter position is
                    // offset by the first visible position; a null view skips the snapshot and the
                    // long-press post.
                    downView = getChildAt(selectPosition - getFirstVisiblePosition());
                    if (downView != null) {
                        touchOffsetY = downY - downView.getTop();
                        touchOffsetX = downX - downView.getLeft();
                        rawOffsetY = (int) (ev.getRawY() - downY);
                        rawOffsetX = (int) (ev.getRawX() - downX);
                        upperBound = getHeight() / 6;
                        lowerBound = getHeight() * 5 / 6;
                        // The drawing cache is copied into a new bitmap before it is destroyed, so
                        // dragBitmap stays valid after the cache is released.
                        downView.setDrawingCacheEnabled(true);
                        dragBitmap = Bitmap.createBitmap(downView.getDrawingCache());
                        downView.destroyDrawingCache();
                        // The long-press task runs after longPressDelay (500 ms) unless a move or
                        // up removes it first.
                        handler.postDelayed(longPressRunnable, longPressDelay);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    eventTime = ev.getEventTime();
                    int moveX = (int) ev.getX();
                    int moveY = (int) ev.getY();
                    int dy = Math.abs(downY - moveY);
                    // A vertical move beyond touch slop within the delay cancels the pending long
                    // press, so scrolling the list does not start a drag; horizontal movement is
                    // not checked here.
                    if (dy > touchSlop && eventTime - downTime < longPressDelay) {
                        if (!dragging)
                            handler.removeCallbacks(longPressRunnable);
                    }
                    // Only once dragging is true does a move update the overlays and try swaps.
                    if (dragging) {
                        downX = moveX;
                        downY = moveY;
                        updateDragView(downX, downY);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // dropItem runs on every up or cancel, even without a drag, because it also
                    // makes the rows visible again and removes any overlays.
                    dropItem(downX, downY);
                    handler.removeCallbacks(longPressRunnable);
                    handler.removeCallbacks(scrollRunnable);
                    dragging = false;
                    break;
            }

            flag = super.onTouchEvent(ev);
        }

        return flag;
    }

    /**
     * Both overlays use one position formula: touch point minus row offset plus raw offset minus
     * status bar. Example: a touch at y 250 on a row whose top is 200, with a raw offset of 300
     * and a 60 px status bar, gives 250-50+300-60=440.
     */
    private void showDragView(Bitmap bitmap, int x, int y) {
        dragParams = new WindowManager.LayoutParams();
        dragParams.format = PixelFormat.TRANSLUCENT; // 透明效果
        dragParams.gravity = Gravity.LEFT | Gravity.TOP;
        dragParams.x = x - touchOffsetX + rawOffsetX;
        dragParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
        // The dragged copy is drawn 80% opaque, while the hover window below has alpha 0 even
        // after swapItems gives it a row snapshot.
        dragParams.alpha = 0.8f;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touch events keep reaching this list while the
        // overlays float above it.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        hoverParams = new WindowManager.LayoutParams();
        hoverParams.format = PixelFormat.TRANSLUCENT; // 透明效果
        hoverParams.gravity = Gravity.LEFT | Gravity.TOP;
        hoverParams.x = x - touchOffsetX + rawOffsetX;
        hoverParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
        hoverParams.alpha = 0f;
        hoverParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        hoverParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        hoverParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        hoverImageView = new ImageView(getContext());
        if (bitmap != null) {
            dragImageView.setImageBitmap(bitmap);
            // The drag image's tint or background follows night mode first, then display type 1 or
            // 3; any other display type leaves it untinted.
            boolean isNightMode = AppSettings.getInstance().isNightMode();
            int displayType = ThemeManager.getInstance().getCurrentTheme().getDisplayType();
            if (isNightMode) {
                dragImageView.setColorFilter(getResources().getColor(R.color.history_delete_selected_shadow_nt));
            } else if (displayType == 1) {
                dragImageView.setColorFilter(getResources().getColor(R.color.history_delete_selected_shadow));
            } else if (displayType == 3) {
                dragImageView.setBackgroundColor(getResources().getColor(R.color.fav_drag_bg));
            }
        }
        windowManager.addView(dragImageView, dragParams);
        windowManager.addView(hoverImageView, hoverParams);
    }

    /**
     * Null checks let this run on every up or cancel even when no overlay was shown, and clearing
     * the fields stops a second call from removing the same view again.
     */
    private void removeDragViews() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
        if (hoverImageView != null) {
            windowManager.removeView(hoverImageView);
            hoverImageView = null;
        }
    }

    /**
     * Moves both overlays with the finger, then tries a swap and posts the scroll task on every
     * call, even when the overlays are absent.
     */
    private void updateDragView(int x, int y) {
        if (dragParams != null && dragImageView != null) {
            dragParams.x = x - touchOffsetX + rawOffsetX;
            dragParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
            hoverParams.x = x - touchOffsetX + rawOffsetX;
            hoverParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
            this.windowManager.updateViewLayout(dragImageView, dragParams);
            this.windowManager.updateViewLayout(hoverImageView, hoverParams);
        }
        swapItems(x, y);
        handler.post(scrollRunnable);
    }

    /**
     * Steps selectPosition one slot at a time toward the row under the touch, calling
     * onItemSwapped for each neighbour passed and returning whether any call was made. A neighbour
     * of type 5 or off screen is skipped without moving selectPosition, so the next pass tests the
     * same neighbour.
     */
    private boolean swapItems(int x, int y) {
        boolean bResult = false;
        int p = pointToPosition(x, y);
        if (p > this.selectPosition) {
            for (int i = selectPosition; i < p; i++) {
                int nextPosition = selectPosition + 1;
                if (nextPosition < getCount() && nextPosition >= 0 && nextPosition != selectPosition && nextPosition != -1) {
                    if (((ImageListAdapter) adapter).getItemAt(nextPosition).getType() == 5) {
                        continue;
                    }
                    if (getChildAt(nextPosition - getFirstVisiblePosition()) == null) {
                        continue;
                    }
                    int top = getChildAt(nextPosition - getFirstVisiblePosition()).getTop();
                    int bottom = getChildAt(nextPosition - getFirstVisiblePosition()).getBottom();
                    // The trigger band is one fifth of the neighbour's height; moving down, a 100
                    // px row spanning 300 to 400 swaps once y reaches 380.
                    int trugger = (bottom - top) / 5;
                    // A neighbour of type 1 needs the touch inside that band; any other type swaps
                    // as soon as the loop reaches it.
                    if (!((nextPosition < selectPosition ? y <= top + trugger : y >= bottom - trugger) || ((ImageListAdapter) adapter).getItemAt(nextPosition).getType() != 1)) {
                        continue;
                    }
                    View nextView = getChildAt(nextPosition - getFirstVisiblePosition());
                    View mSelectView = getChildAt(selectPosition - getFirstVisiblePosition());
                    nextView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(nextView.getDrawingCache());
                    nextView.destroyDrawingCache();
                    // The neighbour's snapshot goes into the hover overlay.
                    if (bitmap != null)
                        hoverImageView.setImageBitmap(bitmap);
                    if (nextView != null && mSelectView != null) {
                        nextView.setVisibility(View.INVISIBLE);
                        mSelectView.setVisibility(View.VISIBLE);
                        if (changeListener != null) {
                            Log.i("DragListView", "**onSwapItem**");
                            // 通知ChangeListener刷新ListView, mSelectView现在可见,
                            // nextPosition下原有的eachItem不可见,使用mSelectView覆盖掉它
                            changeListener.onItemSwapped(selectPosition, nextPosition);
                            bResult = true;
                        }
                    }
                    // Advanced after each swap, so the next pass compares against the new
                    // neighbour.
                    selectPosition = selectPosition + 1;
                }
            }
            return bResult;
        } else if (p != -1 && p < this.selectPosition) {
            for (int i = selectPosition; i > p; i--) {
                int nextPosition = selectPosition - 1;
                if (nextPosition < getCount() && nextPosition >= 0 && nextPosition != selectPosition && nextPosition != -1) {
                    if (getChildAt(nextPosition - getFirstVisiblePosition()) == null)
                        continue;
                    if (((ImageListAdapter) adapter).getItemAt(nextPosition).getType() == 5)
                        continue;
                    int top = getChildAt(nextPosition - getFirstVisiblePosition()).getTop();
                    int bottom = getChildAt(nextPosition - getFirstVisiblePosition()).getBottom();
                    // Moving up, the touch must reach the neighbour's top fifth, e.g. a row
                    // spanning 100 to 200 swaps once y is 120 or less.
                    int trugger = (bottom - top) / 5;
                    if (!((nextPosition < selectPosition ? y <= top + trugger : y >= bottom - trugger) || ((ImageListAdapter) adapter).getItemAt(nextPosition).getType() != 1))
                        continue;
                    View nextView = getChildAt(nextPosition - getFirstVisiblePosition());
                    View mSelectView = getChildAt(selectPosition - getFirstVisiblePosition());
                    nextView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(nextView.getDrawingCache());
                    nextView.destroyDrawingCache();
                    if (bitmap != null)
                        hoverImageView.setImageBitmap(bitmap);
                    if (nextView != null && mSelectView != null) {
                        nextView.setVisibility(View.INVISIBLE);
                        mSelectView.setVisibility(View.VISIBLE);
                        if (changeListener != null) {
                            Log.i("DragListView", "**onSwapItem**");
                            // 通知ChangeListener刷新ListView, mSelectView现在可见,
                            // nextPosition下原有的eachItem不可见,使用mSelectView覆盖掉它
                            changeListener.onItemSwapped(selectPosition, nextPosition);
                            bResult = true;
                        }
                    }
                    selectPosition = selectPosition - 1;
                }
            }
        } else
            return bResult;
        return bResult;
    }

    /**
     * Reports a move only when dragging and the touch ends on another row strictly inside its
     * middle three fifths; for a row spanning 300 to 400 that means y from 321 to 379.
     */
    private void dropItem(int x, int y) {
        int position = pointToPosition(x, y);
        AppLogger.error("DCM", "position + mSelectPosition=" + position + "  " + selectPosition);
        if (dragging) {
            if (position != selectPosition && position != -1) {
                int top = getChildAt(position - getFirstVisiblePosition()).getTop();
                int bottom = getChildAt(position - getFirstVisiblePosition()).getBottom();
                int trugger = (bottom - top) / 5;
                if (y > top + trugger && y < bottom - trugger) {
                    if (changeListener != null) {
                        AppLogger.error("DCM", "onMove");
                        changeListener.onItemMoved(selectPosition, position);
                    }
                }
            }
        }
        // Both rows are made visible again whether or not a move was reported, undoing any hiding
        // done during swaps.
        View flyView = getChildAt(selectPosition - getFirstVisiblePosition());
        if (flyView != null) {
            flyView.setVisibility(View.VISIBLE);
        }
        View nextView = getChildAt(position - getFirstVisiblePosition());
        if (nextView != null) {
            nextView.setVisibility(View.VISIBLE);
        }
        removeDragViews();
    }

    /**
     * Returns zero in fullscreen; otherwise the top of the window's visible display frame, falling
     * back to the framework's status_bar_height dimension when that top is zero. A failure in the
     * fallback is printed and leaves zero. The context must be an Activity, or the cast throws.
     */
    private static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        boolean isHideSystemUI = AppSettings.getInstance().getFullscreenState();
        if (isHideSystemUI) {
            statusHeight = 0;
        } else {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusHeight = frame.top;
            if (0 == statusHeight) {
                // Fall back to the framework's status_bar_height dimension via reflection
                Class<?> dimenClass;
                try {
                    dimenClass = Class.forName("com.android.internal.R$dimen");
                    Object dimens = dimenClass.newInstance();
                    int statusBarId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
                    statusHeight = context.getResources().getDimensionPixelSize(statusBarId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return statusHeight;
    }

    /**
     * Ends an active drag the same way ACTION_UP does, at the last touch point; does nothing when
     * no drag is in progress.
     */
    public void cancelDrag() {
        if (dragging) {
            dropItem(downX, downY);
            handler.removeCallbacks(longPressRunnable);
            handler.removeCallbacks(scrollRunnable);
            dragging = false;
        }
    }
}
