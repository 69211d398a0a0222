/*
 * Runs the exit sequence for a view after its animation ends. It waits 300 ms, then fades the view
 * for 600 ms through FadeOutRunnable, and RemoveViewListener removes it from the parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class RemoveDelayedListener implements Animation.AnimationListener {

    /**
     * The parent both schedules the delayed fade and later has the view removed from it.
     */
    final ViewGroup parent;

    final View view;

    RemoveDelayedListener(ViewGroup parent, View view) {

        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 延时一段时间再消失，播放消失动画
        parent.postDelayed(new FadeOutRunnable(this), 300L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
