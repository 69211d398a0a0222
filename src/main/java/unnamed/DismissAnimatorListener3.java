/*
 * Closes the ReasonPopup window when its exit animation ends, through superDismiss, so the
 * animated dismiss override is not entered again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissAnimatorListener3 extends AnimatorListenerAdapter {
    final ReasonPopup popup;

    DismissAnimatorListener3(ReasonPopup reasonPopup) {
        this.popup = reasonPopup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.popup.superDismiss();
    }
}
