/*
 * Each frame sets mainView and backgroundView alpha to 1 minus v and offsets contentContainer by v
 * times its height; animateAlpha(true) drives v from 1 to 0, which reveals the popup.
 */
package unnamed;

import android.animation.ValueAnimator;

class FadeOutUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SharePopup popup;

    FadeOutUpdater(SharePopup popup) {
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
