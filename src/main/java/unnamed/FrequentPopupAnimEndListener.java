/*
 * Dismisses the frequent-login bubble when its fade-out ends, so the window closes only once fully
 * transparent.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FrequentPopupAnimEndListener extends AnimatorListenerAdapter {
    final FrequentLoginPopup popup;

    FrequentPopupAnimEndListener(FrequentLoginPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popup.dismiss();
    }
}
