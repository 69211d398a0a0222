/*
 * Animation update listener that sets the popup root's background color to each frame's value; the
 * animator must yield Integer values, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
    final SmallIgnorePopup dialog;

    BackgroundColorListener(SmallIgnorePopup smallIgnorePopup) {
        this.dialog = smallIgnorePopup;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.dialog.root.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
