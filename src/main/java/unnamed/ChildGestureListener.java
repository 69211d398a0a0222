/*
 * Gesture listener for one child view that claims a touch only when it lands on the visible edit
 * image. onDown sets the view's pressed state from that hit test. onSingleTapUp reports a
 * selection to the view's edit-image listener only if the press was recorded and the tap still
 * hits the image. Flings and scrolls are never consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;

/**
 * 子视图的监听，处理子视图的单击或者滑动事件
 */
public class ChildGestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * 子视图
	 */
	final FrequentVisitChildView2 view;

	public ChildGestureListener(FrequentVisitChildView2 view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		boolean bool = true;
		// Pressed state is cleared on every down, so a press left over from an earlier gesture
		// cannot turn this tap into a selection.
		FrequentVisitChildView2.setPressedState(view, false);
		if (FrequentVisitChildView2.isEditImageVisible(view)
				&& FrequentVisitChildView2.hitTest(view, (int) e.getX(),
						(int) e.getY()))
			FrequentVisitChildView2.setPressedState(view, true);
		else
			bool = false;
		return bool;
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		AppLogger.verbose("kcc", "onSingleTapUp");
		boolean bool = false;
		// A tap that started off the image, or one that comes after the image was hidden, fails
		// these checks and is not a selection.
		if (FrequentVisitChildView2.isPressedState(this.view)
				&& FrequentVisitChildView2.isEditImageVisible(this.view)
				&& FrequentVisitChildView2.hitTest(this.view, (int) e.getX(),
						(int) e.getY())) {
			if (FrequentVisitChildView2.getEditImageListener(this.view) != null) {
				FrequentVisitChildView2.getEditImageListener(this.view).onChildSelected(this.view);
			}
			bool = true;
		}
		return bool;
	}
}
