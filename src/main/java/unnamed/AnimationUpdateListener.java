/*
 * Per animation frame, fades the web screenshot and shifts the cut panel down by the animated
 * fraction of its own height.
 */
package unnamed;

import android.animation.ValueAnimator;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenshotShareDialog dialog;

    AnimationUpdateListener(ScreenshotShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = (Float) animation.getAnimatedValue();
        dialog.webviewImage.setAlpha(1.0f - currentValue);
        // At value 0.5, a 400px-high panel sits 200px down and the screenshot is at alpha 0.5.
        dialog.cutLayout.setTranslationY(currentValue * dialog.cutLayout.getHeight());
    }
}
