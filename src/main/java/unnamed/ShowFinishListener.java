package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowFinishListener extends AnimatorListenerAdapter {
        final AnimatedOverlayView overlay;
        final boolean enter;
        private boolean cancelled;

        ShowFinishListener(AnimatedOverlayView view, boolean enter2) {
            super();
           this.overlay=view;
            this.enter=enter2;
        }
        /**
         * Passes show's isDay flag unchanged to setNightMode and notifies the listener. It does
         * this once, on cancel or else on end, so the theme is applied even if the path animation
         * stops early.
         */
        @Override
        public void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            cancelled = true;
            ThemeManager.getInstance().setNightMode(enter);
            if (overlay.listener != null) {
                overlay.listener.onOverlayDismissed();
            }
        }
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            if (cancelled) {
                cancelled = false;
                return;
            }
            ThemeManager.getInstance().setNightMode(enter);
            if (overlay.listener != null) {
                overlay.listener.onOverlayDismissed();
            }
        }
    }
