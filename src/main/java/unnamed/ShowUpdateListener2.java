/*
 * Frame handler for ReasonPopup's dismiss animation: as the value runs from 0 to 1, root fades to
 * alpha 0 and the content slides down by its own height.
 */
package unnamed;

import android.animation.ValueAnimator;

class ShowUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final ReasonPopup popup;

    ShowUpdateListener2(ReasonPopup reasonPopup) {
        this.popup = reasonPopup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        this.popup.root.setAlpha(1f - alpha);
        this.popup.contentLayout.setTranslationY(this.popup.contentLayout.getHeight() * alpha);
    }
}
