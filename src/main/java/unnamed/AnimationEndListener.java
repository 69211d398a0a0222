/*
 * Forwards an animator's end event to an AnimationCallback's onComplete; with a null callback the
 * end passes silently.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final AnimationCallback callback;

    AnimationEndListener(AnimationCallback callback) {
        this.callback = callback;
    }

    public void onAnimationEnd(Animator animation) {
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }
}
