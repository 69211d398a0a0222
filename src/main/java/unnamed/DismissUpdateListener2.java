/*
 * Frame handler for ReasonPopup's show animation: as the value runs from 1 to 0, root fades in
 * from alpha 0 and the content slides up from one content height below its place.
 */
package unnamed;

import android.animation.ValueAnimator;

class DismissUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final ReasonPopup popup;

    DismissUpdateListener2(ReasonPopup reasonPopup) {
        this.popup = reasonPopup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        this.popup.root.setAlpha(1f - alpha);
        this.popup.contentLayout.setTranslationY(this.popup.contentLayout.getHeight() * alpha);
    }
}
