/*
 * Each frame sets mainView and backgroundView alpha to 1 minus v and moves contentContainer down
 * by v times its height; animateAlpha(false) drives v from 0 to 1, which hides the popup.
 */
package unnamed;

import android.animation.ValueAnimator;

class FadeInUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SharePopup popup;

    FadeInUpdater(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        popup.mainView.setAlpha(1 - v);
        popup.backgroundView.setAlpha(1 - v);
        float translateY = v * popup.contentContainer.getHeight();
        popup.contentContainer.setTranslationY(translateY);
    }
}
