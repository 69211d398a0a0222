/*
 * Per-frame update for CommonDialog's exit animation. As v rises from 0 to 1, the frame fades out
 * and the body slides down by its full height.
 */
package unnamed;

import android.animation.ValueAnimator;

class ShowAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CommonDialog dialog;

    ShowAnimatorUpdateListener(CommonDialog commonDialog) {
      dialog = commonDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        dialog.frame.setAlpha(1f - v);
        dialog.root.setTranslationY(v * dialog.root.getHeight());
    }
}
