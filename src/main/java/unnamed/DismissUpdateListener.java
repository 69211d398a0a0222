/*
 * Drives the entrance animation: for each value f it sets the backdrop alpha to 1 - f and moves
 * the panel down by f times its height.
 */
package unnamed;

import android.animation.ValueAnimator;

class DismissUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ConfirmDialog2 dialog;

    DismissUpdateListener(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = ((Float) animation.getAnimatedValue()).floatValue();
        this.dialog.backdrop.setAlpha(1.0F - f);
        this.dialog.dialogView.setTranslationY(f * this.dialog.dialogView.getHeight());
    }

}
