/*
 * Animator listener that removes the overlay when the alpha sweep ends or is cancelled. A cancel
 * fires both callbacks, so dismiss runs twice, and its attached check makes the second call do
 * nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissOnEndListener extends AnimatorListenerAdapter {

        final AnimatedOverlayView overlay;
        DismissOnEndListener(AnimatedOverlayView view) {
            super();
            this.overlay=view;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            overlay.dismiss();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            overlay.dismiss();
        }
    }
