/*
 * Makes the url hint visible when the slide animation started by LayoutChangeRunnable begins and
 * again when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SlideAnimatorListener extends AnimatorListenerAdapter {
    final LayoutChangeRunnable layoutRunnable;

    SlideAnimatorListener(LayoutChangeRunnable runnable) {
        this.layoutRunnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Both branches set VISIBLE, so the hint is visible at the start whatever the keyboard
        // check returns.
        if (!SearchBar.isKeyboardVisible(this.layoutRunnable.listener.host.context,
                this.layoutRunnable.listener.host.urlHint)) {
            this.layoutRunnable.listener.host.urlHint.setVisibility(View.VISIBLE);
        } else {
            this.layoutRunnable.listener.host.urlHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // At the end the hint is again set visible in both branches, which undoes any hiding done
        // during the slide.
        if (!SearchBar.isKeyboardVisible(this.layoutRunnable.listener.host.context,
                this.layoutRunnable.listener.host.urlHint)) {
            this.layoutRunnable.listener.host.urlHint.setVisibility(View.VISIBLE);
        } else {
            this.layoutRunnable.listener.host.urlHint.setVisibility(View.VISIBLE);
        }
    }
}
