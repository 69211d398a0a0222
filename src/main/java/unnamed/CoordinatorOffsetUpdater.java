/*
 * Per-frame update for the coordinator animation: the animated fraction times the layout's scroll
 * range sets how far the header is pushed above zero, and the content stays one scroll range below
 * the header's top.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qihoo360.newssdk.ui.layout.LiteCoordinatorLayout;

public class CoordinatorOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {

	final LiteCoordinatorLayout layout;

	public CoordinatorOffsetUpdater(LiteCoordinatorLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values or this cast throws; fraction 0.5 with range 200
		// gives cur = -100, so the content top lands at 100.
		int cur = (int) -((Float) animation.getAnimatedValue() * LiteCoordinatorLayout.getScrollRange(layout));
		LiteCoordinatorLayout.getHeaderView(layout).setTop(cur);
		LiteCoordinatorLayout.getContentView(layout).setTop(cur + LiteCoordinatorLayout.getScrollRange(layout));
	}
}
