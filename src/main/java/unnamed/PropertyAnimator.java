package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Chained property animation of one view over View.animate(), reporting to an AnimationCallback.
 */
public class PropertyAnimator {
    private final View view;
    private final ViewPropertyAnimator animator;

    public PropertyAnimator(View view) {
        this.view = view;
        this.animator = view.animate();
    }

    public PropertyAnimator translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public PropertyAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** A null callback removes the listener. */
    public PropertyAnimator setListener(final AnimationCallback callback) {
        if (callback == null) {
            animator.setListener(null);
            return this;
        }
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                callback.onAnimationCancel(view);
            }
        });
        return this;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
