/*
 * Tracks the end of FoldPanel's close animation. It clears the panel's currentAnimator, so a later
 * open or close does not try to cancel an animator that has already finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Animation;

class FoldCloseAnimListener extends AnimatorListenerAdapter {
    final FoldPanel panel;
    final Animation.AnimationListener listener;

    FoldCloseAnimListener(FoldPanel panel, Animation.AnimationListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onAnimationEnd(Animator animation) {
        panel.currentAnimator = null;
        // The wrapped view-animation listener gets a null Animation. A cancel clears the animator
        // but never calls it, so the caller's end handling only runs on a normal end.
        if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        panel.currentAnimator = null;
    }
}
