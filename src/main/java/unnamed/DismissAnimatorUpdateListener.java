/*
 * Per-frame update for CommonDialog's entry animation. As v falls from 1 to 0, the frame's alpha
 * rises to 1 and the body slides up from its full height to 0.
 */
package unnamed;

import android.animation.ValueAnimator;

class DismissAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CommonDialog dialog;

    DismissAnimatorUpdateListener(CommonDialog commonDialog) {
      dialog = commonDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        dialog.frame.setAlpha(1f - v);
        dialog.root.setTranslationY(v * dialog.root.getHeight());
    }
}
