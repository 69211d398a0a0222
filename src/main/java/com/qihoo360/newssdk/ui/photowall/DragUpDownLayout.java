/*
 * Lets the user drag a single child up and down, then hands it to a settle animation when the
 * finger lifts. On each single-pointer down, onInterceptTouchEvent records the start point and a
 * new VelocityTracker, and it claims the gesture once vertical speed dominates. onTouchEvent then
 * moves the child by the raw Y change through setDragFrame, which lays the child out again and
 * reports the offsets to the ScrollStateListener. On up or cancel, a DragUpDownScroller built with
 * this layout is posted to run from the current top back to originTop, and a new down stops it if
 * it has not finished. The static accessors give code outside the class the cached child,
 * setDragFrame, the animation-frame post and the listener.
 */
package com.qihoo360.newssdk.ui.photowall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.DragUpDownScroller;
import unnamed.ScrollStateListener;

/**
 * 一个可以上下拖拽的布局
 */
public class DragUpDownLayout extends FrameLayout {
	// 拖动目标
	private View dragView;

	// 原始位置
	private int originTop = -1000;

	/**
	 * Gates interception in onInterceptTouchEvent and dragging in onTouchEvent; the down/move bookkeeping there still runs
	 * when dragging is disabled.
	 */
	private boolean dragEnabled = true;

	/**
	 * Set true on each move handled in onTouchEvent, and cleared on down, up and cancel.
	 */
	private boolean dragging;
	/**
	 * Raw screen coordinates of the last handled event; lastRawY is the base for the next move's
	 * delta, so it is refreshed after every move.
	 */
	private float lastRawX;
	private float lastRawY;
	/**
	 * Recycled and replaced on every single-pointer down, so it only ever covers the current
	 * gesture.
	 */
	private VelocityTracker velocityTracker;
	/**
	 * Replaced on each up or cancel, and kept so that a later down can stop a settle that is still
	 * running.
	 */
	private DragUpDownScroller settleRunnable;

	private ScrollStateListener changeListener;

	// 供外部访问内部成员的静态方法
	public static View dragViewOf(DragUpDownLayout layout) {
		return layout.dragView;
	}

	/**
	 * Calls setDragFrame, which reads the cached dragView, so getDragView must already have run.
	 */
	public static void setDragFrameOf(DragUpDownLayout layout, int newTop) {
		layout.setDragFrame(newTop);
	}

	public static void postCompatOf(DragUpDownLayout layout, Runnable runnable) {
		layout.postOnAnimationCompat(runnable);
	}

	public static ScrollStateListener changeListenerOf(DragUpDownLayout layout) {
		return layout.changeListener;
	}

	public DragUpDownLayout(Context context) {
		super(context);
	}

	public DragUpDownLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * 只允许添加一个View
	 */
	@Override
	protected boolean addViewInLayout(View child, int index,
			ViewGroup.LayoutParams params,
			boolean preventRequestLayout) {

		// Both add paths refuse a second child because getDragView and setDragFrame only work with
		// the child at index 0.
		if (this.getChildCount() > 0) {
			throw new RuntimeException("support add one view only");
		}

		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (this.getChildCount() > 0) {
			throw new RuntimeException("support add one view only");
		}
		super.addView(child, index, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		if (ev.getPointerCount() <= 1) {// 暂时只支持单指操作
			int actionMasked = ev.getActionMasked();
			switch (actionMasked) {
			case MotionEvent.ACTION_DOWN:
				// A negative value means the rest position is not captured yet. The first down
				// that finds a non-negative top fixes it, and later downs keep it even while the
				// child is displaced.
				if (originTop < 0) {
					originTop = getDragView().getTop();
				}
				lastRawX = rawX(ev);
				lastRawY = rawY(ev);
				dragging = false;
				if (velocityTracker != null) {
					velocityTracker.recycle();
				}
				// Each gesture gets a fresh tracker, and the down is added so the later velocity
				// covers the whole gesture.
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);

				// If a settle is still running, it is stopped and the gesture is intercepted, so
				// the finger picks up the child where it currently is.
				if (settleRunnable != null && !settleRunnable.isFinished()) {// 在归位过程中，则拦截touch事件
					settleRunnable.stop();
					intercept = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:// 只在Y轴有移动时，拦截Touch事件
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
					// Units of 1000 give pixels per second. For example, vy 150 with vx 80
					// intercepts, while vy 90 does not because it is under 100.
					velocityTracker.computeCurrentVelocity(1000);
					if (Math.abs(velocityTracker.getYVelocity()) > Math.abs(velocityTracker.getXVelocity())
							&& Math.abs(velocityTracker.getYVelocity()) >= 100) {
						intercept = true;
						requestDisallowInterceptTouchEvent(true);// 不允许背景View滚动
					}
				}

				break;

			}
		}

		// The down and move bookkeeping above runs even while dragging is disabled; only the
		// result is masked.
		return intercept && dragEnabled;
	}

	private float rawX(MotionEvent ev) {
		return ev.getRawX();
	}

	private float rawY(MotionEvent ev) {
		return ev.getRawY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragEnabled) {
			return super.onTouchEvent(ev);
		}

		int actionMasked = ev.getActionMasked();
		switch (actionMasked) {
		case MotionEvent.ACTION_DOWN:// 如果没有Down事件，则不会有Update拖动了
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Because this method returns true, up or cancel reaches this point, and the settle
			// always starts from wherever the child was left.
			dragging = false;

			// 放开手时的动画
			settleRunnable = new DragUpDownScroller(this, getContext());
			// Each release gets a new scroller aimed from the current top back to originTop.
			settleRunnable.snapTo(originTop, getDragView().getTop());
			post(settleRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(ev);
			dragging = true;
			// Moves the child by the raw Y change since the last event, so it follows the finger
			// one for one. For example, top 200, lastRawY 500 and rawY 530 give newTop 230.
			int newTop = getDragView().getTop() + (int) (rawY(ev) - lastRawY);
			setDragFrame(newTop);
			lastRawY = rawY(ev);
			break;
		}

		return true;
	}

	/**
	 * 拖动时变化位置
	 * @param newTop
	 */
	private void setDragFrame(int newTop) {
		// tglY is the total offset from the rest position and dltY is the step from the current
		// top, and the bottom moves by the same step so the height is kept. For example, originTop
		// 100, top 150 and newTop 170 give tglY 70 and dltY 20. This method reads the dragView
		// field directly, so getDragView must have run first.
		int tglY = newTop - originTop;
		int dltY = newTop - dragView.getTop();
		int newBottom = dragView.getBottom() + dltY;
		dragView.layout(dragView.getLeft(),
				newTop, dragView.getRight(), newBottom);
		if (changeListener != null) {
			changeListener.onLocationChange(tglY, dltY);
		}
	}

	public View getDragView() {
		// Caches the child at index 0 on the first call; if there is no child yet it caches null
		// and tries again on the next call.
		if (dragView == null) {
			dragView = this.getChildAt(0);
		}
		return dragView;
	}

	public void setChangeListener(ScrollStateListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * 是否允许拖动
	 * @param dragEnable 是否允许拖动
	 */
	public void setDragEnable(boolean dragEnable) {
		this.dragEnabled = dragEnable;
	}

	@SuppressLint("NewApi")
	private void postOnAnimationCompat(Runnable r) {
		// postOnAnimation exists from API 16 on; older versions wait 1000/60, which is 16 ms in
		// integer math, about one frame at 60 fps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postOnAnimation(r);
		} else {
			postDelayed(r, 1000 / 60);
		}
	}
}
