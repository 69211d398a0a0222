/*
 * Drives the exit animation of dismissAnimated, whose value runs from 0 to 1. At 0.5 with a 600 px
 * list, the background alpha is 0.5 and the list sits 300 px lower.
 */
package unnamed;

import android.animation.ValueAnimator;

class ShareFadeInListener implements ValueAnimator.AnimatorUpdateListener {
    final SharePopupWindow share;

    ShareFadeInListener(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = ((Float) animation.getAnimatedValue()).floatValue();
        share.backgroundView.setAlpha(1.0F - ratio);
        share.shareList.setTranslationY(ratio * share.shareList.getHeight());
    }
}
