/*
 * Copies each animated alpha value onto the target view. When the value reaches the end alpha
 * exactly, it detaches itself, ends the animator and notifies the callback if one was given.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View target;
    final float endAlpha;
    final ValueAnimator animator;
    final ViewAnimationCallback listener;

    AlphaUpdateListener(View view, float to, ValueAnimator animator, ViewAnimationCallback
            listener) {
        this.target = view;
        this.endAlpha = to;
        this.animator = animator;
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentAlpha = (Float) animation.getAnimatedValue();
        target.setAlpha(currentAlpha);
        if (currentAlpha == endAlpha) {
            // Listeners are removed before end(), which jumps to the final value, so this listener
            // cannot fire the callback a second time.
            animator.removeAllUpdateListeners();
            animator.end();
            if (listener != null) {
                listener.onAnimationEnd(target);
            }
        }
    }
}
