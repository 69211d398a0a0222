/*
 * Drives the exit animation: as f rises from 0 to 1, the backdrop fades to alpha 0 and the panel
 * slides down by its full height.
 */
package unnamed;

import android.animation.ValueAnimator;

class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ConfirmDialog2 dialog;

    ShowUpdateListener(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = ((Float) animation.getAnimatedValue()).floatValue();
        this.dialog.backdrop.setAlpha(1.0F - f);
        this.dialog.dialogView.setTranslationY(f * this.dialog.dialogView.getHeight());
    }

}
