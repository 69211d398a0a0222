/*
 * Finishes a collapse animation on a LiteCoordinatorLayout. On end or cancel it clears the
 * layout's animating flag and detaches every listener from the animator. On end it also pins the
 * header and content to the final offset given by the ratio, using the same top arithmetic as
 * CoordinatorOffsetUpdater uses per frame.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.qihoo360.newssdk.ui.layout.LiteCoordinatorLayout;

public class CollapseAnimatorListener implements Animator.AnimatorListener {

	final LiteCoordinatorLayout layout;
	final ValueAnimator animator;
	final float ratio;

	public CollapseAnimatorListener(LiteCoordinatorLayout layout, ValueAnimator animator, float ratio) {
		this.layout = layout;
		this.animator = animator;
		this.ratio = ratio;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		LiteCoordinatorLayout.setAnimating(layout, false);
		// With both kinds of listener removed, a later start of this animator will not call this
		// listener or the per-frame updater again.
		animator.removeAllListeners();
		animator.removeAllUpdateListeners();
		// The header's final top is minus the scroll range times the ratio: with range 300 and
		// ratio 1 the header ends at -300 and the content top at 0, right below it.
		int t = (int) (-LiteCoordinatorLayout.getScrollRange(layout) * ratio);
		LiteCoordinatorLayout.getHeaderView(layout).setTop(t);
		LiteCoordinatorLayout.getContentView(layout).setTop(t + LiteCoordinatorLayout.getScrollRange(layout));
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		LiteCoordinatorLayout.setAnimating(layout, false);
		animator.removeAllListeners();
		animator.removeAllUpdateListeners();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
