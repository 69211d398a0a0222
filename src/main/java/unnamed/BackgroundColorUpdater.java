/*
 * Copies each animated Integer value onto the SmallIgnorePopup root as its background color;
 * values of any other type fail the cast.
 */
package unnamed;

import android.animation.ValueAnimator;

class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SmallIgnorePopup dialog;

    BackgroundColorUpdater(SmallIgnorePopup smallIgnorePopup) {
        this.dialog = smallIgnorePopup;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.dialog.root.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
